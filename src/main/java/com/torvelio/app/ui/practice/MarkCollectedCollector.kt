/*
 * On a successful collect response, marks the question with the matching id as collected by
 * setting it to "1"; a failure only logs.
 */
package com.torvelio.app.ui.practice

import com.torvelio.app.net.ApiResult

import app.account.log

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MarkCollectedCollector(
    val model: PracticeViewModel,
    val id: String,
) : FlowCollector<ApiResult<String>> {
    override suspend fun emit(value: ApiResult<String>) {
        value.run {
            log("status = $status, msg = $msg,code = $code", "handleResult")
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    model.questionsState.update {
                        // Every question whose id matches is copied and all others are kept as
                        // they are, in the same order; if no id matches, the content is unchanged.
                        model.questionsState.value.map { q ->
                            if (q.id == id) {
                                q.copy(collected = "1")
                            } else q
                        }
                    }
                }

                ApiResult.Status.FAILURE -> {}
            }
        }
    }
}
