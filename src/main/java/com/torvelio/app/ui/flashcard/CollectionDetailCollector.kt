/*
 * Maps a collection-detail API result onto a shared UiState reference and the view model. A
 * failure sets an error state, with a dedicated message for code 40000. A success publishes the
 * collection, runs the optional callback, saves a record when asked, and then requests the banner
 * list, so the banner load only starts after a successful detail result.
 */
package com.torvelio.app.ui.flashcard

import com.torvelio.app.R
import com.torvelio.app.data.resp.FlashCardCollectionResp
import com.torvelio.app.net.ApiResult
import app.account.log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CollectionDetailCollector(
    private val ref: Ref.ObjectRef<UiState>,
    private val model: FlashCardViewModel,
    private val onSuccess: (() -> Unit)?,
    private val saveRecord: Boolean,
) : FlowCollector<ApiResult<*>> {

    override suspend fun emit(value: ApiResult<*>) {
        handleResult(value)
    }

    //处理结果
    private suspend fun handleResult(result: ApiResult<*>) {
        val status = result.status
        val msg = result.msg
        val code = result.code
        log("status = $status, msg = $msg,code = $code", "handleResult")
        when (result.status) {
            ApiResult.Status.FAILURE -> {
                //失败
                val code = result.code
                val data = result.data as? FlashCardCollectionResp
                ref.element =
                    if (code == 40000) UiState.Error(R.string.resource_not_access) else UiState.Error()
            }

            ApiResult.Status.SUCCESS -> {
                //成功
                val data = result.data as? FlashCardCollectionResp
                // A missing or mistyped payload gives NoData and any parsed collection gives
                // Empty. The detail state is assigned even when data is null.
                ref.element = if (data == null) UiState.NoData else UiState.Empty
                model.getCollectionDetailState().value = data
                onSuccess?.invoke()
                if (saveRecord && data != null) {
                    model.saveCollectionRecord(data)
                }
                model.getBannerList()
            }
        }
    }
}
