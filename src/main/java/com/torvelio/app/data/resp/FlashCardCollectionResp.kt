/*
 * Models a flash-card collection response for kotlinx.serialization, nesting card lists, collected
 * cards, collection details, progress totals and today's figures.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON decodes as null instead of
 * failing.
 */
@Serializable
data class FlashCardCollectionResp(
    val cards: List<String>? = null,
    val collected: Collected? = null,
    val info: Info? = null,
    val summary: Summary? = null,
    val today: Today? = null
) {
    @Serializable
    data class Collected(
        val cards: List<String>? = null,
        val count: String? = null
    )

    /**
     * Property names serve as JSON keys unchanged, hence snake_case such as created_at.
     */
    @Serializable
    data class Info(
        val created_at: String? = null,
        val id: String? = null,
        val name: String? = null,
        val op_num: String? = null,
        val reason: String? = null,
        val status: String? = null,
        val type: String? = null,
        val uid: String? = null,
        val share_url: String? = null
    )

    /**
     * Counts are held as strings, so callers parse them before arithmetic.
     */
    @Serializable
    data class Summary(
        val handled: String? = null,
        val learning: String? = null,
        val speed: String? = null,
        val total: String? = null,
        val unlearned: String? = null
    )

    @Serializable
    data class Today(
        val learn_time: String? = null,
        val new: String? = null,
        val review: String? = null,
        val total: String? = null,
        val cards: List<String>? = null
    )
}
