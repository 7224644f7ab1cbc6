package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class GoldCoinRecordBean(
    val pages: Pages? = null,
    val rows: List<Row>? = null
) {
    /**
     * Paging counts are strings and must be parsed before arithmetic.
     */
    @Serializable
    data class Pages(
        val current: String? = null,
        val page_size: String? = null,
        val total: String? = null,
        val total_page: String? = null
    )

    /**
     * timeDisplay falls back to an empty string when absent from the payload; every other missing
     * field decodes as null.
     */
    @Serializable
    data class Row(
        val after_point: String? = null,
        val created_at: String? = null,
        val expire: String? = null,
        val id: String? = null,
        val point: String? = null,
        val source: String? = null,
        val status: String? = null,
        val title: String? = null,
        val uid: String? = null,
        val updated_at: String? = null,
        val timeDisplay: String = ""
    )
}
