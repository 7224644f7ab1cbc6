/*
 * Loads and deletes two paged lists of resources, the user's collections and items shared with
 * them, and exposes each as a StateFlow of PagingUiState. Each PagingController asks for pages
 * through its onRequest callback, which calls loadPage. loadPage collects the repository flow into
 * a ResourceListCollector, and that collector hands rows or errors back to the same controller,
 * whose onStateUpdate writes into the matching flow. Deletions call the repository, then drop the
 * entry from the recently-studied DAO and from the right paginator. Both delete paths share the
 * shareLoading flag.
 */
package com.torvelio.app.ui.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.account.log
import app.paging.PagingController
import app.paging.PagingUiState
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.dao.RecentlyStudiedDao
import com.torvelio.app.data.repository.ResourceDataRepository
import com.torvelio.app.data.resp.ResourceListResp
import com.torvelio.app.data.resp.ResourceResp
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResourceViewModel(
    private val repository: ResourceDataRepository,
    val recentlyStudiedDao: RecentlyStudiedDao
) : BaseViewModel() {

    // ---------- UI 状态 ----------
    private val _loadingFlag = mutableStateOf(false)
    /**
     * Set to true only while the first page of either list is loading; later pages do not touch
     * it.
     */
    val loading: MutableState<Boolean> = _loadingFlag

    private val _enabledMutable = MutableStateFlow(true)
    val enabled: StateFlow<Boolean> = _enabledMutable.asStateFlow()

    // 收藏资源状态（Flow 桥接）
    private val _collectionFlow = MutableStateFlow(PagingUiState())
    val collectionState: StateFlow<PagingUiState> = _collectionFlow.asStateFlow()

    // 共享资源状态（Flow 桥接）
    private val _sharedFlow = MutableStateFlow(PagingUiState())
    val sharedState: StateFlow<PagingUiState> = _sharedFlow.asStateFlow()

    // ---------- 分页控制器 ----------
    private val collectionPaginator = PagingController<ResourceResp>(
        getItemId = { it.collectionId },
        onStateUpdate = { _collectionFlow.value = it },
        onRequest = { loadPage(it, isShared = false) }
    )

    // 共享条目以 recordId 为键，缺失时退回 collectionId
    private val sharedPaginator = PagingController<ResourceResp>(
        getItemId = { it.recordId.ifEmpty { it.collectionId } },
        onStateUpdate = { _sharedFlow.value = it },
        onRequest = { loadPage(it, isShared = true) }
    )

    // ---------- 分享详情删除状态（独立于分页） ----------
    private val _shareLoadingFlag = mutableStateOf(false)
    val shareLoading: State<Boolean> = _shareLoadingFlag

    // ---------- 分享详情删除 ----------
    fun deleteCollectionForShare(colId: String, recordId: String) {
        // The flag goes up before the request and is cleared on both FAILURE and SUCCESS, so the
        // UI can block repeat taps while the call is in flight.
        scope.launch {
            _shareLoadingFlag.value = true
            repository.deleteCollection4Share(colId, recordId).collect { result ->
                log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
                when (result.status) {
                    ApiResult.Status.FAILURE -> _shareLoadingFlag.value = false
                    ApiResult.Status.SUCCESS -> {
                        _shareLoadingFlag.value = false
                        // This inner launch runs the DAO delete and the list removal in their own
                        // coroutine, started after the flag is cleared.
                        scope.launch {
                            recentlyStudiedDao.deleteRecent(colId)
                            // The shared list is keyed by recordId, or by colId when recordId is
                            // empty, so removal uses the same key.
                            sharedPaginator.removeItem(recordId.ifEmpty { colId })
                        }
                    }
                }
            }
        }
    }

    // ---------- 主资源删除 ----------
    fun deleteResource(id: String) {
        scope.launch {
            // This path reuses the share loading flag, so both kinds of delete drive the same
            // indicator.
            _shareLoadingFlag.value = true
            repository.deleteCollection(id).collect { result ->
                log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
                when (result.status) {
                    ApiResult.Status.FAILURE -> _shareLoadingFlag.value = false
                    ApiResult.Status.SUCCESS -> {
                        _shareLoadingFlag.value = false
                        scope.launch {
                            recentlyStudiedDao.deleteRecent(id)
                            // The collection list is keyed by collectionId, so id must be a
                            // collectionId for the row to be found.
                            collectionPaginator.removeItem(id)
                        }
                    }
                }
            }
        }
    }

    // ---------- Pager Source 数据加载 ----------
    private suspend fun loadPage(page: Int, isShared: Boolean) {
        // Only page 1 raises the loading flag; ResourceListCollector lowers it when the first
        // result arrives.
        val isFirstPage = page == 1
        if (isFirstPage) setLoading(true)

        val paginator = if (isShared) sharedPaginator else collectionPaginator
        val dataFlow = if (isShared) {
            // The page size is fixed at 20 for both sources.
            repository.getCollectionListFromShare(page, 20)
        } else {
            repository.getCollectionList(page, 20)
        }

        // Each page gets its own collector bound to that page's first-page flag and paginator, so
        // results reach the controller that asked for them.
        dataFlow.collect(ResourceListCollector(isFirstPage, this, paginator))
    }

    // ---------- Pager 生命周期控制 ----------
    fun loadCollection(isRefresh: Boolean, isFromShare: Boolean) {
        scope.launch {
            // isRefresh is passed to the controller, which decides between restarting at page 1
            // and asking for the next page.
            if (isFromShare) sharedPaginator.requestPage(isRefresh)
            else collectionPaginator.requestPage(isRefresh)
        }
    }

    /**
     * Called with the index of a bound item, so the controller can prefetch once the list is near
     * its end.
     */
    fun onItemBind(isFromShare: Boolean, index: Int) {
        scope.launch {
            if (isFromShare) sharedPaginator.loadMoreIfNeeded(index)
            else collectionPaginator.loadMoreIfNeeded(index)
        }
    }

    /**
     * retry acts only on the collection list; shared items use retryShared.
     */
    fun retry() {
        scope.launch { collectionPaginator.retryLoad() }
    }

    fun retryShared() {
        scope.launch { sharedPaginator.retryLoad() }
    }

    // ---------- 工具 ----------
    fun setEnabled(enabled: Boolean) {
        _enabledMutable.update { enabled }
    }

    fun setLoading(isLoading: Boolean) {
        _loadingFlag.value = isLoading
    }

    /**
     * Collects one page's results and turns each ApiResult into a paginator error or an append of
     * items.
     */
    class ResourceListCollector(
        private val isFirstPage: Boolean,
        private val viewModel: ResourceViewModel,
        private val paginator: PagingController<ResourceResp>
    ) : FlowCollector<ApiResult<ResourceListResp>> {

        override suspend fun emit(value: ApiResult<ResourceListResp>) {
            handleResult(value)
        }

        private suspend fun handleResult(result: ApiResult<ResourceListResp>) {
            // Runs before the status check, so the first-page spinner stops on failure as well as
            // on success.
            if (isFirstPage) viewModel.setLoading(false)

            log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
            when (result.status) {
                ApiResult.Status.FAILURE -> paginator.setError(result.msg)
                ApiResult.Status.SUCCESS -> {
                    val resp = result.data
                    // A null response or null rows count as an empty page.
                    val items = resp?.rows?.toList() ?: emptyList()
                    // With total_page 3 and current 3, isLastPage is true and hasMore is false. A
                    // null resp makes both sides null, which also counts as the last page.
                    val isLastPage = resp?.pages?.total_page == resp?.pages?.current
                    paginator.addItems(items, hasMore = !isLastPage, isFirstPage)
                }
            }
        }
    }
}
