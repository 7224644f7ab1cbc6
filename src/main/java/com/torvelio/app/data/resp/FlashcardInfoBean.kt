/*
 * Holds one flashcard record as fourteen nullable text fields, each with an empty-string default,
 * decoded through kotlinx.serialization.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/**
 * A missing key gets its empty-string default, while an explicit null stays null.
 */
@Serializable
data class FlashcardInfoBean(
    val created_at: String? = "",
    val deleted_at: String? = "",
    val finished_at: String? = "",
    val id: String? = "",
    val name: String? = "",
    val op_num: String? = "",
    val platform: String? = "",
    val progress: String? = "",
    val reason: String? = "",
    val status: String? = "",
    val tokens: String? = "",
    val type: String? = "",
    val uid: String? = "",
    val updated_at: String? = ""
)
