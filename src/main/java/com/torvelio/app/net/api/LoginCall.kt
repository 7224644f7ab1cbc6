/*
 * Declares a typed Ktor resource for email-code login; through its parent, ByEmailCode resolves to
 * /login/emailCode.
 */
package com.torvelio.app.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/login")
@Serializable
class LoginCall() {

    @Resource("emailCode")
    @Serializable
    class ByEmailCode(val parent: LoginCall = LoginCall())
}
