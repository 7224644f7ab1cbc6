/*
 * Holds the state of one flash-card set for its screens: the set's detail, three paged card lists
 * (all, collected, search), a card cache and the rendered HTML of each card's question and answer.
 * Each list runs through a PagingController whose request lambda calls the repository or the
 * search API. pageLoaded turns each result into replacing or appended rows and fills the cache on
 * the way. initCollection must run before loadDetail, refreshData or any list load, because they
 * all read collectionIdStateFlow and the fromCover flag it sets. The needRefresh flags decide
 * which lists a refresh or tab switch reloads, while edits patch the lists in place.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import com.torvelio.app.GlobalApplication
import app.paging.PagingController
import app.paging.PagingUiState
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.dao.RecentlyStudiedDao
import com.torvelio.app.data.dao.RecentlyStudiedItemEntity
import com.torvelio.app.data.dao.StudyStatsDao
import com.torvelio.app.data.local.FlashcardSettingsStore
import com.torvelio.app.data.local.OfflineStore
import com.torvelio.app.data.repository.FlashCardDataRepository
import com.torvelio.app.data.resp.FlashCardCollectionResp
import com.torvelio.app.data.resp.FlashCardListResp
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.CollectionApi
import com.torvelio.app.net.api.FlashCardApi
import com.torvelio.app.ui.widget.richeditor.HtmlParser
import com.torvelio.app.ui.widget.richeditor.buildLatexBitmaps
import com.torvelio.app.ui.widget.richeditor.renderScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import util.AppContext

/**
 * One rendered card side as HtmlParser.parse returns it: the styled text and the inline content
 * its placeholders refer to, keyed by placeholder id.
 */
typealias RenderedText = Pair<AnnotatedString, Map<String, InlineTextContent>>

/**
 * The view model of a flash-card set (MyFlashCardActivity): the set's detail, its card lists (all
 * and collected, each with its own learned filter), the card search, collect / uncollect, rename
 * and the recent-list entry. One instance per activity, shared by its screens.
 */
