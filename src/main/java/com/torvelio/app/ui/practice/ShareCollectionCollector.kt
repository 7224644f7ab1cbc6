package com.torvelio.app.ui.practice

import com.torvelio.app.net.ApiResult

import app.account.log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import util.showToast

class ShareCollectionCollector(
    val model: PracticeViewModel,
    private val onDone: () -> Unit,
) : FlowCollector<ApiResult<String>> {
    /**
     * Busy is cleared first. onDone runs only on success; a failure shows the server's message.
     */
    override suspend fun emit(value: ApiResult<String>) {
        model.busyState.update { false }
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    onDone.invoke()
                }

                // The server's reason (e.g. to share over Bluetooth instead) is shown to the user.
                ApiResult.Status.FAILURE -> msg?.let { showToast(it) }
            }
        }
    }
}
