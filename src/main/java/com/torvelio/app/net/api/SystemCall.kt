/*
 * Defines Ktor typed resource paths; each nested class sits under /system through its parent
 * field, so CheckUpdate resolves to /system/checkUpdate.
 */
package com.torvelio.app.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

/**
 * Nested classes default parent to a new SystemCall, so they can be built without arguments.
 */
@Serializable
@Resource("/system")
class SystemCall {
    // 检查更新
    @Serializable
    @Resource("checkUpdate")
    class CheckUpdate(val parent: SystemCall = SystemCall())

    // 邮件发送验证码
    @Serializable
    @Resource("sendCode")
    data class EmailSendCode(val parent: SystemCall = SystemCall())

    // 反馈
    @Serializable
    @Resource("feedback")
    class Feedback(val parent: SystemCall = SystemCall())
}
