/*
 * Models a paged question search result for kotlinx.serialization, as a Pages block of paging
 * counters plus a list of Row items. Every property is nullable and defaults to null, so a missing
 * key decodes to null.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class QuestionSearchResp(
    val pages: Pages? = null,

    val rows: List<Row>? = null
) {

    /**
     * Paging counters are strings, so callers must parse current, total and total_page before any
     * arithmetic.
     */
    @Serializable
    data class Pages(
        val current: String? = null,

        val page_size: String? = null,

        val total: String? = null,

        val total_page: String? = null
    )

    /**
     * A single question record; numeric-looking fields such as id and wrong_number are strings as
     * well.
     */
    @Serializable
    data class Row(
        val analysis: String? = null,

        val answer: String? = null,

        val answer_number: String? = null,

        val channel: String? = null,

        val col_id: String? = null,

        val collected: String? = null,

        val created_at: String? = null,

        val deleted_at: String? = null,

        val extra: String? = null,

        val id: String? = null,

        val options: String? = null,

        val qtype: String? = null,

        val question: String? = null,

        val result: String? = null,

        val right_number: String? = null,

        val status: String? = null,

        val total_right_number: String? = null,

        val total_wrong_number: String? = null,

        val uid: String? = null,

        val updated_at: String? = null,

        val user_answer: String? = null,

        val wrong_date: String? = null,

        val wrong_number: String? = null
    )
}
