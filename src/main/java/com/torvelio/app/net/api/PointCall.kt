/*
 * Declares typed Ktor resources that nest under /point through their parent property, giving
 * /point/exchange, /point/shop, /point/record and /point/get.
 */
package com.torvelio.app.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/point")
class PointCall {

    @Serializable
    @Resource("exchange")
    class Exchange(val parent: PointCall = PointCall())

    @Serializable
    @Resource("shop")
    class Shop(val parent: PointCall = PointCall())

    /**
     * The path template has no placeholders, so Ktor sends date and page as query parameters.
     */
    @Serializable
    @Resource("record")
    class Record(val date: String, val page: String, val parent: PointCall = PointCall())

    @Serializable
    @Resource("get")
    class GetPoint(val parent: PointCall = PointCall())
}
