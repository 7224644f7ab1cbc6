/*
 * Declares a typed Ktor resource route under /open.
 */
package com.torvelio.app.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/open")
@Serializable
class OpenCall() {

    /**
     * The path template has no placeholder for id, so id "42" becomes /open/questionsDetail?id=42.
     */
    @Resource("questionsDetail")
    @Serializable
    class GetPracticeDetail(val id: String, val parent: OpenCall = OpenCall())
}
