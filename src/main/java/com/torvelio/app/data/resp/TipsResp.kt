/*
 * Serializable tip response: an optional type string plus nested Params, with every field nullable
 * and defaulting to null.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class TipsResp(
    val params: Params? = null,
    val type: String? = null
) {
    @Serializable
    data class Params(
        val num: String? = null,
        val point: String? = null,
        val source: String? = null,
    )
}
