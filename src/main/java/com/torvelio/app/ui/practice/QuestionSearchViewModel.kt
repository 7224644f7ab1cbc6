/*
 * Drives a question search screen: it holds the keyword and search bar text, an id context, a
 * plain question list, and a paged list of search results. Setting a new non-empty keyword starts
 * a refresh. PagingController then calls fetchSearchPage for each page, which reads the keyword
 * and colId at that moment and returns the items or error to the controller. The controller's
 * state is copied into pagingState. A successful collect or uncollect rewrites the question in
 * both lists.
 */
package com.torvelio.app.ui.practice

import app.account.log
import app.paging.PagingController
import app.paging.PagingUiState
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.QuestionApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class QuestionSearchViewModel(
    private val questionApi: QuestionApi
) : BaseViewModel() {

    data class State4Id(val colId: String, val uid: String, val idList: List<String>)
    data class State4Search(val keyword: String = "", val searchBarValue: String = "")

    private val state4Id = MutableStateFlow<State4Id?>(null)
    private val stateFlow4Id = state4Id.asStateFlow()

    /**
     * Filled from outside through updateQuestionList; it is separate from the paged search
     * results.
     */
    private val questionListState = MutableStateFlow<List<Question>>(emptyList())
    val questionListFlow = questionListState.asStateFlow()

    private val searchState = MutableStateFlow(State4Search())
    val searchStateFlow = searchState.asStateFlow()

    private val pagingState = MutableStateFlow(PagingUiState())
    val pagingStateFlow = pagingState.asStateFlow()
    /**
     * Items are keyed by id, with a null id mapped to an empty string, and every state change is
     * copied into pagingState.
     */
    private val searchedQuestionsPaginator = PagingController<Question>(
        prefetchDistance = 3,
        getItemId = { it.id ?: "" },
        onStateUpdate = { pagingState.value = it },
        onRequest = { page -> fetchSearchPage(page) }
    )

    fun updateState4Id(colId: String, uid: String, ids: List<String>) {
        state4Id.update { State4Id(colId, uid, ids) }
    }

    fun updateQuestionList(questions: List<Question>) {
        questionListState.update { questions }
    }

    fun loadSearchedQuestions(isRefresh: Boolean) {
        scope.launch {
            searchedQuestionsPaginator.requestPage(isRefresh)
        }
    }

    fun onSearchedQuestionsBind(index: Int) {
        scope.launch {
            searchedQuestionsPaginator.loadMoreIfNeeded(index)
        }
    }

    /**
     * Both lists are updated so that any view built from either one shows the new question; a
     * question without an id changes nothing.
     */
    fun replaceQuestion(q: Question) {
        val id = q.id ?: return
        searchedQuestionsPaginator.updateItem(id) { q }
        questionListState.update { old ->
            old.map { if (it.id == id) q else it }
        }
    }

    fun setKeyword(string: String) {
        // This is checked before the update, so it compares against the old keyword. Repeating
        // "abc" does not reload, and setting "" clears the keyword without reloading.
        val isSameKeyword = searchState.value.keyword == string
        searchState.update { it.copy(keyword = string) }
        if (!isSameKeyword && string.isNotEmpty()) {
            loadSearchedQuestions(true)
        }
    }


    fun setSearchBarValue(string: String) {
        searchState.update { it.copy(searchBarValue = string) }
    }

    fun cleanData() {
        scope.launch {
            // The fields are cleared in a coroutine after 300 ms, so reads made right after this
            // call still return the old text.
            delay(300)
            searchState.update {
                it.copy(
                    keyword = "",
                    searchBarValue = ""
                )
            }
        }
    }

    fun collectOrNot(q: Question) {
        val questionId = q.id ?: return
        if (questionId.isBlank()) return

        scope.launch {
            // Only the exact string "1" counts as collected; any other value, including null,
            // leads to a collect call.
            if (q.collected != "1") {
                questionApi.collect(questionId).collect { r ->
                    log("status = ${r.status}, msg = ${r.msg},code = ${r.code}", tag = "handleResult")
                    when (r.status) {
                        // A failure leaves the question as it was, so the UI keeps its previous
                        // collected flag.
                        ApiResult.Status.FAILURE -> {}
                        ApiResult.Status.SUCCESS -> {
                            replaceQuestion(q.copy(collected = "1"))
                        }
                    }
                }
            } else {
                questionApi.unCollect(questionId).collect { r ->
                    log("status = ${r.status}, msg = ${r.msg},code = ${r.code}", tag = "handleResult")
                    when (r.status) {
                        ApiResult.Status.FAILURE -> {}
                        ApiResult.Status.SUCCESS -> {
                            replaceQuestion(q.copy(collected = "0"))
                        }
                    }
                }
            }
        }
    }

    private suspend fun fetchSearchPage(page: Int) {
        // Page 1 replaces the existing results, while later pages append to them.
        val refresh = page == 1
        val keyword = searchState.value.keyword
        // Without an id context, the search is sent with an empty col_id.
        val colId = state4Id.value?.colId ?: ""

        // An empty keyword skips the network and reports an empty final page, which clears the
        // list on refresh.
        if (keyword.isEmpty()) {
            searchedQuestionsPaginator.addItems(
                newItems = emptyList(),
                hasMore = false,
                replace = refresh
            )
            return
        }

        questionApi.search(
            col_id = colId,
            keyword = keyword,
            page = page.toString()
        ).collect { r ->
            log("status = ${r.status}, msg = ${r.msg},code = ${r.code}", tag = "handleResult")
            when (r.status) {
                ApiResult.Status.FAILURE -> {
                    searchedQuestionsPaginator.setError(r.msg)
                }

                ApiResult.Status.SUCCESS -> {
                    val resp = r.data
                    // Null rows become an empty list, and null entries are dropped before
                    // conversion.
                    val incomingQuestions = resp?.rows?.filterNotNull()?.map { it.toQuestion() } ?: emptyList()
                    val pages = resp?.pages
                    // More pages remain until the current page is the last one
                    val hasMore = pages?.total_page != pages?.current
                    searchedQuestionsPaginator.addItems(
                        newItems = incomingQuestions,
                        hasMore = hasMore,
                        replace = refresh
                    )
                }
            }
        }
    }
}
