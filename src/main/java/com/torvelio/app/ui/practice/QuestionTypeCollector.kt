/*
 * On success, marks related questions as loaded and fills relatedQuestionsState from the collected
 * types, turning null data into an empty list. A failure changes neither value.
 */
package com.torvelio.app.ui.practice

import com.torvelio.app.data.resp.CollectionTotalDetailResp
import com.torvelio.app.net.ApiResult

import app.account.log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class QuestionTypeCollector(val model: PracticeViewModel) :
    FlowCollector<ApiResult<CollectionTotalDetailResp.CollectedTypes>> {
    override suspend fun emit(value: ApiResult<CollectionTotalDetailResp.CollectedTypes>) {
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    // Set before the list and kept true even when the list is empty, so an empty
                    // result and one that has not arrived yet can be told apart.
                    model.relatedQuestionsLoaded.value = true
                    model.relatedQuestionsState.update {
                        data?.toList() ?: emptyList()
                    }
                }

                ApiResult.Status.FAILURE -> {}
            }
        }
    }
}
