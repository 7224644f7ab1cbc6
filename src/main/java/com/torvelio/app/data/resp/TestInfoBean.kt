/*
 * Decoded JSON record of one test; each field is a nullable string, empty when its key is absent.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class TestInfoBean(
    val id: String? = "",
    val name: String? = "",
    val op_num: String? = "",
    val progress: String? = "",
    val status: String? = "",
    val reason: String? = "",
    val created_at: String? = ""
)
