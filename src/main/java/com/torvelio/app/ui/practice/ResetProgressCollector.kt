/*
 * After a reset-progress request, clears busy and, on success, swaps each question for a copy with
 * result "0", an empty user answer and a new empty local answer map.
 */
package com.torvelio.app.ui.practice

import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.ApiResult

import app.account.log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ResetProgressCollector(val model: PracticeViewModel) : FlowCollector<ApiResult<String>> {
    override suspend fun emit(value: ApiResult<String>) {
        model.busyState.update { false }
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    // The current list is read once; order and count are kept, so three answered
                    // questions become three unanswered ones.
                    val questions = model.questionsState.value
                    mutableListOf<Question>()
                        .also { list ->
                            questions.forEach {
                                list.add(
                                    it.copy(
                                        result = 0.toString(),
                                        user_answer = "",
                                        local_answer_list = LinkedHashMap()
                                    )
                                )
                            }
                        }.apply {
                            // The finished list is published in one update, so observers see every
                            // question reset at once.
                            model.questionsState.update { this }
                        }
                }

                ApiResult.Status.FAILURE -> {}
            }
        }
    }
}
