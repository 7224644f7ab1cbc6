/*
 * Generic API envelope; getResult treats code 200 as success and otherwise passes msg and data on
 * as a failure.
 */
package com.torvelio.app.net

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.torvelio.app.net.BaseRespModel")
class BaseResp<T>(
    val data: T? = null,
    val code: Int,
    val time: Long?,
    val msg: String? = null,
    val encrypt: String?,
)

typealias BaseRespModel<T> = BaseResp<T>
