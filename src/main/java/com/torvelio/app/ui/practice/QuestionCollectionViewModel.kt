/*
 * Keeps the question-collection screen's data in one StateFlow that two network calls update.
 * getCollectionDetailData collects the detail flow from QuestionApi and, on success, replaces the
 * list and total count. cleanAllCollection collects the clear flow and, on success, empties the
 * list and sets the count to "0". Every result is logged, and a failure leaves the state
 * unchanged. Both calls launch in viewModelScope, so their work is cancelled when the view model
 * is cleared.
 */
package com.torvelio.app.ui.practice

import androidx.lifecycle.viewModelScope
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.resp.CollectionTotalDetailResp
import com.torvelio.app.data.resp.QuestionTypeItem
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.QuestionApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.LogUtils

class QuestionCollectionViewModel(
    private val repo: QuestionApi
) : BaseViewModel() {

    data class State(
        val collectionList: List<QuestionTypeItem> = emptyList(),
        val totalCount: String = "",
    )

    /**
     * This class is the only writer; observers get a read-only view through state.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    // 收藏详情
    fun getCollectionDetailData(id: String) {
        viewModelScope.launch {
            // Each ApiResult the flow emits is handled in turn, so a flow that emits several
            // results updates the state several times.
            repo.getCollectDetail(id).collect {
                handleDetailResult(it)
            }
        }
    }

    private suspend fun handleDetailResult(result: ApiResult<CollectionTotalDetailResp>) {
        LogUtils.v("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
        with(result) {
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    _state.update {
                        // If data or any nested field is null, the list falls back to empty and
                        // the count to "", which blanks the screen's values even on success.
                        it.copy(
                            collectionList = result.data?.collected_types?.toList() ?: emptyList(),
                            totalCount = result.data?.collected?.count ?: ""
                        )
                    }
                }

                ApiResult.Status.FAILURE -> {
                }
            }
        }
    }

    // 清空收藏
    fun cleanAllCollection(id: String) {
        viewModelScope.launch {
            repo.cleanAllCollect(id).collect {
                handleCleanResult(it)
            }
        }
    }

    private suspend fun handleCleanResult(result: ApiResult<String>) {
        LogUtils.v("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
        with(result) {
            when (status) {
                ApiResult.Status.SUCCESS -> {
                    // The count becomes "0" here, while the initial state and a success with null
                    // data both leave it as "".
                    _state.update {
                        it.copy(
                            collectionList = emptyList(),
                            totalCount = "0",
                        )
                    }
                }

                ApiResult.Status.FAILURE -> {
                }
            }
        }
    }


}
