/*
 * Holds paging counters decoded by kotlinx.serialization; with no defaults, any missing key fails
 * decoding.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class PagesBean(
    val current: Int,
    val total: Int,
    val total_page: Int,
    val page_size: Int,
)
