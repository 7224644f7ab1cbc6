/*
 * Sends purchase data and its signature as a multipart form in a PUT to the
 * PaymentCall.ProcessingCallBack resource, and decodes the reply as a BaseRespModel of String
 * inside getResult.
 */
package com.torvelio.app.net.api

import com.torvelio.app.net.BaseRespModel
import com.torvelio.app.net.getResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.put
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import com.torvelio.app.net.api.PaymentCall

class PaymentApi(private val client: HttpClient) {

    /**
     * 验证支付状态
     * @param purchaseData String  订单信息
     * @param dataSignature String  支付签名
     */
    fun processingCallBack(purchaseData: String, dataSignature: String) = getResult {
        client.put(PaymentCall.ProcessingCallBack()) {
            setBody(
                MultiPartFormDataContent(
                    formData {
                        // Each key is sent as-is as a form part name, so both keys must match what
                        // the endpoint expects even though any string compiles.
                        append("purchase_data", purchaseData)
                        append("data_signature", dataSignature)
                    }
                )
            )
        }.body<BaseRespModel<String>>()

    }


}
