/*
 * Declares typed Ktor resource routes under /activity, which a Ktor client can use to build
 * request URLs.
 */
package com.torvelio.app.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Resource("/activity")
@Serializable
class InvitedCall() {

    /**
     * Through its parent, Info resolves to /activity/inviteCode/info, and BindCode to
     * /activity/inviteCode/bindCode.
     */
    @Resource("inviteCode/info")
    @Serializable
    class Info(val parent: InvitedCall = InvitedCall())

    @Resource("inviteCode/bindCode")
    @Serializable
    class BindCode(val parent: InvitedCall = InvitedCall())
}
