/*
 * Nested Ktor resource classes for the user endpoints; each child gets a default UserCall parent,
 * so its path resolves as /user/info, /user/sendCode, /user/editInfo or /user/deregister.
 */
package com.torvelio.app.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/user")
@Serializable
class UserCall() {

    @Resource("info")
    @Serializable
    class Info(val parent: UserCall = UserCall())

    @Resource("sendCode")
    @Serializable
    class SendCode(val parent: UserCall = UserCall())

    @Resource("editInfo")
    @Serializable
    class EditInfo(val parent: UserCall = UserCall())

    @Resource("deregister")
    @Serializable
    class Deregister(val parent: UserCall = UserCall())
}
