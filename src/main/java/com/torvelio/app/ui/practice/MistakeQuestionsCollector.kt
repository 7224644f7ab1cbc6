/*
 * Merges refetched mistake questions into the view model's question list and marks their ids as
 * fetched. Current questions are keyed by id, entries for the requested ids are dropped, and the
 * fetched copies are added back with cleared answers, so those questions move to the end of the
 * list.
 */
package com.torvelio.app.ui.practice

import app.account.log
import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MistakeQuestionsCollector(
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
                // A null data list leaves both the question list and the id states untouched.
                result.data?.let { questions ->
                    val map1: Map<String, Question> = model.questionsState.value.associateBy { question ->
                        question.id ?: ""
                    }
                    val map2 = LinkedHashMap<String, Question>()
                    // The id map keeps the list order, and the requested ids are removed before
                    // re-adding, so a refetched question lands at the end rather than in place:
                    // current a, b, c with questionIds [b] and fetched b gives a, c, b.
                    for ((key, question) in map1) {
                        if (!questionIds.contains(key)) {
                            map2[key] = question
                        }
                    }

                    // Fetched questions are stored with their answer state reset
                    val questionItems = map2.apply {
                        questions.forEach {
                            // A null id becomes the empty key, so several questions without an id
                            // collapse into the last one written.
                            this[it.id ?: ""] = it.copy(
                                result = "0",
                                user_answer = "",
                                local_answer_list = LinkedHashMap()
                            )
                        }
                    }.values.toList()

                    // The whole list is replaced in one update, so observers see the merged result
                    // at once.
                    model.questionsState.update { questionItems }

                    // Entries whose id is in questionIds become gotten = true. All other entries
                    // pass through unchanged.
                    model.questionIdsState.update {
                        it.map { questionId ->
                            questionIds.firstOrNull { id -> questionId.id == id }
                                ?.let { questionId.copy(gotten = true) } ?: questionId
                        }
                    }
                }
            }
            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
