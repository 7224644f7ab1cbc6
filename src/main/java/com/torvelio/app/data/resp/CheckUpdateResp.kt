/*
 * Models an update-check reply for kotlinx serialization, with every field a nullable String
 * defaulting to null so that missing keys decode as null.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class CheckUpdateResp(
    val created_at: String? = null,
    val download: String? = null,
    val force: String? = null,
    val id: String? = null,
    val platform: String? = null,
    val release_note: String? = null,
    val status: String? = null,
    val updated_at: String? = null,
    val version: String? = null
)
