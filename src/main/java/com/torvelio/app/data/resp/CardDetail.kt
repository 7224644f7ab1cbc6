/*
 * Plain nested data classes, without the @Serializable mark used by sibling types, grouping a
 * card's info, summary and today figures; every field is held as a String.
 */
package com.torvelio.app.data.resp

/**
 * All three parts are required, with no default values.
 */
data class CardDetail(
    val info: Info,
    val summary: Summary,
    val today: Today
) {
    data class Info(
        val created_at: String,
        val deleted_at: String,
        val finished_at: String,
        val id: String,
        val name: String,
        val op_num: String,
        val platform: String,
        val progress: String,
        val reason: String,
        val status: String,
        val tokens: String,
        val type: String,
        val uid: String,
        val updated_at: String
    )

    data class Summary(
        val handled: String,
        val learning: String,
        val speed: String,
        val total: String,
        val unlearned: String
    )

    /**
     * The property name new is allowed because Kotlin has no new keyword.
     */
    data class Today(
        val learn_time: String,
        val new: String,
        val review: String,
        val total: String
    )
}
