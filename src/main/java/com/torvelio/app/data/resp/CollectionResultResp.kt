/*
 * Serializable result whose Long id and String second have no defaults, so decoding fails when
 * either key is missing.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class CollectionResultResp(
    val id: Long,
    val second: String,
)
