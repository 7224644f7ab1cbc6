/*
 * Serializable response type carrying only a single string id field.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class BatchAddResp(
    val id: String,
)
