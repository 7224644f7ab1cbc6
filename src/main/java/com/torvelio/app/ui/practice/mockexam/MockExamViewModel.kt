/*
 * Runs one timed mock exam: it loads the exam by token, keeps every question in a state map keyed
 * by question id, ticks a per-second countdown, records answers locally and finally submits them
 * as JSON. fetchMockExamInfo fills the id list and exam info, then starts the countdown. The
 * callback overrides that change answers each rebuild the exam info, replacing only the question
 * whose key matches. Answer cards, the unanswered count and submission all read that shared state,
 * so they yield empty results until a fetch has succeeded.
 */
package com.torvelio.app.ui.practice.mockexam

import app.account.Option
import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.torvelio.app.BaseViewModel
import com.torvelio.app.R
import dialog.DialogState
import dialog.show
import com.torvelio.app.data.resp.AnswerCardItem
import com.torvelio.app.data.resp.MockExamInfo
import com.torvelio.app.data.resp.MockExamResultResp
import com.torvelio.app.net.api.MockExamApi
import com.torvelio.app.net.api.QuestionApi
import question.QuestionType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Every state change goes through StateFlow.update with a copied exam info, so collectors get a
 * new value instead of an object changed in place.
 */
class MockExamViewModel(
    private val mockExamApi: MockExamApi,
    private val questionApi: QuestionApi
) : BaseViewModel(), MistakeQuestionCallbacks {

    // 加载状态
    private val _loading = MutableStateFlow(false)
    /**
     * Set true just before each exam API call and false on every emission of that call's result
     * flow.
     */
    val loadingState = _loading.asStateFlow()

    // 考试信息 & 状态
    private val _examInfo = MutableStateFlow<MockExamInfo?>(null)
    val examInfoState = _examInfo.asStateFlow()

    // 题目ID列表
    private val _idList = MutableStateFlow<List<String>?>(null)
    val idListState = _idList.asStateFlow()

    // 倒计时 (-1表示初始状态且无时限，0表示走完)
    private val _countDown = MutableStateFlow(-1L)
    /**
     * Kept so that startCountDown can cancel a ticker that is still running before it starts
     * another, for example after a refetch.
     */
    private var countDownJob: Job? = null
    val countDownState = _countDown.asStateFlow()

    // 答题卡数据
    private val _answerCards = MutableStateFlow<List<AnswerCardItem>>(emptyList())
    val answerCardsState = _answerCards.asStateFlow()

    // 考试结果
    private val _result = MutableStateFlow<MockExamResultResp?>(null)
    val resultState = _result.asStateFlow()

    // 交卷事件
    private val _submitEvents = MutableSharedFlow<Unit>()
    /**
     * A shared flow with no replay, so only collectors active at the moment of emission see a
     * submission.
     */
    val submitEventsFlow = _submitEvents

    private val _navEvents = MutableSharedFlow<Unit>()
    private val navEventsFlow = _navEvents

    // --- 业务方法 ---

    fun fetchMockExamInfo(token: String) {
        viewModelScope.launch {
            _loading.update { true }
            mockExamApi.getMockExamInfo(token).collect { apiResult ->
                _loading.update { false }
                apiResult.handleResult(
                    onSuccess = { info ->
                        val ids = info?.idList
                        _idList.update { ids }
                        _examInfo.update { info }

                        // 初始化倒计时
                        val durationStr = info?.config?.duration
                        val duration = durationStr?.toLongOrNull() ?: -1L
                        _countDown.update { duration }
                        startCountDown()
                    }
                )
            }
        }
    }

    private fun startCountDown() {
        countDownJob?.cancel()
        countDownJob = viewModelScope.launch {
            // Both -1 (no limit) and 0 start no ticking, so the value stays as it is.
            if (_countDown.value <= 0) return@launch
            while (true) {
                delay(1000)
                _countDown.update { it - 1 }
                // The value starts positive and drops by one each time, so it stops at exactly 0
                // and never goes negative.
                if (_countDown.value <= 0) {
                    break
                }
            }
        }
    }

    // 交卷
    fun submitMockExam(token: String) {
        val answerMap = mutableMapOf<String, String>()
        val resultMap = mutableMapOf<String, String>()

        // The map key is ignored and question.id is used instead; any questions without an id
        // share the "" key, and the last one overwrites the others.
        examInfoState.value?.questions?.forEach { (_, question) ->
            val id = question.id ?: ""
            val userAnswer = question.user_answer ?: ""
            answerMap[id] = userAnswer
            // Results are sent only for subjective questions, and only when the result is
            // non-empty and not "0".
            if (question.qtype == QuestionType.Subjective.type) {
                // 如果有结果且不为 "0"
                val result = question.result
                if (!result.isNullOrEmpty() && result != "0") {
                    resultMap[question.id ?: ""] = result
                }
            }
        }

        val jsonAnswers = Json.encodeToString(answerMap)
        // An empty result map is still sent, encoded as {}.
        val jsonResults = Json.encodeToString(resultMap.ifEmpty { emptyMap<String, String>() })

        viewModelScope.launch {
            _loading.update { true }
            mockExamApi.submitMockExam(token, jsonAnswers, jsonResults).collect { apiResult ->
                _loading.update { false }
                apiResult.handleResult(
                    onSuccess = { data ->
                        _result.update { data }
                        // 触发交卷事件
                        viewModelScope.launch { _submitEvents.emit(Unit) }
                    }
                )
            }
        }
    }

    // 更新收藏 (辅助方法)
    /**
     * Submits the paper: at once when the time has run out, otherwise once the user confirms in
     * [dialog], which says how many questions are still unanswered.
     */
    fun confirmAndSubmit(token: String, resources: Resources, dialog: DialogState, timeUp: Boolean) {
        // When time is up, the paper is submitted with no confirmation dialog.
        if (timeUp) return submitMockExam(token)
        val unanswered = getUnansweredCount()
        // With no unanswered questions, the dialog has an empty body and shows only the title.
        val content = if (unanswered > 0) resources.getString(R.string.submit_confirm_hint_for_x_unanswered, unanswered) else ""
        dialog.show(
            resources.getString(R.string.submit_paper),
            content,
            confirmText = resources.getString(R.string.confirm),
            cancelText = resources.getString(R.string.cancel)
        ) { submitMockExam(token) }
    }

    /**
     * true is stored as "1" and false as "0" in the collected field of the matching question; all
     * other questions are kept as they are.
     */
    private fun updateCollect(id: String, status: Boolean) {
        val value = if (status) "1" else "0"
        _examInfo.update { oldInfo ->
            oldInfo?.copy(
                questions = oldInfo.questions.mapValues { (key, question) ->
                    if (key == id) question.copy(collected = value) else question
                }
            )
        }
    }

    // 获取答题卡数据
    fun getAnswerCards() {
        viewModelScope.launch {
            // Cards follow the order of the id list; ids with no matching question are dropped,
            // and a null list gives no cards.
            val cards = _idList.value?.mapNotNull { id ->
                examInfoState.value?.questions?.get(id)?.let { q ->
                    AnswerCardItem(
                        id = id,
                        result = q.result.orEmpty(),
                        localUserAnswer = q.user_answer.orEmpty()
                    )
                }
            } ?: emptyList()
            _answerCards.update { cards }
        }
    }

    // 获取未答题数量
    fun getUnansweredCount(): Int {
        // A null, empty or "0" result counts as unanswered; results "1", "", "2", "0" give 2.
        return examInfoState.value?.questions?.count { (_, q) ->
            // 结果不是 1 (对) 且 不是 2 (错) 即视为未答
            q.result != "1" && q.result != "2"
        } ?: 0
    }

    // 收藏/取消收藏逻辑
    fun toggleCollect(id: String, isCollect: Boolean) {
        // The local collected flag changes only after the server call succeeds, so a failed call
        // leaves it as it was.
        viewModelScope.launch {
            if (isCollect) {
                questionApi.collect(id).collect {
                    it.handleResult(
                        onSuccess = {
                            updateCollect(id, isCollect)
                        }
                    )
                }
            }else{
                questionApi.unCollect(id).collect {
                    it.handleResult (
                        onSuccess = {
                            updateCollect(id, isCollect)
                        }
                    )
                }
            }

        }
    }

    override fun setAnswerShown(id: String, shown: Boolean) {
        // 在本地答案记录中设置或移除下标 0 处的空答案
        val index = 0
        _examInfo.update { oldInfo ->
            oldInfo?.copy(
                questions = oldInfo.questions.mapValues { (key, question) ->
                    if (key == id) {
                        // toMutableMap makes a new map, so the old question's answers are not
                        // altered and the updated exam info carries a fresh map.
                        val updatedAnswers = question.local_answer_list.toMutableMap()
                        if (shown) {
                            // The shown marker uses key 0, the same slot as an answer recorded at
                            // index 0.
                            updatedAnswers[index] = ""
                        } else {
                            updatedAnswers.remove(index)
                        }
                        question.copy(local_answer_list = updatedAnswers)
                    } else {
                        question
                    }
                }
            )
        }
    }

    override fun showQuestion(index: Int) {

    }

    override fun finishExam() {

    }

    override fun updateQuestionState(id: String, answer: String, isCorrect: Boolean?) {
        _examInfo.update { oldInfo ->
            oldInfo?.copy(
                questions = oldInfo.questions.mapValues { (key, question) ->
                    if (key == id) {
                        question.copy(
                            // 若 isCorrect 为 null，根据与标准答案比对自动计算
                            result = if (isCorrect ?: (question.answer == answer)) "1" else "2",
                            user_answer = answer
                        )
                    } else {
                        question
                    }
                }
            )
        }
    }

    override fun recordAnswer(id: String, index: Int, answer: String) {
        _examInfo.update { oldInfo ->
            oldInfo?.copy(
                questions = oldInfo.questions.mapValues { (key, question) ->
                    if (key == id) {
                        val updatedAnswers = question.local_answer_list.toMutableMap()
                        // Works as a toggle: the first call with index 2 stores "C", and a second
                        // call with index 2 removes it, whatever answer is passed.
                        if (updatedAnswers.containsKey(index)) {
                            updatedAnswers.remove(index)
                        } else {
                            updatedAnswers[index] = answer
                        }
                        question.copy(local_answer_list = updatedAnswers)
                    } else question
                }
            )
        }
    }

    override fun submitAnswers(id: String, isCorrect: Boolean, list: List<Option>) {
        _examInfo.update { oldInfo ->
            oldInfo?.copy(
                questions = oldInfo.questions.mapValues { (key, question) ->
                    if (key == id) {
                        // Replaces the whole local map. If isCorrect is false, the question ends
                        // up with an empty map. If true, option keys are stored by position, for
                        // example [A, C] becomes {0: "A", 1: "C"}.
                        val answersMap = mutableMapOf<Int, String>()
                        if (isCorrect) {
                            list.forEachIndexed { index, option ->
                                answersMap[index] = option.key
                            }
                        }
                        question.copy(local_answer_list = answersMap)
                    } else question
                }
            )
        }
    }

    override fun updateAnswerRecord(id: String, index: Int, answer: String) {
        _examInfo.update { oldInfo ->
            oldInfo?.copy(
                questions = oldInfo.questions.mapValues { (key, question) ->
                    if (key == id) {
                        val updatedAnswers = question.local_answer_list.toMutableMap()
                        // Unlike recordAnswer, this always overwrites the slot and never removes
                        // it.
                        updatedAnswers[index] = answer
                        question.copy(local_answer_list = updatedAnswers)
                    } else question
                }
            )
        }
    }

}
