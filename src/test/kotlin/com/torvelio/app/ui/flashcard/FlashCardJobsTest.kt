package com.torvelio.app.ui.flashcard

import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import app.speech.TtsManager
import com.torvelio.app.data.dao.DatabaseModule
import com.torvelio.app.data.dao.UserDataBase
import com.torvelio.app.data.local.FlashcardSettingsStore
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.repository.FlashCardDataRepository
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.net.api.CollectionApi
import com.torvelio.app.net.api.FlashCardApi
import com.torvelio.app.offlineStoreOn
import com.torvelio.app.ui.flashcard.settings.FlashCardSettingsViewModel
import com.torvelio.app.ui.flashcard.settings.SyncState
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
import util.AppContext

/** The flash-card jobs on a stored set of three cards, through the app's view models and store, and reading a card aloud. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlashCardJobsTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: UserDataBase
    private lateinit var store: OfflineStore
    private val setId = "local_1_set"
    private val cardIds = listOf("${setId}_1", "${setId}_2", "${setId}_3")

    @Before
    fun setUp() = runBlocking {
        AppContext.set(ctx)
        db = DatabaseModule.provideUserDatabase(ctx)
        store = offlineStoreOn(db)
        val cards = listOf("apple" to "苹果", "pear" to "梨", "plum" to "李子").mapIndexed { i, (q, a) ->
            FlashcardResp(cardIds[i], q, a)
        }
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

    private fun setModel(): FlashCardViewModel {
        val client = HttpClient()
        return FlashCardViewModel(
            db.recentlyStudiedDao(), FlashCardApi(client, store), CollectionApi(client, store),
            FlashCardDataRepository(store), FlashcardSettingsStore(), db.studyStatsDao(), store,
        ).apply { initCollection(setId, true) }
    }

    private fun ids(vm: FlashCardViewModel, all: Boolean) =
        (if (all) vm.allCardsPageFlow else vm.collectedCardsPageFlow).value.items.map { (it as FlashcardResp).id }

    @Test
    fun browseCollectSearchAndRename() {
        val vm = setModel()
        vm.refreshData()
        until { vm.detailStateFlow.value == DetailUiState.Success && ids(vm, true).size == 3 }
        assertEquals(cardIds, vm.collectionDetailFlow.value?.cards)
        until { vm.bannerListFlow.value?.size == 3 }

        // collect the second card: the collected tab shows it
        val pear = vm.allCardsPageFlow.value.items[1] as FlashcardResp
        vm.collectOrNot(true, pear) { vm.updateCardAfterEdit(it) }
        until { vm.collectingFlow.value }
        // as the set's screen does when collecting turns true
        vm.setNeedRefreshAll(true)
        vm.setNeedRefreshCollected(true)
        vm.loadDetail()
        until { !vm.collectingFlow.value && vm.collectionDetailFlow.value?.collected?.count == "1" }
        vm.switchTab(false)
        until { ids(vm, false) == listOf(pear.id) }
        // uncollected on the collected tab, it leaves that list at once
        vm.collectOrNot(false, vm.collectedCardsPageFlow.value.items.single() as FlashcardResp) { vm.updateCardAfterEdit(it) }
        until { ids(vm, false).isEmpty() }

        vm.setSearchKeyword("PEA")
        until { vm.searchCards.value.items.map { (it as FlashcardResp).id } == listOf(pear.id) }
        vm.setSearchKeyword("kiwi")
        until { vm.searchCards.value.items.isEmpty() && vm.searchCards.value.loadState !is app.paging.LoadState.Loading }

        vm.renameCollection("Fruit 2")
        until { runBlocking { store.findCollection(setId)?.name } == "Fruit 2" }
        until { vm.collectionDetailFlow.value?.info?.name == "Fruit 2" }
    }

    @Test
    fun filterByLearnedState() = runBlocking {
        store.updateGrade(cardIds[0], "5")
        val vm = setModel()
        vm.refreshData()
        until { ids(vm, true).size == 3 }
        vm.setFilterState(LearnStatus.Mastered.state)
        until { ids(vm, true) == listOf(cardIds[0]) }
    }

    /** The card lists' paging: a refresh that comes while a page loads is dropped whole, so the next page follows the loaded one. */
    @Test
    fun refreshDroppedWhileAPageLoads() = runBlocking {
        val asked = ArrayList<Int>()
        val paging = app.paging.PagingController<String>(getItemId = { it }, onStateUpdate = {}, onRequest = { asked += it })
        paging.requestPage(refresh = true)
        paging.addItems(listOf("a", "b", "c"), hasMore = true, replace = true)
        paging.requestPage(refresh = false)
        paging.requestPage(refresh = true)
        paging.addItems(listOf("d", "e", "f"), hasMore = true, replace = false)
        paging.loadMoreIfNeeded(5)
        assertEquals(listOf(1, 2, 3), asked)
    }

    @Test
    fun easyFlashRoundCountsTheRatingsAndStoresTheGrades() {
        val vm = FlashCardEasyFlashViewModel(FlashCardApi(HttpClient(), store), FlashCardDataRepository(store), store)
        vm.loadCards(cardIds, setId)
        vm.updateCardState(cardIds[0], ReviewRating.EasyRating)
        vm.updateCardState(cardIds[1], ReviewRating.ForgetRating)
        assertEquals(FlashCardState(false, 1, 1, 50), vm.stats.value)
        vm.updateCardState(cardIds[2], ReviewRating.EasyRating)
        assertEquals(FlashCardState(true, 2, 1, 66), vm.stats.value)
        fun learned() = runBlocking { store.getCards(setId).map { it.learned } }
        until { learned() == listOf("2", "1", "2") }
        vm.undo()
        assertEquals(FlashCardState(false, 1, 1, 50), vm.stats.value)
        // the undone grade leaves the store too
        until { learned() == listOf("2", "1", "0") }
        // the forgotten card is the one to review again
        vm.updateCardState(cardIds[2], ReviewRating.EasyRating)
        vm.selectPendingCards()
        assertEquals(1, vm.totalCountState.intValue)
        assertEquals(1, vm.currentIndexState.intValue)
        until { learned() == listOf("2", "1", "2") }
    }

    @Test
    fun spacedRepetitionComesBackToUnmasteredCardsUntilAllAreEasyAndSyncs() {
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

        // the five results wait in the study records until the settings screen syncs them
        until { runBlocking { db.studyStatsDao().countByUser("") } == 5 }
        val settings = FlashCardSettingsViewModel(FlashcardSettingsStore(), FlashCardApi(HttpClient(), store), db.studyStatsDao())
        until { settings.pendingCount.value == 5 }
        settings.syncPracticeResults()
        until { settings.syncState.value is SyncState.Success && settings.pendingCount.value == 0 }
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
