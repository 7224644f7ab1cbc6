/*
 * Receives the results of answer uploads from a flow and logs the status, message and code of each
 * one.
 */
package com.torvelio.app.ui.practice

import app.account.log
import com.torvelio.app.data.resp.UploadAnswerResult
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Declared as an object, so one shared instance serves every flow collected into it; it keeps no
 * state between emissions.
 */
object QuestionStateCollector : FlowCollector<ApiResult<UploadAnswerResult>> {

    override suspend fun emit(value: ApiResult<UploadAnswerResult>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: ApiResult<UploadAnswerResult>) {
        log("status = ${result.status}, msg = ${result.message},code = ${result.code}", "handleResult")
        when(result.status) {
            ApiResult.Status.SUCCESS -> {
                val uploadResult = result.data
            }
            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
