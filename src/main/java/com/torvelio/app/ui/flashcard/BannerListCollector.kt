/*
 * Turns each emitted API result into banner-list state on the view model. Every result first
 * clears the loading flag. A successful non-empty list is published, pre-rendered and cached, and
 * other successes publish an empty list. Failures change nothing else.
 */
package com.torvelio.app.ui.flashcard

import com.torvelio.app.data.resp.FlashcardResp

import com.torvelio.app.net.ApiResult
import app.account.log
import kotlinx.coroutines.flow.FlowCollector

class BannerListCollector(
    private val model: FlashCardViewModel,
) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) {
        handleResult(value)
    }

    //处理结果
    private suspend fun handleResult(result: ApiResult<*>) {
        model.getLoadingState().value = false
        val status = result.status
        val msg = result.msg
        val code = result.code
        log("status = $status, msg = $msg,code = $code", "handleResult")
        when (result.status) {
            ApiResult.Status.FAILURE -> {
                //失败
            }

            ApiResult.Status.SUCCESS -> {
                //成功
                val data = result.data
                if (data is List<*> && data.isNotEmpty()) {
                    // Only FlashcardResp elements reach the state, but the unfiltered list is
                    // still handed to preRenderRowsOf and cacheCards.
                    model.getBannerListState().value = data.filterIsInstance<FlashcardResp>()
                    FlashCardViewModel.preRenderRowsOf(model, data)
                    model.cacheCards(data)
                } else {
                    model.getBannerListState().value = emptyList()
                }
            }
        }
    }
}
