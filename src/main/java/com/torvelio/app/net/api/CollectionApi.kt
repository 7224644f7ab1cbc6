/*
 * Serves collection requests from the local offline store rather than over HTTP. Each method
 * builds a BaseResp inside getResult, so callers get the same Flow<ApiResult> shape a remote call
 * would give. Successful replies carry code 200 and an empty message.
 */
package com.torvelio.app.net.api

import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.PracticeDetail
import com.torvelio.app.data.resp.TestInfoBean
import com.torvelio.app.data.resp.TestPreviewResp
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.BaseResp
import com.torvelio.app.net.getResult
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.Flow

class CollectionApi(
    private val client: HttpClient,
    private val offlineStore: OfflineStore) {
    fun getPracticeDetail(id: String): Flow<ApiResult<PracticeDetail>> = getResult {
        val detail = offlineStore.getPracticeDetail(id)
        buildResponse(detail)
    }

    fun editCollectionName(id: String, name: String): Flow<ApiResult<String>> = getResult {
        offlineStore.renameCollection(id, name)
        buildResponse("")
    }

    fun getPracticePreview(id: Long): Flow<ApiResult<TestPreviewResp>> = getResult {
        // The store is keyed by string, so the numeric id is converted. A missing detail or info
        // still yields a preview, with an empty name and op_num "0".
        val detail = offlineStore.getPracticeDetail(id.toString())
        val preview = TestPreviewResp(
            info = TestInfoBean(
                name = detail?.info?.name ?: "",
                op_num = detail?.info?.op_num ?: "0"
            )
        )
        buildResponse(preview)
    }

    /**
     * Always returns code -1 with null data instead of a link, so callers see a failure carrying
     * the message.
     */
    fun getShareLink(id: String): Flow<ApiResult<String>> = getResult {
        // 不提供分享链接，提示改用蓝牙分享
        BaseResp(null, -1, 0L, "请使用蓝牙分享", null)
    }

    /**
     * The success envelope shared by this class: code 200, zero in the numeric field, an empty
     * message, and null last.
     */
    private fun <T> buildResponse(data: T?): BaseResp<T> = BaseResp(data, 200, 0L, "", null)
}
