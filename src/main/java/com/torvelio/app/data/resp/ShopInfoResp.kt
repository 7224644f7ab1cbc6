package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/** An item of the coin shop: price in coins, vip_time in days. */
@Serializable
data class ShopInfoResp(
    val id: String? = null,
    val image: String? = null,
    val name: String? = null,
    val price: String? = null,
    val vip_time: String? = null
)
