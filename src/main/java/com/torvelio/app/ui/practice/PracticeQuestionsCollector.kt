/*
 * Merges fetched practice questions into the view model's question list, logging each result, and
 * then marks the requested ids as fetched.
 */
package com.torvelio.app.ui.practice

import app.account.log
import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PracticeQuestionsCollector(
    private val model: PracticeViewModel,
    private val questionIds: List<String>,
    private val owner: Any?
) : FlowCollector<ApiResult<List<Question>>> {

    override suspend fun emit(value: ApiResult<List<Question>>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: ApiResult<List<Question>>) {
        log("status = ${result.status}, msg = ${result.message},code = ${result.code}", "handleResult")
        when(result.status) {
            ApiResult.Status.SUCCESS -> {
                result.data?.let { questions ->
                    val map1 = model.questionsState.value.associateByTo(LinkedHashMap<String, Question>()) { question ->
                        question.id ?: ""
                    }
                    // Writing to an existing key in the LinkedHashMap keeps its position, so a
                    // refetched question replaces the old one in place while a new id is appended:
                    // current a, b with fetched b2 and c gives a, b2, c.
                    val questionItems = map1.apply {
                        questions.forEach {
                            this[it.id ?: ""] = it
                        }
                    }.values.toList()

                    model.questionsState.update { questionItems }
                }
                // This runs even when data is null, so the requested ids are marked gotten
                // whenever the call succeeds.
                model.questionIdsState.update {
                    it.map { questionId ->
                        questionIds.firstOrNull { id -> questionId.id == id }
                            ?.let { questionId.copy(gotten = true) } ?: questionId
                    }
                }
            }
            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
