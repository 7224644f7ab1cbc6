/*
 * Runs the practice view models on a database-backed OfflineStore that holds one set, "c1", of
 * three questions, with a plain HttpClient that has no server set up. setUp saves the set, builds
 * PracticeViewModel for "c1" and waits for its detail. answer() records a result and waits until
 * both the view model and the store hold it. The first test walks through the detail, practising,
 * the result, the mistake book and redo. The second covers type listing, collecting, clearing,
 * renaming and search.
 */
package com.torvelio.app.ui.practice

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.data.dao.DatabaseModule
import com.torvelio.app.data.dao.UserDataBase
import org.junit.After
import com.torvelio.app.actAsADevice
import com.torvelio.app.offlineStoreOn
import com.torvelio.app.waitFor
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.api.CollectionApi
import com.torvelio.app.net.api.OpenApi
import com.torvelio.app.net.api.QuestionApi
import com.torvelio.app.net.api.UserApi
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The question-practice jobs through PracticeViewModel and the screens' other view models, on a local set. */
@RunWith(RobolectricTestRunner::class)
class PracticeJobsTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: UserDataBase
    private lateinit var store: OfflineStore
    private lateinit var questionApi: QuestionApi
    private lateinit var vm: PracticeViewModel

    @Before
    fun setUp() {
        actAsADevice()
        // A database is built for every test and closed in close(), so no answers carry over
        // between tests.
        db = DatabaseModule.provideUserDatabase(ctx)
        store = offlineStoreOn(db)
        // The questions are saved before the view model is built, so the detail it loads already
        // counts all three.
        runBlocking {
            store.saveQuestions("c1", "Set", listOf(
                Question(id = "q1", qtype = "1", question = "1+1", answer = "B", options = """[{"Key":"A","Value":"1"},{"Key":"B","Value":"2"}]"""),
                Question(id = "q2", qtype = "2", question = "even numbers", answer = "AC"),
                Question(id = "q3", qtype = "5", question = "capital of France", answer = "Paris"),
            ), "u1")
        }
        val client = HttpClient()
        questionApi = QuestionApi(client, store)
        vm = PracticeViewModel(db.recentlyStudiedDao(), db.reminderSettingsDao(), CollectionApi(client, store), questionApi, UserApi(client), OpenApi(client))
        vm.setCollectionIdAndPending("c1", true)
        vm.refreshQuestionSetDetail()
        waitFor { vm.currentDetail.value != null }
    }

    @After
    fun close() = db.close()

    /**
     * The result code is "1" for right and "2" for wrong. Waiting on both the view model and the
     * store lets later steps read a settled state.
     */
    private fun answer(id: String, answer: String, right: Boolean) {
        vm.updateQuestionState(id, answer, right)
        val result = if (right) "1" else "2"
        waitFor { vm.getQuestion(id)?.result == result && runBlocking { store.getQuestions("c1") }.any { it.id == id && it.result == result } }
    }

    @Test
    fun detailPracticeResultAndRedo() {
        assertEquals("3", vm.currentDetail.value!!.summary.total)
        // Sequential mode from index 0 over the detail's ids. fetchQuestion(0) is then expected to
        // fill all three items.
        vm.loadIdsFullList(vm.currentDetail.value!!.questions!!, PracticeMode.Sequential, 0)
        vm.fetchQuestion(0)
        waitFor { vm.questionItems.value.size == 3 }
        answer("q1", "B", true)
        answer("q2", "A", false)
        vm.fetchQuestion(1)
        vm.saveProgress()
        // After q1 right and q2 wrong, q3 is still unlearned, so right 1, mistake 1 and unlearned
        // 1 add up to the total of 3.
        vm.updatePracticeResult("0")
        waitFor { vm.practiceResultFlow.value?.right == "1" }
        assertEquals("1" to "1", vm.practiceResultFlow.value!!.mistake to vm.practiceResultFlow.value!!.unlearned)
        vm.getMistakeBookData()
        waitFor { vm.errorMessageFlow.value != null }
        assertEquals(listOf("q2"), vm.errorMessageFlow.value!!.mistakes.questions)
        // Redo must clear every result, so the recount below shows all 3 questions as unlearned
        // and none as right.
        vm.redo("0")
        waitFor { vm.questionItems.value.none { it.result == "1" || it.result == "2" } }
        vm.updatePracticeResult("0")
        waitFor { vm.practiceResultFlow.value?.right == "0" }
        assertEquals("3", vm.practiceResultFlow.value!!.unlearned)
        // The result of one type counts that type's questions alone.
        vm.updatePracticeResult("2")
        waitFor { vm.practiceResultFlow.value?.unlearned == "1" }
    }

    @Test
    fun typesCollectRenameAndSearch() {
        vm.getQuestionTypeList()
        waitFor { vm.relatedQuestionsFlow.value.isNotEmpty() }
        // The types come back in the order of the saved questions, with each code listed once.
        assertEquals(listOf("1", "2", "5"), vm.relatedQuestionsFlow.value.map { it.qType.code })
        vm.loadIdsFullList(listOf("q1", "q2", "q3"), PracticeMode.Sequential, 0)
        vm.fetchQuestion(0)
        waitFor { vm.questionItems.value.size == 3 }
        // The collected count is read through a separate QuestionCollectionViewModel over the same
        // QuestionApi, so it reflects the store rather than this view model.
        vm.collectQuestion("q3", true)
        waitFor { vm.getQuestion("q3")?.collected == "1" }
        val collection = QuestionCollectionViewModel(questionApi)
        collection.getCollectionDetailData("c1")
        waitFor { collection.state.value.totalCount == "1" }
        collection.cleanAllCollection("c1")
        waitFor { collection.state.value.totalCount == "0" }
        vm.changeQuestionCollectionName("Renamed")
        waitFor { vm.currentDetail.value?.info?.name == "Renamed" }
        // The rename must reach the stored collection too, not only the view model's detail.
        assertEquals("Renamed", runBlocking { store.findCollection("c1") }?.name)
        val search = QuestionSearchViewModel(questionApi)
        search.updateState4Id("c1", "u1", listOf("q1", "q2", "q3"))
        // Only q3's question text contains the keyword, so the search must return just q3.
        search.setKeyword("France")
        waitFor { search.pagingStateFlow.value.items.isNotEmpty() }
        assertEquals(listOf("q3"), search.pagingStateFlow.value.items.map { (it as Question).id })
    }
}
