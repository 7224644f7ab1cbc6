/*
 * Describes a paged message-list response for kotlinx.serialization, with paging metadata beside
 * the message rows; every property defaults to null, so missing keys decode as null.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class MessageListResp(
    val pages: Pages? = null,
    val rows: List<MessageBean>? = null
) {
    /**
     * Paging counters are typed as strings, so callers must parse them before doing arithmetic.
     */
    @Serializable
    data class Pages(
        val current: String? = null,
        val page_size: String? = null,
        val total: String? = null,
        val total_page: String? = null
    )

    /**
     * One message row, with every value held as a nullable string.
     */
    @Serializable
    data class MessageBean(
        val created_at: String? = null,
        val event: String? = null,
        val file_name: String? = null,
        val id: String? = null,
        val reason: String? = null,
        val status: String? = null,
        val uid: String? = null
    )
}
