/*
 * Collects answer-card results from a flow, logging each one, and on success replaces the view
 * model's answer-card item list with the received items.
 */
package com.torvelio.app.ui.practice

import app.account.log
import com.torvelio.app.data.resp.AnswerCardItem
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class AnswerCardCollector(
    private val model: PracticeViewModel,
) : FlowCollector<ApiResult<List<AnswerCardItem>>> {

    override suspend fun emit(value: ApiResult<List<AnswerCardItem>>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: ApiResult<List<AnswerCardItem>>) {
        log("status = ${result.status}, msg = ${result.message},code = ${result.code}", "handleResult")
        when(result.status) {
            ApiResult.Status.SUCCESS -> {
                val items = result.data
                // A successful result with null data still sets the list to empty, so items from
                // an earlier load do not remain after it.
                model.answerCardItemsState.update {
                    items ?: emptyList()
                }
            }
            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
