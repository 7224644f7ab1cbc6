/*
 * Holds the state for closing an account with an emailed verification code. sendVerifyCode
 * requests a code and, on success, restarts a 60-second countdown. setVerifyCode stores the typed
 * code in formState, which deregister reads to call closeAccount; it logs out on success, and API
 * failures are ignored.
 */
package com.torvelio.app.ui.mine

import app.account.AuthUtils
import androidx.lifecycle.viewModelScope
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.sealed.FromType
import com.torvelio.app.net.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UnregisterViewModel(private val userApi: UserApi) : BaseViewModel() {
    private val countDownSeconds = MutableStateFlow(0)
    val countDownFlow = countDownSeconds.asStateFlow()
    private var countDownJob: Job? = null

    private val formState =
        MutableStateFlow(State())
    val formStateFlow = formState.asStateFlow()

    // 每秒减一，直到倒计时归零
    private fun startCountDown() {
        // Cancelling the previous job first keeps two loops from decrementing the same counter.
        countDownJob?.cancel()
        countDownSeconds.value = 60
        // Runs off the main thread and ticks once per second, so starting from 60 it stops at 0
        // after 60 ticks unless cancelled.
        countDownJob = viewModelScope.launch(Dispatchers.Default) {
            while (countDownSeconds.value > 0) {
                delay(1000)
                countDownSeconds.update { it - 1 }
            }
        }
    }

    /**
     * Stops the ticking but leaves the counter at its current value.
     */
    fun cancelCountDown() {
        countDownJob?.cancel()
    }

    fun deregister() {
        viewModelScope.launch {
            // Sends whatever code formState holds when called, including the empty default if
            // setVerifyCode was never called.
            userApi.closeAccount(formState.value.verifyCode).collect { result ->
                result.handleResult(
                    success = { AuthUtils.logout() },
                    failure = { code, msg, _ -> })
            }
        }
    }

    fun sendVerifyCode() {
        viewModelScope.launch {
            userApi.requestEmailCodeAfterLogin(FromType.CLOSED).collect { result ->
                result.handleResult(
                    success = {
                        cancelCountDown()
                        startCountDown()
                    },
                    failure = { code, msg, _ -> },
                )
            }
        }
    }

    fun setVerifyCode(string: String) {
        formState.update { it.copy(verifyCode = string) }
    }

    data class State(val verifyCode: String = "")
}
