/*
 * A view model holds a deck of flash cards shown one at a time, each with a review rating and a
 * load mode. loadCards fills the list once, with every card unrated. updateCardState records a
 * rating, pushes an undo entry holding the previous rating and index, and saves a numeric grade
 * offline in the background; undo reverses both. A selection of ids limits which cards
 * moveToNextCard and the statistics consider. fetchNearbyEasyCards marks nearby cards RandomMode
 * while a network request runs, then returns them to SequentialMode and emits the fetched details
 * on updatesFlow.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import app.account.log
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.dao.OfflineCardEntity
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.repository.FlashCardDataRepository
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.FlashCardApi
import com.torvelio.app.ui.flashcard.FlashCardMode.RandomMode
import com.torvelio.app.ui.flashcard.FlashCardMode.SequentialMode
import com.torvelio.app.ui.widget.ReviewRating
import com.torvelio.app.ui.widget.ReviewRating.EasyRating
import com.torvelio.app.ui.widget.ReviewRating.ForgetRating
import com.torvelio.app.ui.widget.ReviewRating.HardRating
import com.torvelio.app.ui.widget.ReviewRating.InDevelopmentRating
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 不背 核心 VM
 */
class FlashCardEasyFlashViewModel(
    private val api: FlashCardApi,
    private val dataRepo: FlashCardDataRepository,
    private val offlineStore: OfflineStore
) : BaseViewModel() {

    /** 列表中当前选中的索引状态 */
    val currentIndexState = mutableIntStateOf(0)

    /**
     * Elements are replaced through copy rather than changed in place, so that Compose sees each
     * change; cardsSnapshot reads this same list rather than a copy.
     */
    private val cards = mutableStateListOf<EasyCard>()

    /** 全部卡片快照 */
    val cardsSnapshot: List<EasyCard> get() = cards

    /** 当前闪卡集的 ID 状态 */
    private val colIdState = mutableStateOf("")

    /** 卡片详情更新流 */
    private val cardUpdates = MutableSharedFlow<List<FlashcardResp>>(
        extraBufferCapacity = 1
    )
    /** 卡片详情更新数据流 */
    val updatesFlow: SharedFlow<List<FlashcardResp>> = cardUpdates

    /**
     * prevIndex is currentIndexState at the time of the rating, and undo jumps back to it.
     */
    data class UndoEntry(val id: String, val prevIndex: Int, val prevState: ReviewRating) {
        /** The stored card as it was before this rating, once its grade is saved; undo puts it back. */
        var stored: Deferred<OfflineCardEntity?>? = null
    }

    /**
     * Holds at most 10 entries; updateCardState drops the oldest entry once an eleventh is pushed.
     */
    private val undoStack = ArrayDeque<UndoEntry>()

    /** 是否有可撤销动作的状态 */
    val canUndoState = mutableStateOf(false)

    /** 选中卡片的索引状态 */
    val selectedIndexState = mutableIntStateOf(0)
    /** 总卡片数状态 */
    val totalCountState = mutableIntStateOf(0)

    /**
     * Starts as not completed, with zero easy cards, zero hard cards and a zero rate.
     */
    private val statsState = MutableStateFlow(FlashCardState(false, 0, 0, 0))

    /** 统计数据观察流 */
    val stats: StateFlow<FlashCardState> = statsState.asStateFlow()

    /** 当前选中的卡片 ID 集合 */
    private var selectedIds: Set<String> = emptySet()

    /**
     * 移动到下一张卡片
     */
    fun moveToNextCard(currentIndex: Int) {
        // Scans forward for the first card that is in the selection and not rated Easy. For
        // example, with [A Easy, B Easy, C Hard] and currentIndex 0, B is skipped and index 2 is
        // chosen. If no card qualifies, the index stays unchanged.
        val maxIndex = cards.size - 1
        var index = currentIndex + 1
        while (index <= maxIndex) {
            val inSelected = selectedIds.isEmpty() || selectedIds.contains(cards[index].id)
            if (inSelected && cards[index].learnState != EasyRating) {
                currentIndexState.intValue = index
                return
            }
            if (index == maxIndex) break
            index++
        }
    }

    /**
     * 加载卡片列表
     *
     * @param colId 当前集合 ID
     */
    fun loadCards(ids: List<String>, colId: String) {
        // Undo history is cleared even when the early return below keeps the existing cards.
        undoStack.clear()
        canUndoState.value = false
        if (cards.isNotEmpty()) return
        colIdState.value = colId
        // Every card starts unrated and in SequentialMode.
        cards.addAll(ids.map { EasyCard(it, InDevelopmentRating, SequentialMode) })
        updateTotalCount(cards.size)
    }

    /**
     * 清空选择，重置所有状态
     *
     */
    fun clearSelection() {
        selectedIds = emptySet()
        for (i in cards.indices) {
            cards[i] = cards[i].copy(learnState = InDevelopmentRating)
        }
        undoStack.clear()
        canUndoState.value = false
        updateStats()
        currentIndexState.intValue = 0
        updateTotalCount(cards.size)
    }

    /**
     * 更新总卡片数
     *
     * @param total 总卡片数
     */
    fun updateTotalCount(total: Int) {
        totalCountState.intValue = total
    }

    /**
     * 选择全部待认识卡片，跳过已简单卡片
     *
     */
    fun selectPendingCards() {
        // The selection is taken before the reset, so Easy cards stay out of it. If every card is
        // Easy, the set is empty, and updateStats and moveToNextCard then treat every card as in
        // scope.
        selectedIds = cards.filter { it.learnState != EasyRating }.map { it.id }.toSet()
        for (i in cards.indices) {
            if (cards[i].learnState != EasyRating) {
                cards[i] = cards[i].copy(learnState = InDevelopmentRating)
            }
        }
        updateStats()
        updateTotalCount(selectedIds.size)
        // Progress restarts at position 1; currentIndex moves to the first card not rated Easy and
        // stays put if there is none.
        selectedIndexState.intValue = 1
        cards.forEachIndexed { index, card ->
            if (card.learnState != EasyRating) {
                currentIndexState.intValue = index
                return
            }
        }
    }

    /**
     * 获取附近简单卡片
     * 当前卡片为 SequentialMode 时，从网络获取附近同状态卡片的详情
     *
     */
    fun fetchNearbyEasyCards() {
        // Returns when the current index is outside the list.
        val item = cards.getOrNull(currentIndexState.intValue) ?: return
        if (item.loadState == SequentialMode) {
            val nearbyIds = getNearbyEasyCards(currentIndexState.intValue).map { it.id }
            fetchEasyCardsByNet(
                ids = nearbyIds,
                colId = colIdState.value
            )
        }
    }

    /**
     * 撤销上一次操作
     *
     */
    fun undo() {
        val entry = undoStack.removeLastOrNull() ?: return
        for (i in cards.indices) {
            if (cards[i].id == entry.id) {
                cards[i] = cards[i].copy(learnState = entry.prevState)
            }
        }
        currentIndexState.intValue = entry.prevIndex
        canUndoState.value = undoStack.isNotEmpty()
        updateStats()
        // The restore waits for the grade save to finish. It runs in its own coroutine, so undo
        // itself does not block.
        entry.stored?.let { stored -> scope.launch { stored.await()?.let { offlineStore.restoreLearnState(it) } } }
    }

    /**
     * 更新卡片的学习状态
     *
     * @param id    卡片 ID
     * @param state 新的学习状态
     */
    fun updateCardState(id: String, state: ReviewRating) {
        // An id that is not in the list counts as unrated. Such an id changes no card, but it can
        // still push an undo entry.
        val prevState = cards.find { it.id == id }?.learnState ?: InDevelopmentRating
        for (i in cards.indices) {
            if (cards[i].id == id) {
                cards[i] = cards[i].copy(learnState = state)
            }
        }
        // Only a real change is recorded, so rating a card the same way twice adds no entry.
        if (state != prevState) {
            undoStack.addLast(UndoEntry(id, currentIndexState.intValue, prevState))
            while (undoStack.size > 10) undoStack.removeFirst()
        }
        canUndoState.value = undoStack.isNotEmpty()
        updateStats()

        // Unrated and any other rating return here, so nothing is saved and no deferred save is
        // attached.
        val grade = when (state) {
            EasyRating -> "5"
            HardRating -> "3"
            ForgetRating -> "1"
            else -> return
        }

        val stored = scope.async {
            offlineStore.updateGrade(id,grade)
        }
        // The deferred save is attached only to the entry that this call pushed.
        if (state != prevState) undoStack.last().stored = stored

    }

    /**
     * 根据剩余待学习卡片数量更新当前进度序号
     *
     */
    fun updateRemainingCount() {
        val remaining = cards.count { it.learnState == InDevelopmentRating }
        // For example, with a total of 20 and 15 cards still unrated, the position is 6. The
        // unrated count covers every card, even when a selection is active.
        selectedIndexState.intValue = totalCountState.intValue - remaining + 1
    }

    private fun updateStats() {
        // This local name shadows the view model's coroutine scope inside this method.
        val scope = if (selectedIds.isEmpty()) cards else cards.filter { it.id in selectedIds }
        val hard = scope.count { it.learnState == HardRating || it.learnState == ForgetRating }
        val simple = scope.count { it.learnState == EasyRating }
        val total = hard + simple
        // The percentage is truncated by integer division: 2 easy and 1 hard gives 66.
        val rate = if (total == 0) 0 else simple * 100 / total
        // An empty scope counts as completed.
        val hasCompleted = scope.none { it.learnState == InDevelopmentRating }
        statsState.update { FlashCardState(hasCompleted, simple, hard, rate) }
    }

    private fun setCardsStatus(status: FlashCardMode, ids: List<String>) {
        for (id in ids) {
            // Sets the field on the existing element instead of replacing it in the list.
            cards.find { it.id == id }?.loadState = status
        }
    }

    private fun getNearbyEasyCards(currentIndex: Int): List<EasyCard> {
        if (cards.isEmpty()) return emptyList()
        // The window spans up to 21 cards around the current one: with 50 cards and currentIndex
        // 3, it covers indexes 0..13. Cards already in RandomMode are filtered out, so they are
        // not requested again.
        val start = maxOf(0, currentIndex - 10)
        val end = minOf(cards.size - 1, currentIndex + 10)
        return cards.slice(start..end).filter { it.loadState == SequentialMode }
    }

    private fun fetchEasyCardsByNet(ids: List<String>, colId: String) {
        scope.launch {
            // Marking the cards RandomMode before collecting keeps overlapping calls from
            // requesting the same cards.
            setCardsStatus(RandomMode, ids)
            dataRepo.getCardsByIds(ids, colId, true).collect { result ->
                log("status = ${result.status}, msg = ${result.message},code = ${result.code}", "handleResult")
                when (result.status) {
                    ApiResult.Status.FAILURE -> setCardsStatus(SequentialMode, ids)
                    // On success, every requested id returns to SequentialMode, even when data is
                    // null.
                    ApiResult.Status.SUCCESS -> result.data.also { setCardsStatus(SequentialMode, ids) }?.let { list ->
                        if (list.isNotEmpty()) {
                            // tryEmit never suspends; with an extra buffer of 1, an emission that
                            // finds the buffer full is dropped.
                            cardUpdates.tryEmit(list)
                            for (detail in list) {
                                // A returned detail whose id matches no card is ignored.
                                val index = cards.indexOfFirst { it.id == detail.id }
                                if (index != -1) {
                                    // Every requested id is back in SequentialMode; a returned one
                                    // is also replaced so the list changes.
                                    cards[index] = cards[index].copy(loadState = SequentialMode)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
