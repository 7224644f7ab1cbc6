/*
 * Carries a decoded collection status; failedType and retryTime fall back to 0 when the payload
 * leaves them out.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class CollectionStatusResp(
    val progress: Int,
    val status: Int,
    val type: Int,
    val second: String,
    val reason: String,
    val failedType: Int = 0,
    val retryTime: Int = 0
)
