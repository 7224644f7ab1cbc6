/*
 * Runs the mock exam on a database-backed OfflineStore whose set "c1" holds two single-choice
 * questions and one judge question. loadedSettings() builds MockExamSettingViewModel and waits for
 * the config. startExam() sets scores and the pass line, idles the main looper so the updates
 * land, then starts an exam. openExam() loads that exam's paper by its token into
 * MockExamViewModel. The tests cover validation, grading with mistakes written to the store,
 * passing, auto-submit on time-out, and totals that don't divide evenly.
 */
package com.torvelio.app.ui.practice.mockexam

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.R
import com.torvelio.app.data.dao.DatabaseModule
import com.torvelio.app.data.dao.UserDataBase
import org.junit.After
import com.torvelio.app.actAsADevice
import com.torvelio.app.offlineStoreOn
import com.torvelio.app.waitFor
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.api.MockExamApi
import com.torvelio.app.net.api.QuestionApi
import dialog.rememberDialogState
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import question.QuestionType
import java.util.concurrent.TimeUnit

/** The mock exam job: settings and their validation, taking the exam, grading, pass line, mistakes, auto-submit. */
@RunWith(RobolectricTestRunner::class)
class MockExamTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: UserDataBase
    private lateinit var store: OfflineStore
    private lateinit var api: MockExamApi
    private lateinit var questionApi: QuestionApi

    @Before
    fun setUp() {
        actAsADevice()
        db = DatabaseModule.provideUserDatabase(ctx)
        store = offlineStoreOn(db)
        val questions = listOf(
            Question(id = "q1", qtype = "1", question = "1+1", answer = "B"),
            Question(id = "q2", qtype = "1", question = "2+2", answer = "A"),
            Question(id = "q3", qtype = "3", question = "sky is blue", answer = "对"),
        )
        runBlocking { store.saveQuestions("c1", "Set", questions, "u1") }
        // Both APIs read the same store. Which questions an exam holds and where its mistakes go
        // both rest on that store.
        api = MockExamApi(HttpClient(), store)
        questionApi = QuestionApi(HttpClient(), store)
    }

    @After
    fun close() = db.close()

    /**
     * Waits until the config counts the 3 saved questions, so later checks see the loaded config
     * rather than an empty one.
     */
    private fun loadedSettings() = MockExamSettingViewModel(api).also { vm ->
        vm.getConfig("c1")
        waitFor { vm.config.value?.totalCount == 3 }
    }

    @Test
    fun settingsValidation() {
        val vm = loadedSettings()
        val cfg = vm.config.value!!
        // Two singles and one judge at 1 point; the pass line starts at 60 % of 3.
        assertEquals(listOf(2, 1), cfg.sections.map { it.count })
        // 60 % of 3 is 1.8, and the starting pass line is expected to be 2.
        assertEquals(2, cfg.passScore)
        assertNull(vm.validateConfig())
        // Applies a change, idles the main looper so the state updates land, and returns the
        // validation message, or null when valid. Every call acts on the same view model, so
        // earlier changes stay in place.
        fun after(change: () -> Unit): Int? { change(); shadowOf(Looper.getMainLooper()).idle(); return vm.validateConfig()?.messageRes }
        // Three single-choice questions are asked for when only two exist.
        assertEquals(R.string.num_error_single_count, after { vm.updateConfigCount(3, QuestionType.SINGLE.code()) })
        assertEquals(R.string.num_error_judge_score, after { vm.updateConfigScore(0, QuestionType.JUDGE.code()) })
        // Resets to 2 singles and 1 judge at 1 point each, a total of 3. A pass line of 4 is above
        // it; the next step's 3 is equal to it and passes.
        assertEquals(R.string.num_error_pass_score, after {
            vm.updateConfigCount(2, QuestionType.SINGLE.code()); vm.updateConfigScore(1, QuestionType.JUDGE.code()); vm.updatePassLine(4)
        })
        assertNull(after { vm.updatePassLine(3) })
        // With no questions of either type, the total-count error comes up.
        assertEquals(R.string.num_error_total_count, after {
            vm.updateConfigCount(0, QuestionType.SINGLE.code()); vm.updateConfigCount(0, QuestionType.JUDGE.code())
        })
    }

    /**
     * Sets singles to 2 points and the judge score as given, so the default paper totals 2·2 + 1·2
     * = 6. Waits until the start callback hands back a non-empty token.
     */
    private fun startExam(vm: MockExamSettingViewModel, passLine: Int, judgeScore: Int = 2): String {
        vm.updateConfigScore(2, QuestionType.SINGLE.code())
        vm.updateConfigScore(judgeScore, QuestionType.JUDGE.code())
        vm.updatePassLine(passLine)
        shadowOf(Looper.getMainLooper()).idle()
        var token = ""
        vm.startMockExam("c1", vm.config.value!!) { token = it }
        waitFor { token.isNotEmpty() }
        return token
    }

    /** The exam screen's view model with the paper of [token] loaded. */
    private fun openExam(token: String) = MockExamViewModel(api, questionApi).also {
        it.fetchMockExamInfo(token)
        waitFor { it.idListState.value?.size == 3 }
    }

    @Test
    fun takeExamGradeAndMistakes() {
        val token = startExam(loadedSettings(), passLine = 4)
        val exam = openExam(token)
        // q1 is right, q2 wrong (the answer is A) and q3 left unanswered, which gives one of each
        // in the result below.
        exam.updateQuestionState("q1", "B", null)
        exam.updateQuestionState("q2", "C", null)
        exam.submitMockExam(token)
        waitFor { exam.resultState.value != null }
        val result = exam.resultState.value!!
        // One right of three at 6 points: 2 points, under the pass line of 4.
        assertEquals(listOf("1", "1", "1", "2", "0"), listOf(result.right_total, result.error_total, result.no_answer_total, result.score, result.passed))
        val mistakes = MockExamMistakeQuestionViewModel(api, questionApi)
        mistakes.getMistakeDetail(result.id!!)
        waitFor { mistakes.mistakeIds.value.isNotEmpty() }
        assertEquals(listOf("q2"), mistakes.mistakeIds.value)
        // Only the wrong answer is written to the store's mistakes; the unanswered q3 is not.
        assertEquals(listOf("q2"), runBlocking { store.getMistakes("c1") }.map { it.id })
    }

    @Test
    fun allRightPassesAndTimeUpSubmits() {
        // A pass line of 6 equals the full total, so only an all-right paper can pass.
        val token = startExam(loadedSettings(), passLine = 6)
        val exam = openExam(token)
        listOf("q1" to "B", "q2" to "A", "q3" to "对").forEach { (id, a) -> exam.updateQuestionState(id, a, null) }
        // AutoSubmitWhenExpired is composed in a real activity so that it watches the countdown
        // while the looper is advanced.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AutoSubmitWhenExpired(exam.countDownState.collectAsState(), exam, token, LocalContext.current.resources, rememberDialogState())
        }
        // The clock runs down from the set time (30 minutes) and the paper goes in by itself.
        while (exam.countDownState.value > 0) shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
        waitFor { exam.resultState.value != null }
        // Three right answers give 2 + 2 + 2 = 6, which meets the pass line of 6.
        assertEquals("6" to "1", exam.resultState.value!!.score to exam.resultState.value!!.passed)
    }

    /**
     * Uneven totals: 10 single, 10 multiple and 5 judge preselected at 1 point give a pass line of 60 % of 25 exactly;
     * all right scores the total that the question count doesn't divide.
     */
    @Test
    fun unevenTotals() {
        // The type is (it - 1) / 10 + 1, so questions 1–10 get 1, 11–20 get 2 and 21–25 get 3.
        runBlocking { store.saveQuestions("c2", "Big", (1..25).map { Question(id = "p$it", qtype = "${(it - 1) / 10 + 1}", question = "$it", answer = "A") }, "u1") }
        val settings = MockExamSettingViewModel(api).also { it.getConfig("c2"); waitFor { it.config.value?.totalCount == 25 } }
        // 60 % of 25 is exactly 15, so no rounding is involved.
        assertEquals(15, settings.config.value!!.passScore)
        // The exam itself runs on "c1" with the judge at 1 point: 2 + 2 + 1 = 5, and the pass line
        // equals that total.
        val token = startExam(loadedSettings(), passLine = 5, judgeScore = 1)
        val exam = openExam(token)
        listOf("q1" to "B", "q2" to "A", "q3" to "对").forEach { (id, a) -> exam.updateQuestionState(id, a, null) }
        exam.submitMockExam(token)
        waitFor { exam.resultState.value != null }
        assertEquals("5" to "1", exam.resultState.value!!.score to exam.resultState.value!!.passed)
    }
}
