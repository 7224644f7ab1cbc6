/*
 * Receives a mistake-book response and clears the busy flag before checking the status; on success
 * its data goes into errorMessageState, and a failure only logs.
 */
package com.torvelio.app.ui.practice

import com.torvelio.app.data.resp.MistakeBook
import com.torvelio.app.net.ApiResult

import app.account.log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MistakeBookCollector(
    val model: PracticeViewModel,
) : FlowCollector<ApiResult<MistakeBook>> {
    override suspend fun emit(value: ApiResult<MistakeBook>) {
        // Cleared for both outcomes, so the busy indicator ends even when the request fails.
        model.busyState.update { false }
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    model.errorMessageState.update { data }
                }

                ApiResult.Status.FAILURE -> {}
            }
        }
    }
}
