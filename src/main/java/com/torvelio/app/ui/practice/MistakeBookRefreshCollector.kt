/*
 * Handles the same success case as MistakeBookCollector by storing data in errorMessageState, but
 * never touches busyState.
 */
package com.torvelio.app.ui.practice

import com.torvelio.app.data.resp.MistakeBook
import com.torvelio.app.net.ApiResult

import app.account.log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MistakeBookRefreshCollector(val model: PracticeViewModel) : FlowCollector<ApiResult<MistakeBook>> {
    override suspend fun emit(value: ApiResult<MistakeBook>) {
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    // A success with null data clears the stored mistake book.
                    model.errorMessageState.update { data }
                }

                ApiResult.Status.FAILURE -> {}
            }
        }
    }
}
