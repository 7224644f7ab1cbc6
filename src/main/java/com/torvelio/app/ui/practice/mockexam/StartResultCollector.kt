/*
 * Handles each result of the start-exam request. Every emission clears the loading flag and logs
 * the status, message and code. On success, the mock_exam_token from the response is passed to
 * onSuccess, but only when it is present and non-empty. A failure never invokes the callback.
 */
package com.torvelio.app.ui.practice.mockexam

import com.torvelio.app.data.resp.StartMockExamResp
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.account.log

internal class StartResultCollector(
    private val model: MockExamSettingViewModel,
    private val onSuccess: (String) -> Unit
) :
    FlowCollector<ApiResult<*>> {
    override suspend fun emit(result: ApiResult<*>) {
        model.mutableLoading.update { false }
        log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
        when (result.status) {
            ApiResult.Status.FAILURE -> {
                val data = result.getRespData<StartMockExamResp>()
            }

            ApiResult.Status.SUCCESS -> {
                val data = result.getRespData<StartMockExamResp>()
                // A null response, a null token or an empty token all skip the callback, so the
                // caller receives only usable tokens.
                data?.mock_exam_token?.takeIf { it.isNotEmpty() }?.let(onSuccess)
            }
        }
    }
}
