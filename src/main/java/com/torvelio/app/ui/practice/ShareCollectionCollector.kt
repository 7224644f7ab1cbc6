package com.torvelio.app.ui.practice

import com.torvelio.app.net.ApiResult

import app.account.log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ShareCollectionCollector(
    val model: PracticeViewModel,
    private val onDone: () -> Unit,
) : FlowCollector<ApiResult<String>> {
    /**
     * Busy is cleared first. onDone runs only on success; a failure does nothing more.
     */
    override suspend fun emit(value: ApiResult<String>) {
        model.busyState.update { false }
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    onDone.invoke()
                }

                ApiResult.Status.FAILURE -> {}
            }
        }
    }
}
