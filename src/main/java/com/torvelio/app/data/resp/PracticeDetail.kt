/*
 * Describes a practice detail response as kotlinx.serialization classes, with the outer class
 * nesting an error count, session info, question previews, a summary and a collected count, each
 * decoded from its matching JSON object.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/**
 * Property names serve directly as JSON keys, and error_col, info, summary and collected have no
 * default, so decoding fails when any is absent.
 */
@Serializable
data class PracticeDetail(
    val error_col: ErrorCol,
    val info: Info,
    val preview: List<Preview> = emptyList(),
    val questions: List<String>? = emptyList(),
    val summary: Summary,
    val collected:Collect
) {
    @Serializable
    data class ErrorCol(
        val count: String = ""
    )

    /**
     * Only share_url is nullable, so only it accepts an explicit JSON null; any other missing key
     * becomes an empty string.
     */
    @Serializable
    data class Info(
        val created_at: String = "",
        val id: String = "",
        val name: String = "",
        val op_num: String = "",
        val progress: String = "",
        val reason: String = "",
        val status: String = "",
        val type: String = "",
        val uid: String = "",
        val share_url: String? = ""
    )

    @Serializable
    data class Preview(
        val id: String = "",
        val qtype: String = "",
        val question: String = ""
    )

    /**
     * Every field is text, and a missing key yields an empty string rather than zero, so numeric
     * use needs parsing first.
     */
    @Serializable
    data class Summary(
        val mistake: String = "",
        val right: String = "",
        val speed: String = "",
        val total: String = "",
        val unlearned: String = ""
    )

    @Serializable
    data class Collect(
        val count: String = "",
    )
}
