package com.torvelio.app.ui.flashcard

import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import app.speech.TtsManager
import com.torvelio.app.data.dao.DatabaseModule
import com.torvelio.app.data.dao.UserDataBase
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.repository.FlashCardDataRepository
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.net.api.FlashCardApi
import com.torvelio.app.ui.widget.ReviewRating
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** Study rounds on a stored set of three cards, and reading a card aloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlashCardStudyTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: UserDataBase
    private lateinit var store: OfflineStore
    private val setId = "local_1_set"
    private val cardIds = listOf("${setId}_1", "${setId}_2", "${setId}_3")

    @Before
    fun setUp() = runBlocking {
        db = DatabaseModule.provideUserDatabase(ctx)
        store = OfflineStore(ctx, db.studyCardDao(), db.studyProgressDao(), db.flashCardDao())
        val cards = listOf("apple" to "苹果", "pear" to "梨", "plum" to "李子").mapIndexed { i, (q, a) -> FlashcardResp(cardIds[i], q, a) }
        store.saveFlashcardMetadata(setId, "Fruit", "", "1", "3", cardIds, "2026-01-01")
        store.saveCards(cards, setId)
        store.markCollectionComplete(setId)
    }

    @After
    fun tearDown() = db.close()

    /** Runs the main looper until [done] holds (Room answers on its own threads). */
    private fun until(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun spacedRepetitionComesBackToUnmasteredCardsUntilAllAreEasy() {
        val vm = FlashCardPracticeScreenViewModel(FlashCardApi(HttpClient(), store), FlashCardDataRepository(store), db.studyStatsDao(), store)
        vm.setCards(cardIds, setId)
        until { vm.cardsView.all { it.loadState == FlashCardMode.SequentialMode } }
        var finished = false
        fun rate(r: ReviewRating) {
            val id = vm.cardsView[vm.currentIndex.intValue].id
            vm.rateCard(id, r, { vm.reportResult(id, learnedAfter(r)) }, { finished = true })
            // each rating leaves its card's learned state in the store
            until { runBlocking { store.getCardSnapshots(listOf(id)) }.single().learned == learnedAfter(r).toString() }
        }
        rate(ReviewRating.EasyRating)
        assertEquals(1, vm.currentIndex.intValue)
        rate(ReviewRating.ForgetRating)
        rate(ReviewRating.HardRating)
        // past the last card: back to the first one not yet easy
        assertEquals(1, vm.currentIndex.intValue)
        rate(ReviewRating.EasyRating)
        assertEquals(2, vm.currentIndex.intValue)
        assertEquals("3/3", vm.progress.value.let { "${it.titleLeft}/${it.titleRight}" })
        rate(ReviewRating.EasyRating)
        assertTrue(finished)
        assertEquals(listOf(3, 1, 1), listOf(vm.masteredCount.intValue, vm.fuzzyCount.intValue, vm.unknownCount.intValue))
        vm.undoLast()
        assertEquals(2, vm.currentIndex.intValue)
    }

    @Test
    fun cardIsReadAloud() {
        val tts = TtsManager(ctx)
        val shadow = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        shadow.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(tts.canSpeak("<p>apple &amp; pear</p>"))
        tts.speak(TtsManager.htmlToPlainText("<p>apple &amp; pear</p>"))
        assertEquals("apple & pear", shadow.lastSpokenText)
    }
}
