/*
 * Loads questions page by page from a caller-supplied id list, fetching each slice of ids through
 * QuestionApi and feeding the results into a PagingController. load starts or refreshes paging,
 * and onBind asks for more as items are bound; both launch on the given scope. Each request's
 * results pass through ResultCollector, which adds questions or records an error, and every
 * controller state update is republished on pagingStateFlow.
 */
package com.torvelio.app.ui.practice.shared

import com.torvelio.app.data.resp.Question
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.QuestionApi

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

import app.paging.PagingController
import app.paging.PagingUiState

import app.account.log
import app.account.paginate

/**
 * 分页加载题目并维护分页状态的共享逻辑。
 *
 * 调用方提供 idProvider、colIdProvider 和回调，分页流程统一走 PagingController。
 */
class AllQuestionsModule(
    private val questionApi: QuestionApi,
    private val scope: CoroutineScope,
    private val idProvider: () -> List<String>,
    private val colIdProvider: () -> String,
    private val onLoadStart: (() -> Unit)? = null,
    private val onLoaded: ((List<Question>) -> Unit)? = null,
) {
    private val pagingState = MutableStateFlow(PagingUiState())
    val pagingStateFlow: StateFlow<PagingUiState> = pagingState.asStateFlow()

    /**
     * Pages are 1-based, so page 1 is treated as a refresh and page 2 asks paginate for slice
     * index 1 of size 20.
     */
    private val paginator: PagingController<Question> = PagingController(
        prefetchDistance = 3,
        getItemId = { it.id.orEmpty() },
        onStateUpdate = { pagingState.value = it },
        onRequest = { page ->
            val isRefresh = page == 1
            val ids = paginate(idProvider(), page - 1, 20)
            if (ids.isEmpty()) {
                // An empty id slice reports no items and no more pages without calling the API.
                return@PagingController paginator.addItems(emptyList(), false, isRefresh)
            }

            questionApi.getQuestions(ids, colIdProvider()).collect(ResultCollector(ids, this@AllQuestionsModule, isRefresh))
        }
    )

    fun load(isRefresh: Boolean) {
        if (isRefresh) {
            // onLoadStart runs only for refreshes, before the request is launched.
            onLoadStart?.invoke()
        }
        scope.launch { paginator.requestPage(isRefresh) }
    }

    fun onBind(index: Int) {
        scope.launch { paginator.loadMoreIfNeeded(index) }
    }

    /** 处理网络请求成功和失败结果的收集器。 */
    class ResultCollector(
        private val list: List<String>,
        private val module: AllQuestionsModule,
        private val isRefresh: Boolean,
    ) : FlowCollector<ApiResult<List<Question>>> {

        override suspend fun emit(value: ApiResult<List<Question>>) {
            handleResult(value)
        }

        suspend fun handleResult(result: ApiResult<List<Question>>) {
            log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
            when (result.status) {
                ApiResult.Status.SUCCESS -> {
                    val list = result.requireData() ?: emptyList()
                    // 请求的 id 不足一页时视为没有更多数据
                    val hasMore = this.list.size >= 20
                    // hasMore comes from the number of ids sent, not questions returned: 20 ids
                    // yielding 15 questions still reports more.
                    module.paginator.addItems(list, hasMore, isRefresh)
                    // onLoaded gets only this page's questions, after they are added.
                    module.onLoaded?.invoke(list)
                }

                ApiResult.Status.FAILURE -> {
                    val msg = result.msg
                    // On failure, onLoaded is not called.
                    module.paginator.setError(msg)
                }
            }
        }
    }
}
