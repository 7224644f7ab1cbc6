/*
 * One page of resource rows; absent rows decode as null, while pages must always be present.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class ResourceListResp(
    val rows: Array<ResourceResp>? = null,
    val pages: PagesBean
)
