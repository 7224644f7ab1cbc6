/*
 * Runs one flashcard practice session: it keeps an observable list of cards, the current position,
 * per-rating counters, an undo history and a progress title for the UI. setCards seeds the list,
 * and loadNearbyCards with fetchEasyCards fetches the cards around the current position. While a
 * fetch is in flight, those cards are tagged RandomMode, and they go back to SequentialMode once
 * it ends. rateCard records a rating, pushes an undo entry and moves to the next card not yet
 * rated easy. It wraps to the start when needed and signals completion only once every card is
 * easy. Each practice result is written through reportResult to both offline stores.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.torvelio.app.BaseViewModel
import com.torvelio.app.GlobalApplication
import com.torvelio.app.data.dao.OfflinePracticeRecordEntity
import com.torvelio.app.data.dao.StudyStatsDao
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.repository.FlashCardDataRepository
import com.torvelio.app.data.resp.FlashCardCollectionResp
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.net.api.FlashCardApi
import com.torvelio.app.ui.widget.ReviewRating
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.time.TimeSource

class FlashCardPracticeScreenViewModel(
    private val flashCardApi: FlashCardApi,
    private val flashCardDataRepo: FlashCardDataRepository,
    private val offlinePracticeRecordDao: StudyStatsDao,
    private val offlineStore: OfflineStore,
) : BaseViewModel() {

    /**
     * Snapshot taken before a rating changes a card: which card it was, the index it was rated at
     * and its previous learnState, so undoLast can restore both.
     */
    data class UndoEntry(
        val id: String,
        val prevIndex: Int,
        val prevState: ReviewRating,
    )

    private val timeSource = TimeSource.Monotonic
    /**
     * Stays null until startTimer is called, so elapsedSeconds reports 0 before then.
     */
    private var startTime: TimeSource.Monotonic.ValueTimeMark? = null

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Set by setCards and passed with every card fetch.
     */
    private var collectionId: String by mutableStateOf("")

    private val cards = mutableStateListOf<EasyCard>()
    /**
     * Exposes the same list object as cards, so the UI sees every change made here.
     */
    val cardsView: SnapshotStateList<EasyCard> = cards

    private val _currentIndex = mutableIntStateOf(0)
    /**
     * The writable state holder itself is exposed, so callers can also move the index.
     */
    val currentIndex: MutableIntState = _currentIndex

    private val _masteredCount = mutableIntStateOf(0)
    val masteredCount: MutableIntState = _masteredCount
    private val _fuzzyCount = mutableIntStateOf(0)
    val fuzzyCount: MutableIntState = _fuzzyCount
    private val _unknownCount = mutableIntStateOf(0)
    val unknownCount: MutableIntState = _unknownCount

    /**
     * With no replay, reports emitted while nobody collects are dropped. The one-slot buffer lets
     * tryEmit succeed without suspending.
     */
    private val _reportFlow = MutableSharedFlow<List<FlashcardResp>>(extraBufferCapacity = 1)
    val reportFlow: SharedFlow<List<FlashcardResp>> = _reportFlow
    /**
     * Holds at most 10 entries (trimmed in rateCard) and is cleared by every setCards call, even
     * one that keeps the existing cards.
     */
    private val undoStack = ArrayDeque<UndoEntry>()
    private val _canUndo = mutableStateOf(false)
    val canUndo: MutableState<Boolean> = _canUndo

    private val _submitting = MutableStateFlow(false)
    val submitting = _submitting.asStateFlow()

    /**
     * titleLeft is the displayed position count, titleRight the card total.
     */
    data class TitleData(val titleLeft: Int, val titleRight: Int, val progress: Float)

    private val _progress = MutableStateFlow(TitleData(0, 0, 0f))
    val progress = _progress.asStateFlow()

    private val _collection = MutableStateFlow(FlashCardCollectionResp())
    val collection = _collection.asStateFlow()

    // Cards within 10 positions of the index that have not been loaded yet
    private fun getNearbyCards(index: Int): List<EasyCard> {
        if (cards.isEmpty()) return emptyList()
        // The window is clamped to the list bounds: with 30 cards, index 3 covers 0..13 and index
        // 25 covers 15..29. Cards already tagged RandomMode are left out, which keeps in-flight
        // ids from being requested twice.
        return cards.slice(
            IntRange(
                max(0, index - 10),
                min(cards.size - 1, index + 10)
            )
        ).filter { it.loadState == FlashCardMode.SequentialMode.instance }
    }

    val elapsedSeconds: Long
        get() = startTime?.elapsedNow()?.inWholeSeconds ?: 0

    /**
     * Ids not in the list are ignored, and only the first card with a given id is changed.
     */
    private fun setModeForIds(mode: FlashCardMode, ids: List<String>) {
        ids.forEach { id ->
            cards.find { it.id == id }?.loadState = mode
        }
    }

    fun fetchEasyCards(ids: List<String>) {
        viewModelScope.launch {
            // The ids are tagged before the request, so getNearbyCards skips them and rateCard
            // refuses to rate while the current card is among them. Both the success and failure
            // paths restore SequentialMode.
            setModeForIds(FlashCardMode.RandomMode.instance, ids)
            flashCardDataRepo.getCardsByIds(ids, collectionId, true)
                .collect { res ->
                    handleResult(res, onFail = {
                        setModeForIds(FlashCardMode.SequentialMode.instance, ids)
                    }, onSuccess = {
                        setModeForIds(FlashCardMode.SequentialMode.instance, ids)
                        it?.let { d ->
                            if (d.isNotEmpty()) _reportFlow.tryEmit(d)
                            // All requested ids are reset to SequentialMode; those present in the
                            // response are also replaced below.
                            val iterator = d.listIterator()
                            // Writing a copied element back into the snapshot list is a list
                            // change the UI observes, whereas setModeForIds only changes a
                            // property of an existing element.
                            while (iterator.hasNext()) {
                                val r = iterator.next()
                                val i = cards.indexOfFirst { c -> c.id == r.id }
                                if (i != -1) {
                                    cards[i] = cards[i].copy(loadState = FlashCardMode.SequentialMode.instance)
                                }
                            }
                        }
                    })
                }
        }
    }

    fun fetchCollectionDetail(
        colId: String, onSuccess: (FlashCardCollectionResp?) -> Unit,
        onFail: () -> Unit,
    ) {
        viewModelScope.launch {
            _loading.value = true
            // Loading is raised before a 200 ms pause and cleared on each result the repository
            // flow emits, before the callbacks run.
            delay(200)
            flashCardDataRepo.getCollectionDetail(colId, true)
                .collect { res ->
                    _loading.value = false
                    handleResult(res, onFail = {
                        onFail.invoke()
                    }) {
                        onSuccess.invoke(it)
                    }
                }
        }
    }

    fun setCards(ids: List<String>, colId: String, force: Boolean = false) {
        // Undo history is cleared on every call. The rest of the reset only happens when forced or
        // when no cards are loaded yet.
        undoStack.clear()
        _canUndo.value = false
        if (!force && cards.isNotEmpty()) return
        collectionId = colId
        _currentIndex.intValue = 0
        _masteredCount.intValue = 0
        _fuzzyCount.intValue = 0
        _unknownCount.intValue = 0
        cards.clear()
        cards.addAll(ids.map {
            // Every id starts with InDevelopmentRating, which is not easy, so findNextPending
            // treats it as pending.
            EasyCard(
                id = it,
                learnState = ReviewRating.InDevelopmentRating,
                loadState = FlashCardMode.SequentialMode.instance
            )
        })
        loadNearbyCards()
        updateProgress()
    }

    fun startTimer() {
        startTime = timeSource.markNow()
    }

    fun reportResult(id: String, status: Int) {
        // Elapsed time is read when the call is made, not when the coroutine runs.
        val time = elapsedSeconds.toInt()
        viewModelScope.launch {
            offlineStore.saveRecord(id, status.toString())
            val uid = GlobalApplication.currentUser()?.uid ?: ""
            // A missing user gives an empty uid, and an id that is not numeric is stored as 0.
            offlinePracticeRecordDao.insert(OfflinePracticeRecordEntity(0, uid, id.toIntOrNull() ?: 0, status, time.toLong(), System.currentTimeMillis()))
        }
    }

    fun setSubmitting(value: Boolean) {
        _submitting.value = value
    }

    fun rateCard(
        id: String,
        status: ReviewRating,
        onFinish: () -> Unit,
        onTotalFinish: () -> Unit,
    ) {
        // Assumes the list is non-empty and currentIndex is in range. It also assumes the id is
        // present, because the lookup below indexes with whatever indexOfFirst returns.
        val card = cards[_currentIndex.intValue]
        if (card.loadState == FlashCardMode.RandomMode.instance) return
        val lastIndex = cards.size - 1
        val i = cards.indexOfFirst { it.id == id }
        val prevState = cards[i].learnState
        cards[i].learnState = status
        when (status) {
            // Counters count every rating given, including repeats of the same card, and undoLast
            // does not decrement them.
            ReviewRating.EasyRating -> _masteredCount.intValue++
            ReviewRating.HardRating -> _fuzzyCount.intValue++
            ReviewRating.ForgetRating -> _unknownCount.intValue++
            else -> {}
        }
        // Re-rating a card with its current state leaves no undo entry. Past 10 entries the oldest
        // is dropped.
        if (status != prevState) {
            undoStack.addLast(UndoEntry(id, _currentIndex.intValue, prevState))
            // keep at most 10 undo steps
            while (undoStack.size > 10) undoStack.removeFirst()
        }
        _canUndo.value = undoStack.isNotEmpty()
        updateProgress()
        onFinish.invoke()

        // First searches after the current card. For example, with states [Easy, just rated Hard,
        // Easy, Forget] at index 1, the next card is index 3.
        val nextPending = findNextPending(_currentIndex.intValue + 1, lastIndex)
        if (nextPending != null) {
            _currentIndex.intValue = nextPending
            return
        }

        // With nothing pending ahead, the search restarts at index 0, so skipped or downgraded
        // earlier cards come back.
        val allMastered = cards.all { it.learnState == ReviewRating.EasyRating }
        if (!allMastered) {
            val resetForward = findNextPending(0, lastIndex)
            if (resetForward != null) {
                _currentIndex.intValue = resetForward
                return
            }
        }

        // Reached only when every card is rated easy, after onFinish has already run for this
        // rating.
        onTotalFinish.invoke()
    }

    fun loadNearbyCards() {
        // Fetching only starts when the current card is not already being fetched.
        val card = cards.getOrNull(_currentIndex.intValue) ?: return
        if (card.loadState != FlashCardMode.SequentialMode.instance)
            return

        fetchEasyCards(getNearbyCards(_currentIndex.intValue).map { it.id })
    }

    fun undoLast() {
        val entry = undoStack.removeLastOrNull() ?: return
        val i = cards.indexOfFirst { it.id == entry.id }
        // Only learnState and the index are restored; loadState and the counters stay as they are.
        if (i != -1) cards[i].learnState = entry.prevState
        _currentIndex.intValue = entry.prevIndex
        _canUndo.value = undoStack.isNotEmpty()
        updateProgress()
    }

    fun setCollection(data: FlashCardCollectionResp) {
        _collection.value = data
    }

    fun updateProgress() {
        val mastered = cards.count { it.learnState == ReviewRating.EasyRating }
        val total = cards.size
        // The title counts the card being worked on: 2 of 10 mastered shows 3/10 and 0.3, and it
        // is capped at the total when all are mastered.
        val displayMastered = min(mastered + 1, total)
        val progress = displayMastered.toFloat() / total.toFloat()
        _progress.value = _progress.value.copy(titleLeft = displayMastered, titleRight = total, progress = progress)
    }

    // First card in [from, to] that is not yet rated easy
    fun findNextPending(from: Int, to: Int): Int? {
        // Both ends are inclusive. The caller must keep "to" below cards.size, and an inverted
        // range yields null.
        if (from > to) return null
        for (i in from..to) {
            if (cards[i].learnState != ReviewRating.EasyRating)
                return i
        }
        return null
    }
}
