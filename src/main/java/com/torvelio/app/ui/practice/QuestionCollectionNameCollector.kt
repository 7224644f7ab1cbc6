/*
 * After a rename request, clears the busy flag and, on success, writes newName into the stored
 * detail's info, so the screen shows the new name without fetching the detail again.
 */
package com.torvelio.app.ui.practice

import com.torvelio.app.net.ApiResult

import app.account.log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class QuestionCollectionNameCollector(
    val model: PracticeViewModel,
    private val newName: String,
) : FlowCollector<ApiResult<String>> {
    override suspend fun emit(value: ApiResult<String>) {
        model.busyState.update { false }
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    model.practiceDetailState.update {
                        // If no detail is loaded, the state stays null and newName is dropped.
                        it?.copy(info = it.info.copy(name = newName))
                    }
                }

                ApiResult.Status.FAILURE -> {}
            }
        }
    }
}