class FlashCardViewModel(
    private val recentlyStudiedDao: RecentlyStudiedDao,
    private val flashCardApi: FlashCardApi,
    private val collectionApi: CollectionApi,
    private val repository: FlashCardDataRepository,
    val settingsStore: FlashcardSettingsStore,
    private val studyStatsDao: StudyStatsDao,
    private val offlineStore: OfflineStore,
) : BaseViewModel() {

    /** Current tab and the learned filter of each tab ("-1" = none). */
    data class FlashCardDetailState(
        val currentIsAll: Boolean = true,
        val showFilter: Boolean = false,
        val learned4All: String = LearnStatus.All.state,
        val learned4Save: String = LearnStatus.All.state,
    ) {
        /**
         * Read-only aliases of the two filters; the paging lambdas read learned4All and
         * learned4Save directly.
         */
        val allFilter: String get() = learned4All
        val collectedFilter: String get() = learned4Save
    }

    // searchBarValue is the field's text as typed; keyword is the trimmed text the search last ran
    // with, and only setSearchKeyword sets it.
    data class SearchState(val searchBarValue: String = "", val keyword: String = "")

    // The set's id, empty until initCollection runs; loadDetail and renameCollection do nothing
    // while it is blank.
    val collectionIdStateFlow: MutableState<String> = mutableStateOf("")
    // Taken from the flag passed to initCollection and handed to every repository call for the
    // detail, the lists and the carousel.
    private var fromCover = true

    // Starts at Loading and changes only when a loadDetail run finishes.
    private val detailState = MutableStateFlow<DetailUiState>(DetailUiState.Loading)
    val detailStateFlow: StateFlow<DetailUiState> = detailState.asStateFlow()
    private val collectionDetail = MutableStateFlow<FlashCardCollectionResp?>(null)
    val collectionDetailFlow: StateFlow<FlashCardCollectionResp?> = collectionDetail.asStateFlow()
    // Set true by updateCardAfterEdit and back to false when a loadDetail run ends, whatever its
    // outcome.
    private val collecting = MutableStateFlow(false)
    val collectingFlow: StateFlow<Boolean> = collecting.asStateFlow()
    // True while refreshData awaits the list loads; loadDetail launches its own coroutine and
    // returns at once, so the detail is not covered.
    private val refreshing = mutableStateOf(false)
    val refreshingState: State<Boolean> = refreshing
    private val loading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loading.asStateFlow()
    // Null until getBannerList runs, and an empty list when the detail lists no card ids.
    private val bannerList = MutableStateFlow<List<FlashcardResp>?>(null)
    val bannerListFlow: StateFlow<List<FlashcardResp>?> = bannerList.asStateFlow()
    private val filterState = MutableStateFlow(FlashCardDetailState())
    val filterStateFlow: StateFlow<FlashCardDetailState> = filterState.asStateFlow()
    private val search = MutableStateFlow(SearchState())
    val searchState: StateFlow<SearchState> = search.asStateFlow()

    // Rendered sides keyed by card id; entries are only ever added, so an id rendered once is not
    // rendered again.
    private val renderedQuestionsState = MutableStateFlow<Map<String, RenderedText>>(emptyMap())
    val renderedQuestionsFlow: StateFlow<Map<String, RenderedText>> = renderedQuestionsState.asStateFlow()
    // Plain aliases of the two flows above.
    val renderedQuestions: StateFlow<Map<String, RenderedText>> get() = renderedQuestionsFlow
    private val renderedAnswersState = MutableStateFlow<Map<String, RenderedText>>(emptyMap())
    val renderedAnswersFlow: StateFlow<Map<String, RenderedText>> = renderedAnswersState.asStateFlow()
    val renderedAnswers: StateFlow<Map<String, RenderedText>> get() = renderedAnswersFlow

    /** Opens a picture tapped in a rendered row or carousel card: the set's screen gives its activity's opener. */
    var imageClickListener: HtmlParser.ImageClickListener? = null

    /** Every card seen so far, by id (the carousel, the preview and the study rounds read it). */
    private val cardCache = LinkedHashMap<String, FlashcardResp>()

    // One PagingUiState per list, written only through its controller's onStateUpdate.
    private val allCardsState = MutableStateFlow(PagingUiState())
    val allCardsPageFlow: StateFlow<PagingUiState> = allCardsState.asStateFlow()
    val allCards: StateFlow<PagingUiState> get() = allCardsPageFlow
    private val collectedCardsState = MutableStateFlow(PagingUiState())
    val collectedCardsPageFlow: StateFlow<PagingUiState> = collectedCardsState.asStateFlow()
    private val searchCardsState = MutableStateFlow(PagingUiState())
    val searchCards: StateFlow<PagingUiState> = searchCardsState.asStateFlow()

    // True means the tab's list must reload the next time it is shown; loadAllCards and
    // loadCollectedCards clear it.
    private var needRefreshAll = true
    private var needRefreshCollected = true

    // The learned filter is read when each page is requested, so a reload after a filter change
    // uses the new value; this list passes a null flag.
    private val allPaging: PagingController<FlashcardResp> = cardPaging(allCardsState) { page ->
        loadPage(allPaging, page, filterState.value.learned4All, null)
    }
    // Same as the all list, but with the collected tab's filter and the flag "1".
    private val collectedPaging: PagingController<FlashcardResp> = cardPaging(collectedCardsState) { page ->
        loadPage(collectedPaging, page, filterState.value.learned4Save, "1")
    }
    // The search goes straight to the API with the current keyword, without a learned filter or
    // fromCover.
    private val searchPaging: PagingController<FlashcardResp> = cardPaging(searchCardsState) { page ->
        flashCardApi.getSearchResultList(page, collectionIdStateFlow.value, search.value.keyword).collect { res ->
            pageLoaded(searchPaging, page, res)
        }
    }

    // distinctUntilChanged drops repeated values and drop(1) drops the first value each chain
    // emits, so the collectors see only later changes.
    init {
        // A changed filter reloads the list of its tab.
        scope.launch { FirstMappedFlow(filterState).distinctUntilChanged().drop(1).collect(FirstFlagCollector(this@FlashCardViewModel)) }
        scope.launch { SecondMappedFlow(filterState).distinctUntilChanged().drop(1).collect(SecondFlagCollector(this@FlashCardViewModel)) }
    }

    // Builds a controller that keys rows by card id and copies each state it produces straight
    // into the given flow.
    private fun cardPaging(state: MutableStateFlow<PagingUiState>, request: suspend (Int) -> Unit): PagingController<FlashcardResp> =
        PagingController<FlashcardResp>(getItemId = { it.id ?: "" }, onStateUpdate = { state.value = it }, onRequest = request)

    // Suspends until the repository returns the page, then hands the result to pageLoaded.
    private suspend fun loadPage(paging: PagingController<FlashcardResp>, page: Int, learned: String, flag: String?) {
        pageLoaded(paging, page, repository.getCards(page, collectionIdStateFlow.value, learned, flag, fromCover))
    }

    // A failed status or data that is not a FlashCardListResp only sets the controller's error
    // with the message; no rows change. Example with total_page "3": page 1 replaces the list with
    // hasMore true, and page 3 appends with hasMore false. A missing or non-numeric total_page
    // makes totalPages equal page, so paging stops after that page.
    private fun pageLoaded(paging: PagingController<FlashcardResp>, page: Int, res: ApiResult<*>) {
        val data = res.data as? FlashCardListResp
        if (res.status != ApiResult.Status.SUCCESS || data == null) {
            paging.setError(res.msg)
            return
        }
        // Null rows count as an empty page; the rows are cached before the list shows them, so
        // cachedCard can find them.
        val rows = data.rows.orEmpty()
        cacheCards(rows)
        val totalPages = data.pages?.total_page?.toIntOrNull() ?: page
        paging.addItems(rows, hasMore = page < totalPages, replace = page == 1)
    }

    /** Called on every composition of the activity: only the first id (or a new one) is taken. */
    fun initCollection(collectionId: String, resourceAccessPermissionsObtained: Boolean) {
        // The same id returns early and keeps the flags and fromCover; a new id marks both lists
        // as due but leaves the old detail and rows in place until they reload.
        if (collectionIdStateFlow.value == collectionId) return
        collectionIdStateFlow.value = collectionId
        fromCover = resourceAccessPermissionsObtained
        needRefreshAll = true
        needRefreshCollected = true
    }

    // These return the mutable flows themselves, so callers can write to them as well as read.
    fun getLoadingState(): MutableStateFlow<Boolean> = loading
    fun getBannerListState(): MutableStateFlow<List<FlashcardResp>?> = bannerList
    fun getCollectionDetailState(): MutableStateFlow<FlashCardCollectionResp?> = collectionDetail
    fun getFlashCardApi(): FlashCardApi = flashCardApi
    fun scopeOf(): CoroutineScope = scope

    fun setNeedRefreshAll(value: Boolean) { needRefreshAll = value }
    fun setNeedRefreshCollected(value: Boolean) { needRefreshCollected = value }

    /** Loads the set's detail; the first success also writes the recent-list entry. */
    fun loadDetail(saveRecord: Boolean = true, onSuccess: (() -> Unit)? = null) {
        // Without an id, nothing runs and detailState keeps its current value.
        val id = collectionIdStateFlow.value
        if (id.isBlank()) return
        scope.launch {
            // A holder the collector writes the final state into; if the collector never writes
            // it, it stays Loading and so does the detail.
            val ref = kotlin.jvm.internal.Ref.ObjectRef<UiState>()
            ref.element = UiState.Loading
            repository.getCollectionDetail(id, fromCover)
                .collect(CollectionDetailCollector(ref, this@FlashCardViewModel, onSuccess, saveRecord))
            // Runs after the flow completes. Empty maps to Success, Loading stays Loading, NoData
            // becomes Empty with its text, and any other state becomes Error with its text.
            detailState.value = when (val s = ref.element) {
                UiState.Empty -> DetailUiState.Success
                UiState.Loading -> DetailUiState.Loading
                UiState.NoData -> DetailUiState.Empty(s.text.asText())
                else -> DetailUiState.Error(s.text.asText())
            }
            collecting.value = false
        }
    }

    // An Int is treated as a string resource id and resolved through the app context; any other
    // value uses toString, and null stays null.
    private fun Any?.asText(): String? = when (this) {
        is Int -> AppContext.get().getString(this)
        else -> this?.toString()
    }

    /** Pull to refresh, resume and retry: the detail and the lists that are due. */
    fun refreshData() {
        // A list reloads when it is flagged as due or its tab is the current one. Example: on the
        // all tab with needRefreshCollected false, only the all list reloads. The loads run one
        // after the other.
        scope.launch {
            refreshing.value = true
            loadDetail()
            if (needRefreshAll || filterState.value.currentIsAll) loadAllCards(true)
            if (needRefreshCollected || !filterState.value.currentIsAll) loadCollectedCards(true)
            refreshing.value = false
        }
    }

    // The flag is cleared before the request, so it stays cleared even when the page fails.
    suspend fun loadAllCards(refresh: Boolean) {
        needRefreshAll = false
        allPaging.requestPage(refresh)
    }

    suspend fun loadCollectedCards(refresh: Boolean) {
        needRefreshCollected = false
        collectedPaging.requestPage(refresh)
    }

    /** The carousel: the set's cards, in the set's order. */
    fun getBannerList() {
        // The ids come from the stored detail, so a detail must be loaded first; with no detail
        // the carousel is set empty at once.
        val ids = collectionDetail.value?.cards.orEmpty()
        if (ids.isEmpty()) {
            bannerList.value = emptyList()
            return
        }
        loading.value = true
        scope.launch {
            repository.getCardsByIds(ids, collectionIdStateFlow.value, fromCover).collect(BannerListCollector(this@FlashCardViewModel))
        }
    }

    // Cards without an id are skipped; a later copy with the same id replaces the earlier one but
    // keeps its first insertion position in the map.
    fun cacheCards(cards: List<*>) {
        cards.filterIsInstance<FlashcardResp>().forEach { card -> card.id?.let { cardCache[it] = card } }
    }

    /** A cached card by id (the preview and the study rounds). */
    fun cachedCard(id: String): FlashcardResp? = cardCache[id]

    // Switching tabs also closes the filter menu; the target tab loads only when it is flagged as
    // due.
    fun switchTab(isAll: Boolean) {
        filterState.update { it.copy(currentIsAll = isAll, showFilter = false) }
        scope.launch {
            if (isAll && needRefreshAll) loadAllCards(true)
            if (!isAll && needRefreshCollected) loadCollectedCards(true)
        }
    }

    fun setFilterExpanded(expanded: Boolean) {
        filterState.update { it.copy(showFilter = expanded) }
    }

    // Only the current tab's filter changes; for example, on the collected tab setFilterState("2")
    // sets learned4Save alone.
    fun setFilterState(state: String) {
        filterState.update { if (it.currentIsAll) it.copy(learned4All = state) else it.copy(learned4Save = state) }
    }

    /** A row came into view: render it and page on near the end. */
    suspend fun bindAll(index: Int) = bind(if (filterState.value.currentIsAll) allPaging else collectedPaging,
        if (filterState.value.currentIsAll) allCardsState else collectedCardsState, index)

    // Search rows follow the same path as the tab lists, with the search controller and state.
    suspend fun bindSearch(index: Int) = bind(searchPaging, searchCardsState, index)

    // An index past the loaded rows skips rendering, but the controller is still asked whether to
    // load more.
    private suspend fun bind(paging: PagingController<FlashcardResp>, state: StateFlow<PagingUiState>, index: Int) {
        (state.value.items.getOrNull(index) as? FlashcardResp)?.let { preRenderRowsOf(this, listOf(it)) }
        paging.loadMoreIfNeeded(index)
    }

    // The work runs in collectOrNotBlock on the model's scope, and its result goes to onSuccess.
    fun collectOrNot(collect: Boolean, card: FlashcardResp, onSuccess: (FlashcardResp) -> Unit) {
        scope.launch { collectOrNotBlock(this@FlashCardViewModel, collect, card, onSuccess) }
    }

    /**
     * A card changed (collected / uncollected): every list shows the new copy, an uncollected card
     * leaves the collected list, counts reload.
     */
    fun updateCardAfterEdit(card: FlashcardResp) {
        // A card without an id changes nothing.
        val id = card.id ?: return
        cardCache[id] = card
        allPaging.updateItem(id) { card }
        // A card that is not collected leaves the collected list; a newly collected card is not
        // added to it here.
        if (card.collected != "1") collectedPaging.removeItem(id)
        searchPaging.updateItem(id) { card }
        // A carousel that is still null stays null.
        bannerList.update { list -> list?.map { if (it.id == id) card else it } }
        collecting.value = true
    }

    fun renameCollection(name: String) {
        val id = collectionIdStateFlow.value
        // A blank name or a missing set id does nothing; otherwise loading is raised before the
        // call.
        if (name.isBlank() || id.isBlank()) return
        loading.value = true
        scope.launch { collectionApi.editCollectionName(id, name).collect(ChangeNameResultHandler(this@FlashCardViewModel, name)) }
    }

    /** Keeps the detail and writes it as the set's entry in the recent list. */
    fun saveCollectionRecord(detail: FlashCardCollectionResp) {
        // Storing the detail here is what lets getBannerList find the set's card ids.
        collectionDetail.value = detail
        val id = collectionIdStateFlow.value
        // The question count falls back from summary.total to info.op_num, then to empty; the time
        // is local time in the given pattern.
        val entry = RecentlyStudiedItemEntity(
            name = detail.info?.name ?: "",
            collectionId = id,
            questionCount = detail.summary?.total ?: detail.info?.op_num ?: "",
            time = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(Date()),
            type = 1,
        )
        scope.launch {
            // The entry is stored as JSON text under the user's uid and the set's id.
            recentlyStudiedDao.insertAndMaintainLimit(GlobalApplication.currentUser?.uid.toString(), id, Json.encodeToString(RecentlyStudiedItemEntity.serializer(), entry))
        }
    }

    /** A study round changes the cards' learned state: the lists reload when the set shows again. */
    fun prepareSpacedRepetition() {
        // Only flags the lists; nothing reloads until refreshData or switchTab runs.
        needRefreshAll = true
        needRefreshCollected = true
    }

    fun setSearchBarValue(value: String) {
        search.update { it.copy(searchBarValue = value) }
    }

    fun setSearchKeyword(keyword: String) {
        // Every call restarts the search from page 1, even when the keyword is unchanged.
        search.update { it.copy(keyword = keyword.trim()) }
        scope.launch { searchPaging.requestPage(true) }
    }

    fun resetSearch() {
        // Clears the typed text, the keyword and the result rows together.
        search.value = SearchState()
        searchPaging.clearItems()
    }

    companion object {
        /** Renders the question and answer HTML of each card for the lists and the carousel. */
        suspend fun preRenderRowsOf(model: FlashCardViewModel, data: List<*>) {
            // Skips cards with a null id and any id already in the questions map.
            val cards = data.filterIsInstance<FlashcardResp>()
                .filter { it.id != null && it.id !in model.renderedQuestionsState.value }
            if (cards.isEmpty()) return
            // The rendering runs on the default dispatcher, off the caller's thread.
            val rendered = withContext(Dispatchers.Default) {
                cards.map { card -> Triple(card.id!!, render(model, card.question), render(model, card.answer)) }
            }
            // Questions and answers are stored in two separate updates, so for a moment a question
            // can exist without its answer.
            model.renderedQuestionsState.update { map -> map + rendered.associate { it.first to it.second } }
            model.renderedAnswersState.update { map -> map + rendered.associate { it.first to it.third } }
        }

        /** As RichTextDisplayWithLatex renders: formulas as images (16 sp), a tapped picture goes to the model's listener. */
        private suspend fun render(model: FlashCardViewModel, html: String?): RenderedText {
            // Formula height is 16 sp converted to pixels with the display density; at density
            // 2.75 that is 44 px.
            val context = AppContext.get()
            val metrics = context.resources.displayMetrics
            val latexBitmaps = withContext(renderScope) { buildLatexBitmaps(context, html ?: "", 16f * metrics.density) }
            val parser = HtmlParser()
            // The listener looks up model.imageClickListener at tap time, so a listener set after
            // rendering still gets the taps.
            parser.setImageClickListener(object : HtmlParser.ImageClickListener {
                override fun onImageClick(url: String) { model.imageClickListener?.onImageClick(url) }
            })
            // Density comes from the display density and the user's font scale, so sp sizes follow
            // the system setting.
            return parser.parse(html ?: "", null, latexBitmaps, Density(metrics.density, context.resources.configuration.fontScale))
        }
    }
}
