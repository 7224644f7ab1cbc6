/*
 * Handles results of a card fetch for the view model. A successful non-empty list is cached and
 * then pre-rendered, while failures and empty or non-list payloads are only logged. It touches
 * neither the loading flag nor the banner list, so only the cache and pre-rendered rows change.
 */
package com.torvelio.app.ui.flashcard

import com.torvelio.app.net.ApiResult
import app.account.log
import kotlinx.coroutines.flow.FlowCollector

class FetchCardsEmitter(
    private val model: FlashCardViewModel,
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
            }

            ApiResult.Status.SUCCESS -> {
                //成功
                val data = result.data
                if (data is List<*> && data.isNotEmpty()) {
                    model.cacheCards(data)
                    FlashCardViewModel.preRenderRowsOf(model, data)
                }
            }
        }
    }
}
