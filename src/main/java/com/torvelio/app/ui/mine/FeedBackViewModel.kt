/*
 * Sends user feedback text through SystemApi and exposes a loading flag as a StateFlow.
 * submitFeedBack sets isLoading, then collects the API flow on the IO dispatcher and logs each
 * result. On SUCCESS or FAILURE it clears isLoading and reports the outcome to the caller's
 * callback on the main dispatcher.
 */
package com.torvelio.app.ui.mine

import androidx.lifecycle.viewModelScope
import app.account.log
import com.torvelio.app.BaseViewModel
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.SystemApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedBackViewModel(private val systemApi: SystemApi) : BaseViewModel() {
    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())

    val state: StateFlow<State> = mutableState.asStateFlow()

    fun submitFeedBack(desc: String, callback: (Boolean) -> Unit) {
        mutableState.update { state -> state.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            // Every emitted result is handled, so a flow that emits several results calls callback
            // once per SUCCESS or FAILURE. Any other status is only logged and leaves isLoading
            // true.
            systemApi.feedback(desc, emptyList()).collect(object : FlowCollector<ApiResult<*>> {
                override suspend fun emit(result: ApiResult<*>) {
                    log(
                        "status = ${result.status}, msg = ${result.msg},code = ${result.code}",
                        "handleResult"
                    )
                    when (result.status) {
                        ApiResult.Status.SUCCESS -> {
                            mutableState.update { state -> state.copy(isLoading = false) }
                            // Collection runs on IO, so the callback is posted to Main for callers
                            // that touch the UI.
                            viewModelScope.launch(Dispatchers.Main) { callback.invoke(true) }
                        }
                        ApiResult.Status.FAILURE -> {
                            mutableState.update { state -> state.copy(isLoading = false) }
                            viewModelScope.launch(Dispatchers.Main) { callback.invoke(false) }
                        }
                    }
                }
            })
        }
    }

    data class State(val isLoading: Boolean = false)
}
