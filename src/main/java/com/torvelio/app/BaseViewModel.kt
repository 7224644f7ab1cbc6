package com.torvelio.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvelio.app.net.ApiResult
import kotlinx.coroutines.CoroutineScope

/** The base of the app's view models: their coroutine scope and the result callbacks. */
abstract class BaseViewModel : ViewModel() {
    val scope: CoroutineScope get() = viewModelScope

    fun launchScope(): CoroutineScope = viewModelScope

    fun <T> handleResult(res: ApiResult<T>, onFail: (String?) -> Unit = {}, onSuccess: (T?) -> Unit) =
        res.handleResult(onFail, onSuccess)
}
