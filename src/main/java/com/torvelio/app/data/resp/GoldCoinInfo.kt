/*
 * Gold coin balance summary decoded from JSON; each figure is a nullable string.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class GoldCoinInfo(
    val expire: String? = null,
    val point: String? = null,
    val remain: String? = null,
    val used: String? = null
)
