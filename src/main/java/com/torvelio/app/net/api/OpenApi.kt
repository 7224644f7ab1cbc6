/*
 * Requests a practice detail by id with a POST on the injected HttpClient, and wraps the request
 * in getResult.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.resp.PracticeDetail
import com.torvelio.app.net.BaseRespModel
import com.torvelio.app.net.getResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import com.torvelio.app.net.api.OpenCall

class OpenApi(private val client: HttpClient) {

    fun getPracticeDetail(id: String) = getResult {
        // The URL is built from the OpenCall.GetPracticeDetail resource, and the reply is decoded
        // as a BaseRespModel holding a PracticeDetail.
        client.post(OpenCall.GetPracticeDetail(id)).body<BaseRespModel<PracticeDetail>>()
    }


}
