/*
 * Runs a mock exam locally instead of over the network. startMockExam draws random questions for
 * each configured section from the offline store and keeps the session in memory under a
 * time-based token. getMockExamInfo, submitMockExam and getMistakeDetail all look that session up
 * by its token. submitMockExam grades the answers, saves the wrong ones to the offline store and
 * caches a detailed result, which getMistakeDetail returns ahead of the bare session. Every method
 * runs its body inside getResult and answers through respond, so even a missing session comes back
 * as a success with code 200.
 */
package com.torvelio.app.net.api

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.MockExamConfigResp
import com.torvelio.app.data.resp.MockExamInfo
import com.torvelio.app.data.resp.MockExamMistakeDetailResp
import com.torvelio.app.data.resp.MockExamResultResp
import com.torvelio.app.data.resp.Question
import com.torvelio.app.data.resp.StartMockExamResp
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.BaseResp
import com.torvelio.app.net.getJson
import com.torvelio.app.net.getResult

import exam.MockExamConfig

import question.QuestionType

import io.ktor.client.HttpClient

import java.util.concurrent.ConcurrentHashMap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.Flow

/**
 * Mock exam backed by the local offline store.
 * Sessions and results are kept in memory.
 */
class MockExamApi(
    private val client: HttpClient,
    private val offlineStore: OfflineStore
) {

    /**
     * The state of one started exam: the reset question copies, the start time in epoch
     * milliseconds, and the score and duration settings copied from the config.
     */
    data class MockExamSession(
        val collectionId: String,
        val questions: List<Question>,
        val startTime: Long,
        val totalScore: Int,
        val passScore: Int,
        val duration: Int
    )

    /**
     * Keyed by the token that startMockExam returns; no method in this class removes entries, so
     * sessions stay until the instance is gone.
     */
    private val sessions = ConcurrentHashMap<String, MockExamSession>()
    /**
     * Uses the same token as sessions and is written only by submitMockExam, so a second submit
     * with one token overwrites the first result.
     */
    private val results = ConcurrentHashMap<String, MockExamMistakeDetailResp>()

    fun startMockExam(collectionId: String, config: MockExamConfig): Flow<ApiResult<StartMockExamResp?>> =
        getResult {
            val questions = offlineStore.getQuestions(collectionId)
            // Filter by config sections, picking a random subset of each type
            val selected = mutableListOf<Question>()
            /**
             * Each section filters the full question list, so two sections with the same qtype can
             * pick the same question twice; take caps at what exists, so a count of 5 with only 3
             * matching questions yields 3.
             */
            for (section in config.sections) {
                val sectionQuestions = questions.filter { it.qtype == section.qtype }
                selected.addAll(sectionQuestions.shuffled().take(section.count))
            }
            // Copies with the per-user answer state reset
            val deepCopied = selected.map {
                // Clears the stored per-user answer state so that earlier practice answers cannot
                // show up as exam answers or skew grading.
                it.copy(user_answer = "", result = "", local_answer_list = LinkedHashMap())
            }
            /**
             * Two starts within the same millisecond get the same token, and the later session
             * replaces the earlier one in sessions.
             */
            val token = "mock_${System.currentTimeMillis()}"
            sessions[token] = MockExamSession(
                collectionId = collectionId,
                questions = deepCopied,
                startTime = System.currentTimeMillis(),
                totalScore = config.totalScore,
                passScore = config.passScore,
                duration = config.duration
            )
            respond(StartMockExamResp(mock_exam_token = token))
        }

    fun getMockExamInfo(token: String): Flow<ApiResult<MockExamInfo?>> =
        getResult {
            // An unknown token yields a successful response with a null body, not an error.
            val session = sessions[token] ?: return@getResult respond(null)
            // Build question type info; questions without a type count as type "1"
            val typeGroups = session.questions.groupBy { (it.qtype ?: "").ifEmpty { "1" } }
            val questionTypes = typeGroups.map { (qtype, qs) ->
                MockExamInfo.QuestionTypeInfo(
                    count = qs.size.toString(),
                    qtype = qtype,
                    ids = qs.map { it.id ?: "" }
                )
            }
            respond(
                MockExamInfo(
                    col_id = session.collectionId,
                    config = MockExamInfo.Config(
                        duration = session.duration.toString(),
                        pass_score = session.passScore.toString(),
                        questions = questionTypes,
                        total_count = session.questions.size.toString(),
                        total_score = session.totalScore.toString()
                    ),
                    questions = session.questions.associateBy { it.id ?: "" },
                    start_time = session.startTime.toString()
                )
            )
        }

    fun submitMockExam(
        mock_exam_token: String,
        answers: String,
        results: String?
    ): Flow<ApiResult<MockExamResultResp?>> = getResult {
        // An unknown token returns an empty result object rather than failing.
        val session = sessions[mock_exam_token] ?: return@getResult respond(MockExamResultResp())
        val parsedAnswers = parseJsonObject(answers)
        // A null results argument is treated like an empty object, so every coding question then
        // counts as unanswered.
        val parsedCodingResults = parseJsonObject(results ?: "")
        var correct = 0
        var wrong = 0
        var unanswered = 0
        val answerDetails = mutableMapOf<String, MockExamMistakeDetailResp.Answer>()
        val mistakes = mutableMapOf<String, Pair<String, String>>()

        for (q in session.questions) {
            val qid = q.id ?: ""
            val userAnswer = parsedAnswers[qid]
            // Coding questions are judged only by their entry in results: "1" is correct, a
            // missing entry is unanswered and any other value is wrong. The answer text is still
            // recorded. Other questions compare trimmed text exactly and case-sensitively, and a
            // question with a null answer counts as wrong whenever it has an answer.
            val isCorrect = if (q.qtype == QuestionType.Coding.code) {
                // Coding: judge result
                val codeResult = parsedCodingResults[qid]
                when (codeResult) {
                    "1" -> "1"
                    null -> "0"
                    else -> "2"
                }
            } else {
                // Normal: compare answer
                if (userAnswer.isNullOrBlank()) "0"
                else if (userAnswer.trim() == q.answer?.trim()) "1" else "2"
            }
            when (isCorrect) {
                "1" -> correct++
                "2" -> wrong++
                else -> unanswered++
            }
            answerDetails[qid] = MockExamMistakeDetailResp.Answer(
                answer = userAnswer ?: "",
                result = isCorrect
            )
            if (isCorrect == "2") {
                // Record the wrong answer
                val wrongAnswer = (userAnswer ?: "") to "2"
                // Each mistake maps the question id to the user's answer paired with the wrong
                // marker "2".
                mistakes[qid] = wrongAnswer
            }
        }

        // Store mistakes in the offline store
        offlineStore.saveMistakes(session.collectionId, mistakes)

        // The score is the correct share of totalScore, so all correct scores the full total.
        // coerceAtLeast(1) avoids division by zero when the session is empty.
        val score = (correct * session.totalScore / session.questions.size.coerceAtLeast(1))
        // With integer division, 7 correct out of 9 and a totalScore of 100 give 700 / 9 = 77. A
        // passScore of 60 then passes, since the check includes equality.
        val isPass = if (score >= session.passScore) "1" else "0"
        // The time is formatted in the device's default time zone and locale.
        val endTime = timeText(System.currentTimeMillis())

        val result = MockExamMistakeDetailResp(
            answers = answerDetails,
            col_id = session.collectionId,
            error_total = wrong.toString(),
            id = mock_exam_token,
            no_answer_total = unanswered.toString(),
            passed = isPass,
            questions = session.questions.associateBy { it.id ?: "" },
            right_total = correct.toString(),
            score = score.toString(),
            start_time = timeText(session.startTime),
            submit_time = endTime
        )
        // The this qualifier is needed because the results parameter shadows the field of the same
        // name.
        this.results[mock_exam_token] = result

        respond(
            MockExamResultResp(
                col_id = session.collectionId,
                error_total = wrong.toString(),
                id = mock_exam_token,
                no_answer_total = unanswered.toString(),
                passed = isPass,
                right_total = correct.toString(),
                score = score.toString(),
                start_time = timeText(session.startTime),
                submit_time = endTime
            )
        )
    }

    /**
     * Looks first for a cached submit result, then for an unsubmitted session, and otherwise
     * returns an empty detail.
     */
    fun getMistakeDetail(id: String): Flow<ApiResult<MockExamMistakeDetailResp?>> =
        getResult {
            // If we have a result from a previous submit, return it
            results[id]?.let { return@getResult respond(it) }
            // Otherwise look up session
            val session = sessions[id] ?: return@getResult respond(MockExamMistakeDetailResp())
            // An unsubmitted exam is reported with every question counted as an error, no answers,
            // a score of zero and no start or submit time.
            respond(
                MockExamMistakeDetailResp(
                    answers = emptyMap(),
                    col_id = session.collectionId,
                    id = id,
                    questions = session.questions.associateBy { it.id ?: "" },
                    error_total = session.questions.size.toString(),
                    no_answer_total = "0",
                    passed = "0",
                    right_total = "0",
                    score = "0",
                )
            )
        }

    /**
     * Counts cover the whole stored collection, not any started session.
     */
    fun getConfig(collectionId: String): Flow<ApiResult<MockExamConfigResp?>> =
        getResult {
            val questions = offlineStore.getQuestions(collectionId)
            // Auto-generate config from all questions grouped by type; questions without a type count as type "1"
            val typeCounts = questions.groupBy { (it.qtype ?: "").ifEmpty { "1" } }
            respond(
                MockExamConfigResp(
                    col_id = collectionId,
                    config = MockExamConfigResp.Config(total_count = questions.size.toString()),
                    types = MockExamConfigResp.Types(
                        `1` = typeCounts["1"]?.size?.toString(),
                        `2` = typeCounts["2"]?.size?.toString(),
                        `3` = typeCounts["3"]?.size?.toString(),
                        `4` = typeCounts["4"]?.size?.toString(),
                        `5` = typeCounts["5"]?.size?.toString(),
                        `6` = typeCounts["6"]?.size?.toString(),
                        `7` = typeCounts["7"]?.size?.toString(),
                        `101` = typeCounts["101"]?.size?.toString(),
                    )
                )
            )
        }

    /**
     * Wraps a body in the success fields used by every method here: code 200, zero, an empty
     * message and null.
     */
    private fun <T> respond(body: T): BaseResp<T> = BaseResp(body, 200, 0L, "", null)

    /**
     * Returns an empty map for blank text, for valid JSON that is not an object, and for any parse
     * failure, so callers never see an exception.
     */
    private fun parseJsonObject(jsonStr: String): Map<String, String> {
        if (jsonStr.isBlank()) return emptyMap()
        return try {
            val json = getJson()
            val el = json.parseToJsonElement(jsonStr)
            if (el is JsonObject) {
                // Primitive values use their unescaped content; other elements keep their JSON text.
                el.entries.associate { (k, v) -> k to if (v is JsonPrimitive) v.content else v.toString() }
            } else emptyMap()
        } catch (_: Throwable) {
            emptyMap()
        }
    }
}

/** A result's start and submit times, in the "yyyy-MM-dd HH:mm:ss" form the result screen reads (elapsedBetween). */
private fun timeText(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
