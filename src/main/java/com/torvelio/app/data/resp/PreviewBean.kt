package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/**
 * 题型预览
 */
@Serializable
data class PreviewBean(
    val question: String? = "",
)
