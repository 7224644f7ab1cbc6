/*
 * One resource list item; every field is nullable with a default, so absent keys still decode, and
 * type falls back to 1.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/**
 * Example for collectionId: col_id " " with id "7" gives "7"; if both are null, the result is "".
 */
@Serializable
data class ResourceResp(
    val id: String? = "",
    val col_id: String? = "",
    val name: String? = "",
    val type: Int? = 1,
    val op_num: Int? = 0,
    val status: Int? = 0,
    val reason: String? = "",
    val created_at: String? = ""
) {
    /** 优先使用集合 id；集合 id 为空或空白时退回到 id */
    val collectionId: String
        get() = col_id?.takeIf { it.isNotBlank() } ?: id ?: ""

    /** 当前列表项自身 id */
    val recordId: String
        get() = id ?: ""
}
