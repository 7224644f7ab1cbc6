/*
 * Holds the state of a mock-exam mistake review: the question detail, the ids of wrong answers and
 * the answer-card entries, each exposed as a read-only StateFlow. getMistakeDetail fetches the
 * detail, keeps only answers whose result is "2", copies those answers onto the matching questions
 * and then publishes all three flows. Later edits from the question UI arrive through the
 * MistakeQuestionCallbacks overrides and go through updateQuestion, which replaces only the named
 * question with a copy built by one of the companion's pure helpers. Because the detail flow
 * starts as null, every edit made before the first load is dropped.
 */
package com.torvelio.app.ui.practice.mockexam

import app.account.Option
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.resp.AnswerCardItem
import com.torvelio.app.data.resp.MockExamMistakeDetailResp
import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.api.MockExamApi
import com.torvelio.app.net.api.QuestionApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MockExamMistakeQuestionViewModel(
    private val mockExamApi: MockExamApi,
    private val questionApi: QuestionApi
) : BaseViewModel(), MistakeQuestionCallbacks {

    /**
     * Stays null until getMistakeDetail publishes; the update helpers use it?.copy, so they leave
     * a null state as it is.
     */
    private val _mistakeDetailFlow = MutableStateFlow<MockExamMistakeDetailResp?>(null)
    val mistakeDetailFlow = _mistakeDetailFlow.asStateFlow()

    private val _mistakeIds = MutableStateFlow<List<String>>(emptyList())
    val mistakeIds = _mistakeIds.asStateFlow()

    private val _answerCards = MutableStateFlow<List<AnswerCardItem>>(emptyList())
    val answerCards = _answerCards.asStateFlow()

    /**
     * The same flag chooses the collect or unCollect call and, inside the handleResult block, the
     * mark that updateMarkState writes.
     */
    fun collectOrNot(id: String, isCollect: Boolean) {
        scope.launch {
            if (isCollect) {
                questionApi.collect(id).collect { result ->
                    result.handleResult {
                        updateMarkState(id, isCollect)
                    }
                }
            } else {
                questionApi.unCollect(id).collect { result ->
                    result.handleResult {
                        updateMarkState(id, isCollect)
                    }
                }
            }
        }
    }

    /**
     * Example: answers {"a": result "2", "b": result "1"} give mistakeIds ["a"] and answerCards
     * [AnswerCardItem("a", "2")]; question "a" takes that answer's result and answer, and "b" is
     * kept as it is. A null detail sets the flow to null and both lists to empty.
     */
    fun getMistakeDetail(id: String) {
        scope.launch {
            mockExamApi.getMistakeDetail(id).collect { result ->
                result.handleResult { detail ->
                    val answerCards = mutableListOf<AnswerCardItem>()
                    // mutableMapOf keeps insertion order, so mistakeIds come out in the same order
                    // as answerCards.
                    val answerCardMap = mutableMapOf<String, MockExamMistakeDetailResp.Answer>()
                    // The destructured id shadows the method's id parameter inside this loop.
                    detail?.answers?.forEach { (id, answer) ->
                        if (answer.result == "2") {
                            answerCardMap[id] = answer
                            answerCards.add(AnswerCardItem(id, "2"))
                        }
                    }
                    _mistakeDetailFlow.update {
                        // `detail` is the fresh response, not the previous state, so the flow is
                        // replaced wholesale rather than merged. Questions without a kept answer
                        // pass through unchanged.
                        detail?.copy(
                            questions = detail.questions?.mapValues { (id, question) ->
                                answerCardMap[id]?.let {
                                    question.copy(
                                        result = it.result,
                                        user_answer = it.answer
                                    )
                                } ?: question
                            }
                        )
                    }
                    _mistakeIds.update {
                        answerCardMap.map {
                            it.key
                        }
                    }
                    _answerCards.update { answerCards }
                }
            }
        }
    }

    /**
     * When isRight is null, judgeQuestion decides by comparing the user's answer with the
     * question's answer.
     */
    override fun updateQuestionState(questionId: String, userAnswer: String, isRight: Boolean?) {
        updateQuestion(questionId) {
            judgeQuestion(isRight, userAnswer, it)
        }
    }

    override fun updateAnswerRecord(questionId: String, questionNumber: Int, userAnswer: String) {
        updateQuestion(questionId) {
            toggleAnswerAt(questionNumber, userAnswer, it)
        }
    }

    override fun recordAnswer(questionId: String, questionNumber: Int, userAnswer: String) {
        updateQuestion(questionId) {
            putAnswerAt(questionNumber, userAnswer, it)
        }
    }

    override fun submitAnswers(questionId: String, isRight: Boolean, answerList: List<Option>) {
        updateQuestion(questionId) {
            applyAnswerList(isRight, answerList, it)
        }
    }

    override fun setAnswerShown(questionId: String, shown: Boolean) {
        updateQuestion(questionId) {
            toggleBlankAnswer(shown, it)
        }
    }

    override fun showQuestion(questionNumber: Int) {
        // doNothing
    }

    override fun finishExam() {
        // doNothing
    }

    /**
     * Writes "1" for collected and "0" for uncollected; an id not in the map leaves every question
     * unchanged.
     */
    private fun updateMarkState(questionId: String, isCollect: Boolean) {
        val mark = if (isCollect) "1" else "0"
        _mistakeDetailFlow.update {
            it?.copy(
                questions = it.questions?.mapValues { (id, question) ->
                    if (id == questionId) {
                        question.copy(collected = mark)
                    } else {
                        question
                    }
                }
            )
        }
    }

    /**
     * Shared path for all edits: each call rebuilds the questions map and swaps in action's result
     * for the matching id only, so an unknown id or null questions changes nothing.
     */
    private fun updateQuestion(questionId: String, action: (Question) -> Question) {
        _mistakeDetailFlow.update {
            it?.copy(
                questions = it.questions?.mapValues { (id, question) ->
                    if (id == questionId) {
                        action(question)
                    } else {
                        question
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Result "1" means right and "2" wrong. Example with isRight null and question.answer "B":
         * answer "B" gives "1", while "C" gives "2"; a non-null isRight skips the comparison.
         */
        fun judgeQuestion(isRight: Boolean?, answer: String, question: Question) =
            question.copy(
                result = when {
                    isRight == null -> {
                        if (question.answer == answer) {
                            "1"
                        } else {
                            "2"
                        }
                    }

                    isRight -> "1"
                    !isRight -> "2"
                    else -> "2"
                }, user_answer = answer
            )

        fun putAnswerAt(
            questionNumber: Int,
            userAnswer: String,
            question: Question
        ): Question {
            // Working on a copy leaves the current question's map untouched, so the flow sees a
            // new value rather than an in-place change.
            val answerList = question.local_answer_list.toMutableMap()
            answerList.put(questionNumber, userAnswer)
            return question.copy(local_answer_list = answerList)
        }

        fun toggleAnswerAt(
            questionNumber: Int,
            userAnswer: String,
            question: Question
        ): Question {
            val answerList = question.local_answer_list.toMutableMap()
            // Example: with {1: "A"}, toggling 1 gives {}, while toggling 2 gives {1: "A", 2:
            // userAnswer}.
            if (answerList.contains(questionNumber)) {
                answerList.remove(questionNumber)
            } else {
                answerList.put(questionNumber, userAnswer)
            }
            return question.copy(local_answer_list = answerList)
        }

        fun applyAnswerList(
            isRight: Boolean,
            answerList: List<Option>,
            question: Question
        ): Question {
            // The new map replaces the old one entirely: isRight false clears every answer, and
            // true maps each position to its option key, so keys ["A", "C"] give {0: "A", 1: "C"}.
            return question.copy(local_answer_list = answerList.let {
                LinkedHashMap<Int, String>().apply {
                    if (isRight) {
                        for (index in it.indices) {
                            put(index, it[index].key)
                        }
                    }
                }
            })
        }

        fun toggleBlankAnswer(shown: Boolean, question: Question): Question {
            val answerList = question.local_answer_list.toMutableMap()
            if (shown) {
                // Key 0 with an empty string is the shown marker. It shares key 0 with
                // position-based answers, so the two overwrite each other.
                answerList.put(0, "")
            } else {
                // This removes key 0 whatever it holds, so a position answer stored there is lost
                // as well.
                answerList.remove(0)
            }
            return question.copy(local_answer_list = answerList)
        }
    }
}
