/*
 * Keeps a paged list keyed by item id together with the load state of its next page. requestPage
 * sets Loading or LoadingMore and passes the page number to onRequest; the caller must answer with
 * addItems or setError, since further requests are dropped while the state is busy. Every change
 * goes through setUiState, which stores a fresh snapshot and passes it to onStateUpdate.
 */
package app.paging

import app.account.log

class PagingController<T>(
    private val initialPage: Int = 1,
    private val prefetchDistance: Int = 2,
    private val getItemId: (T) -> Any,
    private val onStateUpdate: (PagingUiState) -> Unit,
    private val onRequest: suspend (page: Int) -> Unit
) {

    /**
     * Page passed to the next onRequest; with initialPage 1, a refresh asks for page 1, addItems
     * makes it 2, and the following load-more asks for page 2.
     */
    private var currentPage = initialPage

    private var isRefreshing = false

    /**
     * Keyed by getItemId, so a repeated id replaces the old value but keeps its first position in
     * the list.
     */
    private val itemsById = LinkedHashMap<Any?, T>()

    private var uiState = PagingUiState()

    suspend fun requestPage(
        refresh: Boolean
    ) {
        // Only one request at a time: a call while Loading or LoadingMore is dropped, even a
        // refresh, and the page count stays as the pending request left it.
        if (uiState.loadState is LoadState.LoadingMore ||
            uiState.loadState is LoadState.Loading
        ) {
            return
        }

        // The reset happens even when the state is Complete, so a refresh reopens a finished list.
        if (refresh) {
            currentPage = initialPage
        }

        if (!refresh && uiState.loadState == LoadState.Complete) {
            return
        }

        // Remembered so retryLoad repeats the same kind of request after an error.
        isRefreshing = refresh

        setUiState(
            uiState.copy(
                loadState =
                    if (refresh) LoadState.Loading
                    else LoadState.LoadingMore
            )
        )

        onRequest(currentPage)
    }

    suspend fun loadMoreIfNeeded(index: Int) {
        val items = uiState.items

        if (items.isEmpty()) return

        // With 10 items and prefetchDistance 2, indices 8 and 9 load more; an empty list never
        // triggers, so the first load needs a refresh.
        if (index >= items.size - prefetchDistance) {
            requestPage(
                refresh = false
            )
        }
    }

    /**
     * 删除单条
     */
    fun removeItem(id: Any?) {
        itemsById.remove(id)
        publishItems()
    }

    /**
     * 清空全部
     */
    fun clearItems() {
        itemsById.clear()
        setUiState(
            uiState.copy(
                items = itemsById.values.toList(),
                loadState = LoadState.Idle
            )
        )

    }

    /**
     * 出错后按上次的方式重新请求
     */
    suspend fun retryLoad() {
        if (uiState.loadState !is LoadState.Error) return

        requestPage(
            refresh = isRefreshing
        )
    }

    /**
     * 发布当前列表的快照
     */
    private fun publishItems() {
        setUiState(
            uiState.copy(
                items = itemsById.values.toList()
            )
        )
    }

    fun addItems(
        newItems: List<T>,
        hasMore: Boolean,
        replace: Boolean
    ) {
        if (replace) {
            itemsById.clear()
        }

        newItems.forEach {
            itemsById[getItemId(it)] = it
        }

        currentPage++

        setUiState(

            uiState.copy(

                items =
                    itemsById.values.toList(),

                loadState =
                    if (hasMore) {

                        LoadState.Idle

                    } else {

                        LoadState.Complete

                    }

            )

        )

    }



    /**
     * 局部更新
     */
    fun updateItem(
        id: Any?,
        transform: (T) -> T
    ) {
        log(id.toString(),"~~~")
        // An unknown id returns here without publishing; the transformed item stays under the old
        // id.
        val oldItem =
            itemsById[id]
                ?: return

        log("找到了","~~~")

        val newItem =
            transform(oldItem)

        itemsById[id] = newItem

        publishItems()

    }

    fun setError(message: String?) {
        setUiState(
            uiState.copy(
                loadState = LoadState.Error(message)
            )
        )
    }

    private fun setUiState(value: PagingUiState) {
        uiState = value
        onStateUpdate(value)
    }
}
