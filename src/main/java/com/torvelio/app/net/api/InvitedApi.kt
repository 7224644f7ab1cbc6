/*
 * Calls two invite endpoints through the shared HttpClient: a post that binds an invite code and a
 * get that fetches invite info. Each reply is decoded as a BaseRespModel and wrapped by getResult,
 * and the route comes from an InvitedCall resource class.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.resp.InviteInfo
import com.torvelio.app.net.BaseRespModel
import com.torvelio.app.net.getResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody

class InvitedApi(
    private val client: HttpClient
) {
    /**
     * 绑定邀请码
     */
    fun bindInviteCode(invite_code: String) =
        getResult { client.post(InvitedCall.BindCode()) {
            // The code goes as a multipart form field named invite_code, not as a JSON body.
            setBody(MultiPartFormDataContent(formData {
                append("invite_code", invite_code)
            }))
        }.body<BaseRespModel<String>>() }


    /**
     * 获取邀请信息
     */
    fun getInviteInfo() = getResult { client.get(InvitedCall.Info()).body<BaseRespModel<InviteInfo>>() }

}
