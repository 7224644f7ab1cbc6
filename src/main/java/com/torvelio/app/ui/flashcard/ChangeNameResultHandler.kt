/*
 * Handles each result emitted by a rename request for a collection, first switching the view
 * model's loading flag off and logging the status, message and code. On success it rewrites the
 * stored collection detail with the name given at construction and saves it through the view
 * model, while a failure changes nothing further.
 */
package com.torvelio.app.ui.flashcard

import app.account.log
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ChangeNameResultHandler(private val model: FlashCardViewModel, private val newName: String) :
    FlowCollector<ApiResult<*>> {
    // 实现 emit 方法，这是 FlowCollector 的核心
    override suspend fun emit(result: ApiResult<*>) {
        handleResult(result)
    }

    private suspend fun handleResult(result: ApiResult<*>) {
        // The flag is cleared before the status is checked, so loading ends on success and on
        // failure alike.
        model.getLoadingState().update { false }
        val status = result.status
        val msg = result.message
        val code = result.code
        log("status = $status, msg = $msg,code = $code", tag = "handleResult")

        when (status) {
            ApiResult.Status.SUCCESS -> {
                val data = result.data as String
                val current = model.getCollectionDetailState().value
                // If no detail state is stored yet, nothing is saved.
                if (current != null) {
                    // If the stored detail has no info, newInfo is null and the copy is saved with
                    // null info.
                    val newInfo = model
                        .getCollectionDetailState()
                        .value
                        ?.info
                        ?.let { it.copy(name = newName) }
                    val collectionDetailState = current.copy(info = newInfo)
                    if (collectionDetailState != null) {
                        model.saveCollectionRecord(collectionDetailState)
                    }
                }
            }

            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
