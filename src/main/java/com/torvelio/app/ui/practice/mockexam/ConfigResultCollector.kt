/*
 * Turns each result emitted by the mock-exam config request into state on
 * MockExamSettingViewModel. Every emission first clears the loading flag and logs the status,
 * message and code. A failure sets the config to null. A success builds one section per question
 * type from the response, merges the sections into the previous config (or a default one), then
 * asks the view model to recompute the totals and the pass score. The collector writes to the view
 * model's internal flows directly, so it has to stay in the same module as the view model.
 */
package com.torvelio.app.ui.practice.mockexam

import com.torvelio.app.data.resp.MockExamConfigResp
import com.torvelio.app.net.ApiResult
import exam.MockExamConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import question.QuestionType
import app.account.log

internal class ConfigResultCollector(private val model: MockExamSettingViewModel) :
    FlowCollector<ApiResult<*>> {
    override suspend fun emit(result: ApiResult<*>) {
        // The loading flag is cleared before the status is checked, so the spinner stops whatever
        // the outcome.
        model.mutableLoading.update { false }
        log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
        when (result.status) {
            ApiResult.Status.FAILURE -> {
                val data = result.getRespData<MockExamConfigResp>()
                // A null config makes every edit method in the view model a no-op, because each
                // uses it?.copy. It also makes validateConfig return null. This lasts until a
                // later successful load.
                model.mutableConfig.update { null }
            }

            ApiResult.Status.SUCCESS -> {
                val data = result.getRespData<MockExamConfigResp>()
                model.mutableConfig.update { old ->
                    var single: MockExamConfig.ConfigSection? = null
                    var multiply: MockExamConfig.ConfigSection? = null
                    var judge: MockExamConfig.ConfigSection? = null
                    var fillBlank: MockExamConfig.ConfigSection? = null
                    var shortAnswer: MockExamConfig.ConfigSection? = null
                    var notFixed: MockExamConfig.ConfigSection? = null
                    var inDevelopment1: MockExamConfig.ConfigSection? = null
                    var inDevelopment2: MockExamConfig.ConfigSection? = null
                    // Each pair holds a QuestionType and that type's available question count. If
                    // data or types is null, every section stays null. A type that is absent from
                    // the list leaves its section null. If a type appears twice, the later pair
                    // wins.
                    data?.types?.createList()?.forEach {
                        // The starting count is capped at 10. For example, 25 available gives a
                        // count of 10, and 4 available gives 4.
                        val count = if (it.second < 10) {
                            it.second
                        } else {
                            10
                        }
                        // Every section starts at score 1. It keeps the server's full count as
                        // available, which validateConfig later uses as the upper limit for count.
                        val section = MockExamConfig.ConfigSection(
                            count = count,
                            score = 1,
                            available = it.second,
                            nameStrId = it.first.code(),
                            nameRes = it.first.label()
                        )
                        when (it.first) {
                            QuestionType.SINGLE -> {
                                single = section
                            }

                            QuestionType.MULTIPLE -> {
                                multiply = section
                            }

                            QuestionType.JUDGE -> {
                                judge = section
                            }

                            QuestionType.FILL_BLANK -> {
                                fillBlank = section
                            }

                            QuestionType.SHORT_ANSWER -> {
                                shortAnswer = section
                            }

                            QuestionType.NOT_FIXED -> {
                                notFixed = section
                            }

                            QuestionType.IN_DEVELOPMENT_1 -> {
                                inDevelopment1 = section
                            }

                            QuestionType.IN_DEVELOPMENT_2 -> {
                                inDevelopment2 = section
                            }
                        }
                    }

                    // These parsed totals are provisional: recalculateTotals below overwrites
                    // count, score and pass score from the sections. timeLimit is reset to 1800 on
                    // every successful load, which discards any earlier updateTimeLimit. The trace
                    // for SINGLE 25 and JUDGE 4 gives counts 10 and 4 at score 1. That yields
                    // total 14, score 14, pass ceil(8.4) = 9.
                    val originCount = data?.config?.total_count?.toIntOrNull() ?: 0
                    val originScore = data?.config?.total_score?.toIntOrNull() ?: 0
                    val originPass = data?.config?.pass_score?.toIntOrNull() ?: 0
                    (old ?: MockExamConfig()).copy(
                        single = single,
                        multiply = multiply,
                        judge = judge,
                        fillBlank = fillBlank,
                        shortAnswer = shortAnswer,
                        notFixed = notFixed,
                        inDevelopment1 = inDevelopment1,
                        inDevelopment2 = inDevelopment2,
                        totalScore = originScore,
                        totalCount = originCount,
                        timeLimit = 1800,
                        passScore = originPass
                    )
                }
                // 重新计算总分和总题数，同时更新及格分
                model.recalculateTotals(updatePassScore = true)
            }
        }
    }
}
