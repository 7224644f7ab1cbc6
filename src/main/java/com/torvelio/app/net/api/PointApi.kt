/*
 * Wraps the point endpoints on one shared Ktor client. Each method builds a typed resource request
 * from PointCall, decodes the reply as a BaseRespModel of the expected payload type, and passes
 * that block to getResult.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.resp.GoldCoinInfo
import com.torvelio.app.data.resp.GoldCoinRecordBean
import com.torvelio.app.data.resp.ShopInfoResp
import com.torvelio.app.net.BaseRespModel
import com.torvelio.app.net.getResult
import date.DateInfo
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody

class PointApi(private val client: HttpClient) {

    fun exchange(id: String) = getResult<String> {
        client.post(PointCall.Exchange()) {
            // The item id goes as a multipart form field in the POST body, not in the URL.
            setBody(MultiPartFormDataContent(formData {
                append("id", id)
            }))
        }.body<BaseRespModel<String>>()
    }

    /**
     * 获取积分
     */
    fun getPoint() = getResult<GoldCoinInfo> {
        client.get(PointCall.GetPoint()).body<BaseRespModel<GoldCoinInfo>>()
    }

    /**
     * 积分记录
     */
    fun getRecord(date: DateInfo, page: Int) = getResult<GoldCoinRecordBean> {
        // Month is not zero-padded: year 7, month 3 gives "7-3". If either part is zero or
        // negative, an empty string is passed instead.
        val d = if (date.year > 0 && date.month > 0) "${date.year}-${date.month}" else ""
        // The page number is passed to Record as text, along with d.
        client.get(PointCall.Record(d, page.toString())).body<BaseRespModel<GoldCoinRecordBean>>()
    }

    /**
     * 商店信息
     */
    fun getShopInfo() = getResult<List<ShopInfoResp>> {
        client.get(PointCall.Shop()).body<BaseRespModel<List<ShopInfoResp>>>()
    }
}
