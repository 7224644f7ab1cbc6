/*
 * Collects test-preview responses, logging each one, and on success puts the received preview into
 * the view model's current-question state.
 */
package com.torvelio.app.ui.practice

import app.account.log
import com.torvelio.app.data.resp.TestPreviewResp
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class QuestionsPreviewCollector(
    private val model: PracticeViewModel
) : FlowCollector<ApiResult<TestPreviewResp>> {

    override suspend fun emit(value: ApiResult<TestPreviewResp>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: ApiResult<TestPreviewResp>) {
        log("status = ${result.status}, msg = ${result.message},code = ${result.code}", "handleResult")
        when(result.status) {
            ApiResult.Status.SUCCESS -> {
                val preview = result.data
                // The data is stored as received, including null, so a successful response without
                // data replaces any earlier preview with null.
                model.currentQuestionIdState.update {
                    preview
                }
            }
            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
