/*
 * Holds the editable mock-exam settings for a collection as a StateFlow, together with a loading
 * flag. getConfig fetches the settings and hands each result to ConfigResultCollector. The update
 * methods replace one section's score or count, the pass score or the time limit. After a score or
 * count change they recompute the derived totals. validateConfig reports the first rule the
 * current state breaks. startMockExam sends a config and passes the returned token to its callback
 * through StartResultCollector. Every change goes through MutableStateFlow.update, and each change
 * is a no-op while the config is null.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.lifecycle.viewModelScope
import com.torvelio.app.BaseViewModel
import com.torvelio.app.R
import com.torvelio.app.net.api.MockExamApi
import exam.MockExamConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import question.QuestionType

class MockExamSettingViewModel(private val mockExamApi: MockExamApi) : BaseViewModel() {

    /**
     * The flag is internal so that both collectors can reset it. Each request sets it to true
     * before calling the API.
     */
    internal val mutableLoading = MutableStateFlow(false)

    val loading = mutableLoading.asStateFlow()

    /**
     * The config starts as a default MockExamConfig rather than null, so edits made before the
     * first load still apply. It becomes null only after a failed load.
     */
    internal val mutableConfig = MutableStateFlow<MockExamConfig?>(MockExamConfig())

    val config = mutableConfig.asStateFlow()

    /**
     * collect suspends in viewModelScope until the API flow completes. Every emission is routed to
     * a ConfigResultCollector bound to this view model.
     */
    fun getConfig(collectionId: String) {
        viewModelScope.launch {
            mutableLoading.update { true }
            mockExamApi.getConfig(collectionId)
                .collect(ConfigResultCollector(this@MockExamSettingViewModel))
        }
    }

    /**
     * The config to send comes from the parameter, not from the state flow. Because the collector
     * runs inside this Dispatchers.IO coroutine, onSuccess is invoked on an IO thread.
     */
    fun startMockExam(collection: String, config: MockExamConfig, onSuccess: (String) -> Unit) {
        scope.launch(Dispatchers.IO) {
            mutableLoading.update { true }
            mockExamApi.startMockExam(collection, config)
                .collect(StartResultCollector(this@MockExamSettingViewModel, onSuccess))
        }
    }

    /**
     * nameStrId is matched against QuestionType.code(), which is the same value the collector
     * stored as a section's nameStrId. An unknown id, or a type whose section is null, leaves the
     * config unchanged.
     */
    fun updateConfigScore(value: Int, nameStrId: Int) {
        scope.launch {
            mutableConfig.update {
                when (nameStrId) {
                    QuestionType.SINGLE.code() -> it?.copy(single = it.single?.copy(score = value))
                    QuestionType.MULTIPLE.code() -> it?.copy(multiply = it.multiply?.copy(score = value))
                    QuestionType.JUDGE.code() -> it?.copy(judge = it.judge?.copy(score = value))
                    QuestionType.FILL_BLANK.code() -> it?.copy(fillBlank = it.fillBlank?.copy(score = value))
                    QuestionType.SHORT_ANSWER.code() -> it?.copy(shortAnswer = it.shortAnswer?.copy(score = value))
                    QuestionType.NOT_FIXED.code() -> it?.copy(notFixed = it.notFixed?.copy(score = value))
                    QuestionType.IN_DEVELOPMENT_1.code() -> it?.copy(
                        inDevelopment1 = it.inDevelopment1?.copy(score = value)
                    )

                    QuestionType.IN_DEVELOPMENT_2.code() -> it?.copy(
                        inDevelopment2 = it.inDevelopment2?.copy(score = value)
                    )

                    else -> it
                }
            }
            // Only totalScore is refreshed here, since a score change cannot change the counts.
            // For example, SINGLE at count 10 moving from score 1 to 2 raises totalScore by 10 but
            // keeps the earlier passScore.
            updateTotalScore()
        }
    }

    fun updateConfigCount(value: Int, nameStrId: Int) {
        scope.launch {
            mutableConfig.update {
                when (nameStrId) {
                    QuestionType.SINGLE.code() -> it?.copy(single = it.single?.copy(count = value))
                    QuestionType.MULTIPLE.code() -> it?.copy(multiply = it.multiply?.copy(count = value))
                    QuestionType.JUDGE.code() -> it?.copy(judge = it.judge?.copy(count = value))
                    QuestionType.FILL_BLANK.code() -> it?.copy(fillBlank = it.fillBlank?.copy(count = value))
                    QuestionType.SHORT_ANSWER.code() -> it?.copy(shortAnswer = it.shortAnswer?.copy(count = value))
                    QuestionType.NOT_FIXED.code() -> it?.copy(notFixed = it.notFixed?.copy(count = value))
                    QuestionType.IN_DEVELOPMENT_1.code() -> it?.copy(
                        inDevelopment1 = it.inDevelopment1?.copy(count = value)
                    )

                    QuestionType.IN_DEVELOPMENT_2.code() -> it?.copy(
                        inDevelopment2 = it.inDevelopment2?.copy(count = value)
                    )

                    else -> it
                }
            }
            // The call uses the default updatePassScore = false. Both totals follow the new count,
            // but a pass score set earlier is kept. If the pass score now exceeds the total score,
            // validateConfig reports it.
            recalculateTotals()
        }
    }

    /**
     * 重新计算总分和总题数
     * 
     * - 总分 = Σ（题目单分 × 题目个数）
     * - updatePassScore: 是否同时更新及格分（总分 × 60%），默认 false
     */
    internal fun recalculateTotals(updatePassScore: Boolean = false) {
        // The totals are computed from this snapshot and then written in a separate update. Null
        // sections count as 0, and a null config gives 0 for both totals.
        val cfg = mutableConfig.value
        val total = if (cfg == null) 0 else {
            (cfg.single?.count ?: 0) +
                    (cfg.multiply?.count ?: 0) +
                    (cfg.judge?.count ?: 0) +
                    (cfg.fillBlank?.count ?: 0) +
                    (cfg.shortAnswer?.count ?: 0) +
                    (cfg.notFixed?.count ?: 0) +
                    (cfg.inDevelopment1?.count ?: 0) +
                    (cfg.inDevelopment2?.count ?: 0)
        }

        // 总分 = Σ（题目单分 × 题目个数）
        val totalScore = if (cfg == null) 0 else {
            (cfg.single?.score ?: 0) * (cfg.single?.count ?: 0) +
                    (cfg.multiply?.score ?: 0) * (cfg.multiply?.count ?: 0) +
                    (cfg.judge?.score ?: 0) * (cfg.judge?.count ?: 0) +
                    (cfg.fillBlank?.score ?: 0) * (cfg.fillBlank?.count ?: 0) +
                    (cfg.shortAnswer?.score ?: 0) * (cfg.shortAnswer?.count ?: 0) +
                    (cfg.notFixed?.score ?: 0) * (cfg.notFixed?.count ?: 0) +
                    (cfg.inDevelopment1?.score ?: 0) * (cfg.inDevelopment1?.count ?: 0) +
                    (cfg.inDevelopment2?.score ?: 0) * (cfg.inDevelopment2?.count ?: 0)
        }
        
        // A null config stays null here, so the computed zeros are never stored.
        mutableConfig.update { cfg ->
            if (cfg == null) null else {
                if (updatePassScore) {
                    // 同时更新及格分：及格分 = 总分 * 60%
                    val passScore = kotlin.math.ceil(totalScore * 6 / 10.0).toInt()
                    cfg.copy(totalCount = total, totalScore = totalScore, passScore = passScore)
                } else {
                    // 只更新总分和题数，保留及格分
                    cfg.copy(totalCount = total, totalScore = totalScore)
                }
            }
        }
    }

    /**
     * This uses the same sum of score times count as recalculateTotals, but it writes only
     * totalScore. totalCount and passScore are left as they are.
     */
    private fun updateTotalScore() {
        val cfg = mutableConfig.value
        val totalScore = if (cfg == null) 0 else {
            (cfg.single?.score ?: 0) * (cfg.single?.count ?: 0) +
                    (cfg.multiply?.score ?: 0) * (cfg.multiply?.count ?: 0) +
                    (cfg.judge?.score ?: 0) * (cfg.judge?.count ?: 0) +
                    (cfg.fillBlank?.score ?: 0) * (cfg.fillBlank?.count ?: 0) +
                    (cfg.shortAnswer?.score ?: 0) * (cfg.shortAnswer?.count ?: 0) +
                    (cfg.notFixed?.score ?: 0) * (cfg.notFixed?.count ?: 0) +
                    (cfg.inDevelopment1?.score ?: 0) * (cfg.inDevelopment1?.count ?: 0) +
                    (cfg.inDevelopment2?.score ?: 0) * (cfg.inDevelopment2?.count ?: 0)
        }
        
        // 只更新总分，不修改及格分
        mutableConfig.update {
            it?.copy(totalScore = totalScore)
        }
    }

    /**
     * 更新及格分
     */
    fun updatePassLine(value: Int) {
        // The value is stored without any range check. The range 1 to totalScore is enforced only
        // by validateConfig.
        scope.launch {
            mutableConfig.update { it?.copy(passScore = value) }
        }
    }

    /**
     * 更新时间限制
     */
    fun updateTimeLimit(value: Int) {
        // The next successful getConfig overwrites this value with 1800.
        scope.launch {
            mutableConfig.update { it?.copy(timeLimit = value) }
        }
    }

    /**
     * The checks run in a fixed order and return the first failure. The order is: totalCount, then
     * each present section's score, then each present section's count, then the pass score. Null
     * sections are skipped, and a null config returns null without any check.
     */
    fun validateConfig(): ValidationError? {
        val cfg = mutableConfig.value ?: return null
        // totalCount is the stored field, which only count edits and loads refresh.
        if (cfg.totalCount == 0) {
            return ValidationError(R.string.num_error_total_count)
        }
        cfg.single?.run {
            // Scores must lie from 1 to 100 inclusive, so 0 and 101 both fail.
            if (score > 100 ||score < 1) return ValidationError(R.string.num_error_single_score)
        }
        cfg.multiply?.run {
            if (score > 100 ||score < 1) return ValidationError(R.string.num_error_multiply_score)
        }
        cfg.judge?.run {
            if (score > 100 ||score < 1) return ValidationError(R.string.num_error_judge_score)
        }
        cfg.fillBlank?.run {
            if (score > 100 ||score < 1) return ValidationError(R.string.num_error_fillBlank_score)
        }
        cfg.shortAnswer?.run {
            if (score > 100 ||score < 1) return ValidationError(R.string.num_error_shortAnswer_score)
        }
        cfg.notFixed?.run {
            if (score > 100 ||score < 1) return ValidationError(R.string.num_error_notFixed_score)
        }
        cfg.inDevelopment1?.run {
            if (score > 100 ||score < 1) return ValidationError(R.string.in_development_xxx)
        }
        cfg.inDevelopment2?.run {
            if (score > 100 ||score < 1) return ValidationError(R.string.in_development_xxx)
        }
        // A section fails when it asks for more questions than the server reported. For example,
        // available 4 with count 5 fails.
        cfg.single?.run { if (available < count) return ValidationError(R.string.num_error_single_count) }
        cfg.multiply?.run { if (available < count) return ValidationError(R.string.num_error_multiply_count) }
        cfg.judge?.run { if (available < count) return ValidationError(R.string.num_error_judge_count) }
        cfg.fillBlank?.run { if (available < count) return ValidationError(R.string.num_error_fillBlank_count) }
        cfg.shortAnswer?.run { if (available < count) return ValidationError(R.string.num_error_shortAnswer_count) }
        cfg.notFixed?.run { if (available < count) return ValidationError(R.string.num_error_notFixed_count) }
        cfg.inDevelopment1?.run { if (available < count) return ValidationError(R.string.in_development_xxx) }
        cfg.inDevelopment2?.run { if (available < count) return ValidationError(R.string.in_development_xxx) }
        // The pass score must lie from 1 to totalScore. For example, with total 14, both 0 and 15
        // fail.
        if (cfg.passScore < 1 || cfg.passScore > cfg.totalScore) {
            return ValidationError(R.string.num_error_pass_score)
        }
        return null
    }
}
