/*
 * Carries a single optional id; a missing id key decodes as null.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class RetryUploadResp(
    val id: String? = null
)
