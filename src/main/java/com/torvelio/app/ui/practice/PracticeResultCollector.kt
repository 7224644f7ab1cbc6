/*
 * Collects practice-result responses, logging each one, and on success stores the result in the
 * view model's practice-result state.
 */
package com.torvelio.app.ui.practice

import app.account.log
import com.torvelio.app.data.resp.PracticeResult
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PracticeResultCollector(
    private val model: PracticeViewModel,
) : FlowCollector<ApiResult<PracticeResult>> {

    override suspend fun emit(value: ApiResult<PracticeResult>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: ApiResult<PracticeResult>) {
        log("status = ${result.status}, msg = ${result.message},code = ${result.code}", "handleResult")
        when(result.status) {
            ApiResult.Status.SUCCESS -> {
                val practiceResult = result.data
                model.practiceResultState.update {
                    // Null data on success is stored as a result built from four "0" strings
                    // instead of leaving the state unchanged.
                    practiceResult ?: PracticeResult("0","0","0","0")
                }
            }
            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
