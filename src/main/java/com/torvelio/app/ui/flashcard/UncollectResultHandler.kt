/*
 * Handles results of an uncollect request by logging each one. On success it launches a coroutine
 * in the view model's scope that passes onSuccess a copy of the card with collected set to "0".
 * The card given at construction is left unchanged, and a failure only gets logged.
 */
package com.torvelio.app.ui.flashcard

import app.account.log
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UncollectResultHandler(
    private val model: FlashCardViewModel,
    private val flashCard: FlashcardResp,
    private val onSuccess: (FlashcardResp) -> Unit
) : FlowCollector<ApiResult<*>> {
    // 实现 emit 方法，这是 FlowCollector 的核心
    override suspend fun emit(result: ApiResult<*>) {
        handleResult(result)
    }

    private suspend fun handleResult(result: ApiResult<*>) {
        val status = result.status
        val msg = result.message
        val code = result.code
        log("status = $status, msg = $msg,code = $code", tag = "handleResult")

        when (status) {
            ApiResult.Status.SUCCESS -> {
                val data = result.data as String
                // onSuccess runs in a new coroutine, so emit may return before the callback has
                // run.
                model.scopeOf().launch {
                    val newCard = flashCard.copy(collected = "0")
                    onSuccess.invoke(newCard)

                }
            }

            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
