/*
 * Logs in with an email and code through one multipart post on the injected HttpClient, decoding
 * the reply as BaseRespModel<LoginResp> inside getResult.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.resp.LoginResp
import com.torvelio.app.net.BaseRespModel
import com.torvelio.app.net.getResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody

class LoginApi(
    private val client: HttpClient
) {

    fun loginByEmail(
        email: String,
        code: String
    ) = getResult {
        client.post(
            LoginCall.ByEmailCode()
        ) {
            // Both values are sent as parts of one multipart form, under the field names email and
            // code.
            setBody(MultiPartFormDataContent(formData {
                append("email", email)
                append("code", code)
            }))
        }.body<BaseRespModel<LoginResp>>()
    }
}
