/*
 * Backs a store screen: it loads exchangeable shop items, refreshes the user's coin balance,
 * performs an exchange, and pages through coin records for a chosen month. Each public action
 * launches a coroutine on scope and collects a flow from PointApi through a collector that logs
 * the result and acts only on SUCCESS. The loading flag is set before the shop and exchange
 * requests and cleared by their collectors on any result. Record paging is delegated to a
 * PagingController whose requests call fetchRecordPage, which reads monthState, so selectDate
 * updates the month before it triggers a refresh.
 */
package com.torvelio.app.ui.store

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.account.UserStore
import app.account.log
import app.paging.PagingController
import app.paging.PagingUiState
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.resp.GoldCoinInfo
import com.torvelio.app.data.resp.GoldCoinRecordBean
import com.torvelio.app.data.resp.ShopInfoResp
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.PointApi
import date.DateInfo
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreActivityViewModel (private val pointApi: PointApi) : BaseViewModel() {

    private val _loadingState = mutableStateOf(false)
    val loadingState: MutableState<Boolean> = _loadingState

    /**
     * Starts at year and month -1 until selectDate replaces them through withYearMonth, so a
     * record request made before any selection sends this initial value.
     */
    private val monthState = MutableStateFlow(DateInfo(-1, -1))
    val monthFlow: StateFlow<DateInfo> = monthState.asStateFlow()

    private val selectedDate = MutableStateFlow<LocalDate?>(null)
    val selectedDateFlow: StateFlow<LocalDate?> = selectedDate.asStateFlow()

    //金币兑换数据流
    private val _shopInfoState = mutableStateOf<List<ShopInfoResp>>(emptyList())
    val shopInfoState: MutableState<List<ShopInfoResp>> = _shopInfoState

    private val recordsState = MutableStateFlow(PagingUiState())
    val recordsFlow = recordsState.asStateFlow()

    /**
     * Every paging state the controller produces is copied into recordsState, and every page it
     * asks for is fetched by fetchRecordPage; rows whose id is null all share the empty-string id.
     */
    private val recordPaginator = PagingController<GoldCoinRecordBean.Row>(
        prefetchDistance = 3,
        getItemId = { it.id ?: "" },
        onStateUpdate = { recordsState.value = it },
        onRequest = { page -> fetchRecordPage(page) }
    )

    fun getShopInfo() {
        scope.launch {
            _loadingState.value = true
            pointApi.getShopInfo().collect(ShopInfoCollector(this@StoreActivityViewModel))
        }
    }

    /**
     * The paginator decides which page to request, and fetchRecordPage treats page 1 as a refresh.
     */
    fun loadRecords(isRefresh: Boolean) {
        scope.launch {
            recordPaginator.requestPage(isRefresh)
        }
    }

    /**
     * Passes the bound index to the paginator, configured above with prefetchDistance 3, which
     * decides whether another page is needed.
     */
    fun onItemBind(index: Int) {
        scope.launch {
            recordPaginator.loadMoreIfNeeded(index)
        }
    }

    // 提供选择月份的方法
    fun selectDate(localDate: LocalDate) {
        selectedDate.update { localDate }
        monthState.update { it.withYearMonth(localDate.year, localDate.month.value) }
        // Runs only after monthState is updated, because fetchRecordPage reads monthState.value
        // when it builds the request.
        loadRecords(true)
    }

    class ShopInfoCollector(private val model: StoreActivityViewModel) :
        FlowCollector<ApiResult<*>> {

        override suspend fun emit(value: ApiResult<*>) {
            handleResult(value)
        }

        private suspend fun handleResult(result: ApiResult<*>) {
            // Cleared before the status is checked, so a FAILURE result also ends the loading
            // state even though nothing else happens on failure.
            model._loadingState.value = false
            log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
            when (result.status) {
                ApiResult.Status.SUCCESS -> {
                    val data = result.data as List<ShopInfoResp>?
                    val filteredData = data?.filter { it.id == "3" } ?: emptyList()
                    model._shopInfoState.value = filteredData
                }

                ApiResult.Status.FAILURE -> {
                }
            }
        }
    }

    fun updateGoldCoinInfo() {
        scope.launch {
            pointApi.getPoint().collect(UpdateGoldCoinCollector)
        }
    }

    object UpdateGoldCoinCollector : FlowCollector<ApiResult<*>> {
        override suspend fun emit(value: ApiResult<*>) {
            handleResult(value)
        }

        private suspend fun handleResult(result: ApiResult<*>) {
            log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
            when (result.status) {
                ApiResult.Status.SUCCESS -> {
                    // Any non-null remain, even a blank one, is written to UserStore.
                    // CoinInfoCollector skips blank values instead.
                    val data = result.data as GoldCoinInfo?
                    data?.remain?.let { UserStore.updatePoint(it) }
                }

                ApiResult.Status.FAILURE -> {
                }
            }
        }
    }

    fun buyItem(id: String, onSuccess: () -> Unit) {
        scope.launch {
            _loadingState.value = true
            pointApi.exchange(id).collect(BuyItemCollector(this@StoreActivityViewModel, onSuccess))
        }
    }

    class BuyItemCollector(
        private val model: StoreActivityViewModel,
        private val onSuccess: () -> Unit,
    ) :
        FlowCollector<ApiResult<*>> {

        override suspend fun emit(value: ApiResult<*>) {
            handleResult(value)
        }

        /**
         * The loading flag is cleared for every result, while onSuccess runs only for SUCCESS.
         */
        private suspend fun handleResult(result: ApiResult<*>) {
            model._loadingState.value = false
            log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
            when (result.status) {
                ApiResult.Status.SUCCESS -> {
                    val data = result.data as String?
                    onSuccess()
                }

                ApiResult.Status.FAILURE -> {
                }
            }
        }
    }

    // 实际发起网络请求的“源”
    private suspend fun fetchRecordPage(page: Int) {
        // Page 1 is passed to addItems as the refresh flag; every later page is passed as an
        // append.
        val isRefresh = page == 1
        pointApi.getRecord(monthState.value, page)
            .collect { result ->
                log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
                when (result.status) {
                    // On FAILURE only the message reaches the paginator through setError, and no
                    // rows are added for this page.
                    ApiResult.Status.FAILURE -> {
                        val msg = result.msg
                        val data = result.data as GoldCoinRecordBean?
                        recordPaginator.setError(msg)
                    }
                    ApiResult.Status.SUCCESS -> {
                        val data = result.data as GoldCoinRecordBean?
                        val rows = data?.rows?.map { r ->
                            val s = r.created_at ?: ""
                            // Keeps the text before the first space and swaps dashes for dots, so
                            // "YYYY-MM-DD hh:mm:ss" becomes "YYYY.MM.DD". A null created_at
                            // becomes an empty string.
                            val date = s.split(" ").getOrNull(0)?.replace("-", ".") ?: ""
                            r.copy(created_at = date)
                        } ?: emptyList()
                        val pageInfo = data?.pages  // <-- 注意：不是 paging
                        // For example, current 2 and total_page 5 give true, while 5 and 5 give
                        // false. If pages is null, both sides are null and hasMore is false.
                        val hasMore = pageInfo?.current != pageInfo?.total_page
                        recordPaginator.addItems(rows, hasMore, isRefresh)
                    }
                }
            }
    }

    fun getCoinInfo() {
        scope.launch {
            pointApi.getPoint().collect(CoinInfoCollector)
        }
    }

    object CoinInfoCollector : FlowCollector<ApiResult<*>> {
        override suspend fun emit(value: ApiResult<*>) {
            handleResult(value)
        }

        private suspend fun handleResult(result: ApiResult<*>) {
            log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
            when (result.status) {
                ApiResult.Status.SUCCESS -> {
                    val data = result.data as GoldCoinInfo?
                    val remain = data?.remain
                    // A null or blank remain leaves the stored point value unchanged.
                    if (!remain.isNullOrBlank()) {
                        UserStore.updatePoint(remain)
                    }
                }

                ApiResult.Status.FAILURE -> {
                }
            }
        }
    }
}
