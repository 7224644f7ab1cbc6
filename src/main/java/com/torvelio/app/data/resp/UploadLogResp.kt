/*
 * Models a paged JSON response for kotlinx.serialization, where Pages holds the paging values and
 * rows holds one Row per record, and each property decodes from a JSON key with the same
 * snake_case name.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that lacks any key still decodes and leaves that
 * property null.
 */
@Serializable
data class UploadLogResp(
    val pages: Pages? = null,
    val rows: List<Row>? = null
) {
    @Serializable
    data class Pages(
        val current: String? = null,
        val page_size: String? = null,
        val total: String? = null,
        val total_page: String? = null
    )

    /**
     * All values, file_size and retry_time included, are kept as String, so callers must parse
     * them.
     */
    @Serializable
    data class Row(
        val col_id: String? = null,
        val created_at: String? = null,
        val failed_type: String? = null,
        val file_name: String? = null,
        val file_size: String? = null,
        val file_type: String? = null,
        val files: String? = null,
        val id: String? = null,
        val name: String? = null,
        val reason: String? = null,
        val retry_time: String? = null,
        val status: String? = null,
        val type: String? = null,
        val uid: String? = null
    )
}
