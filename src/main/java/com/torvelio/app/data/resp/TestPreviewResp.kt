/*
 * Pairs test info with preview items; either is null when its key is absent.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class TestPreviewResp (
    val info: TestInfoBean ?= null,
    val preview: Array<PreviewBean>? = null
)
