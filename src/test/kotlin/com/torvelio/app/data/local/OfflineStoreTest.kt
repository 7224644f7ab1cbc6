package com.torvelio.app.data.local

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.data.dao.DatabaseModule
import com.torvelio.app.data.dao.UserDataBase
import com.torvelio.app.data.repository.FlashCardDataRepository
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.BaseResp
import com.torvelio.app.net.NetworkOnline
import com.torvelio.app.net.OfflineState
import com.torvelio.app.net.api.CollectionApi
import com.torvelio.app.net.api.FlashCardApi
import com.torvelio.app.net.api.QuestionApi
import com.torvelio.app.net.getResult
import com.torvelio.app.net.NetworkMonitor
import com.torvelio.app.net.NetworkState
import com.torvelio.app.offlineStoreOn
import kotlinx.coroutines.flow.MutableStateFlow
import io.ktor.client.HttpClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The offline store's rules, read back through the API classes that serve the screens. */
/** Sets what NetworkMonitor reports (the device under Robolectric has no internet capability). */
@Suppress("UNCHECKED_CAST")
private fun setNetworkState(state: NetworkState) {
    val field = NetworkMonitor::class.java.getDeclaredField("_networkState").apply { isAccessible = true }
    (field.get(NetworkMonitor) as MutableStateFlow<NetworkState>).value = state
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineStoreTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: UserDataBase
    private lateinit var store: OfflineStore
    private val client = HttpClient()
    private lateinit var questions: QuestionApi

    @Before
    fun open() {
        db = DatabaseModule.provideUserDatabase(app)
        store = offlineStoreOn(db)
        questions = QuestionApi(client, store)
        setNetworkState(NetworkOnline)
        runBlocking {
            store.saveQuestions("set1", "Set", listOf(q("a", "1", "A"), q("b", "2", "AB"), q("c", "1", "C")), "u1")
            store.saveQuestionMetadata("set1", "2026.01.01 10:00:00")
        }
    }

    @After
    fun close() = db.close()

    private fun q(id: String, qtype: String, answer: String) = Question(id = id, qtype = qtype, question = "Q$id", answer = answer)

    private fun <T> data(flow: kotlinx.coroutines.flow.Flow<ApiResult<T>>): T? = runBlocking { flow.first() }.let {
        assertEquals(ApiResult.Status.SUCCESS, it.status); it.data
    }

    @Test
    fun savedSetsComeBackThroughTheApis() = runBlocking {
        val tables = db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type='table'").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
        }
        assertTrue(tables.containsAll(listOf("collection", "recently_studied", "download_record", "downloaded_collection",
            "offline_practice_record", "offline_collection", "offline_card", "offline_pending_result")))
        assertEquals(listOf("c", "a"), data(questions.getQuestions(listOf("c", "a", "x"), "set1"))!!.map { it.id })
        val detail = data(CollectionApi(client, store).getPracticeDetail("set1"))!!
        assertEquals("Set" to "3", detail.info.name to detail.summary.total)

        store.saveFlashcardMetadata("fc1", "Cards", "u1", "1", "2", listOf("f1", "f2"), createTime = "t")
        store.saveCards(listOf(FlashcardResp("f1", "front1", "back1"), FlashcardResp("f2", "front2", "back2")), "fc1")
        store.markCollectionComplete("fc1")
        val page = data(FlashCardApi(client, store).getSearchResultList(1, "fc1", "front2"))!!
        assertEquals(listOf("back2"), page.rows!!.map { it.answer })
        val cards = data(FlashCardDataRepository(store).getCardsByIds(listOf("f2", "f1"), "fc1", false))!!
        assertEquals(listOf("f2", "f1"), cards.map { it.id })
        assertEquals(setOf("set1", "fc1"), store.getSnapshots().map { it.collectionId }.toSet())
    }

    @Test
    fun collectAndUncollect() {
        data(questions.collect("b"))
        assertEquals(listOf("b"), data(questions.getCollectDetail("set1"))!!.collected!!.questions)
        data(questions.unCollect("b"))
        assertEquals("0", data(questions.getCollectDetail("set1"))!!.collected!!.count)
        runBlocking { store.saveCards(listOf(FlashcardResp("f1", "front", "back")), "fc") }
        data(FlashCardApi(client, store).collect("f1"))
        assertTrue(runBlocking { store.getCardSnapshots(listOf("f1")) }.single().isCollected)
    }

    @Test
    fun answersMistakesAndResetProgress() {
        data(questions.uploadQuestionAnswer("a", "A", "3", "1"))
        data(questions.uploadQuestionAnswer("b", "A", "3", "2"))
        assertEquals(listOf("1", "2", "0"), data(questions.getAnswerCard("set1", "0"))!!.map { it.result })
        val book = data(questions.getMistakeBook("set1"))!!
        assertEquals(listOf("b"), book.mistakes.questions)
        assertEquals("1", book.error_type.`2`!!.count)
        assertEquals("33", data(questions.getPracticeResult("set1", "0"))!!.right_rate)

        runBlocking { questions.resetTestProgress("set1", "0").first() }
        assertEquals(listOf("0", "0", "0"), data(questions.getAnswerCard("set1", "0"))!!.map { it.result })
        // A reset clears the answers and keeps the mistake book.
        assertEquals(listOf("b"), data(questions.getMistakeBook("set1"))!!.mistakes.questions)
    }

    @Test
    fun removingACollectionRemovesItsQuestions() = runBlocking {
        store.removeCollection("set1")
        assertNull(store.findCollection("set1"))
        assertTrue(store.getQuestionsOf("set1").isEmpty())
        assertTrue(store.getCardSnapshots(listOf("a")).isEmpty())
    }

    @Test
    fun recentListKeepsTheNewestTen() = runBlocking {
        val dao = db.recentlyStudiedDao()
        for (i in 1..12) dao.insertAndMaintainLimit("u1", "col$i", "{\"name\":\"$i\"}")
        dao.insertAndMaintainLimit("u2", "other", "{}")
        val list = dao.listRecent("u1")
        assertEquals((12 downTo 3).map { "col$it" }, list.map { it.collectionId })
        dao.deleteRecent("col12")
        assertEquals("col11", dao.listRecent("u1").first().collectionId)
        assertEquals(1, dao.listRecent("u2").size)
    }

    @Test
    fun getResultSuccessFailureAndOffline() = runBlocking {
        val ok = getResult { BaseResp("x", 200, 0L, "", null) }.first()
        assertEquals(Triple(ApiResult.Status.SUCCESS, 200, "x"), Triple(ok.status, ok.code, ok.data))
        val refused = getResult { BaseResp<String>(null, 400, 0L, "no", null) }.first()
        assertEquals(Triple(ApiResult.Status.FAILURE, 400, "no"), Triple(refused.status, refused.code, refused.msg))
        val thrown = getResult<String> { error("boom") }.first()
        assertEquals(ApiResult.Status.FAILURE to -2, thrown.status to thrown.code)

        setNetworkState(OfflineState.instance)
        try {
            var called = false
            val offline = getResult { called = true; BaseResp("x", 200, 0L, "", null) }.first()
            assertEquals(-2, offline.code)
            assertFalse(called)
        } finally {
            setNetworkState(NetworkOnline)
        }
    }
}
