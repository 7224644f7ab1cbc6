/*
 * Sends user-account requests through the injected Ktor HttpClient. Each method builds a typed
 * UserCall resource, sends either a GET or a multipart POST, and decodes the body inside the block
 * it passes to getResult. The client is the only state the methods share.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.resp.LoginResp
import com.torvelio.app.data.sealed.FromType
import com.torvelio.app.net.getResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import java.util.Locale

class UserApi(private val client: HttpClient) {

    /**
     * 获取用户信息
     * @return Flow<BaseRespModel<User>>
     */
    fun getUserInfo() = getResult<LoginResp.User> { client.get(UserCall.Info()).body() }

    /**
     * 请求邮箱验证码（登录后使用）
     * @param from FromType
     * @return Flow<BaseRespModel<String>>
     */
    fun requestEmailCodeAfterLogin(from: FromType) = getResult<String> {
        client.post(UserCall.SendCode()) {
            setBody(MultiPartFormDataContent(formData {
                append("from", from.name.lowercase(Locale.ROOT))
            }))
        }.body()
    }

    /**
     * 编辑资料
     * @param fields String
     * @param nickname String
     * @param avatar String
     * @param background String
     * @return Flow<BaseRespModel<String>>
     */
    fun editInfo(
        fields: String,
        nickname: String,
        avatar: String,
        background: String
    ) = getResult<String> {
        client.post(UserCall.EditInfo()) {
            setBody(MultiPartFormDataContent(formData {
                // All four parts are always appended, so an empty string is still sent as a
                // present but empty field.
                append("fields", fields)
                append("nickname", nickname)
                append("avatar", avatar)
                append("background", background)
            }))
        }.body()
    }

    /**
     * 注销
     * @param code String
     * @return Flow<BaseRespModel<String>>
     */
    fun closeAccount(
        code: String
    ) = getResult<String> {
        client.post(UserCall.Deregister()) {
            setBody(MultiPartFormDataContent(formData {
                // The code is the only form part this request sends.
                append("code", code)
            }))
        }.body()
    }

}
