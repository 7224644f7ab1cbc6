/*
 * Drives an email-plus-verification-code sign-in screen. Text edits go through onEmailChanged and
 * onVerifyCodeChanged, which rewrite the single SignInState4Email in uiState and then recompute
 * loginEnable. getVerifyCode asks SystemApi for a code and, on success, starts a 60-step resend
 * countdown. login sends the email and code through LoginApi, stores the returned token and user,
 * and signals navigation.
 */
package com.torvelio.app.ui.login

import app.account.AuthUtils
import util.isValidEmail
import app.account.showToastResource
import androidx.lifecycle.viewModelScope
import com.torvelio.app.BaseViewModel
import com.torvelio.app.R
import com.torvelio.app.data.sealed.FromType
import com.torvelio.app.net.api.LoginApi
import com.torvelio.app.net.api.SystemApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginScreenViewModel(private val loginApi: LoginApi, private val systemApi: SystemApi) : BaseViewModel() {

    /**
     * onEmailChanged writes emailInvalid and validEmail as opposites, though both start false;
     * loginEnable is a cached copy of isLoginEnabled and must be refreshed after any field change.
     */
    data class SignInState4Email(
        val email: String = "",
        val emailInvalid: Boolean = false,
        val validEmail: Boolean = false,
        val verifyCode: String = "",
        val loginEnable: Boolean = false,
        val isLoading: Boolean = false
    )

    private val uiState = MutableStateFlow(SignInState4Email())

    val uiStateFlow = uiState.asStateFlow()
    /**
     * Carries one Unit per successful login as a navigation signal.
     */
    private val navigationEvents = MutableSharedFlow<Unit>()
    val navigationEventsFlow = navigationEvents

    private val countDown = MutableStateFlow(0)
    val countDownFlow = countDown.asStateFlow()

    private var countDownJob: Job? = null
    /**
     * Cancels any running tick job, resets the value to 60 and decrements it once per second, so
     * it goes 60, 59, … 0 over about 60 seconds and the loop ends at 0.
     */
    private fun startCountDown() {
        countDownJob?.cancel()
        countDown.update { 60 }
        countDownJob = viewModelScope.launch {
            while (countDown.value > 0) {
                delay(1000)
                countDown.update { it - 1 }
            }
        }
    }

    fun getVerifyCode() {
        // validEmail is only set by onEmailChanged, so no code is requested until a valid address
        // has been entered.
        if (!uiState.value.validEmail) {
            return
        }
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            systemApi.sendCode(uiState.value.email, FromType.LOGIN).collect {
                uiState.update { it.copy(isLoading = false) }
                it.handleResult(
                    onFailure = {
                    },
                    onSuccess = { data ->
                        showToastResource(R.string.verify_code_has_been_sent)
                        //开始倒计时
                        cancelCountDown()
                        startCountDown()
                    }
                )
            }
        }
    }

    fun login() {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            loginApi.loginByEmail(uiState.value.email, uiState.value.verifyCode).collect {
                uiState.update { it.copy(isLoading = false) }
                it.handleResult(
                    onFailure = { resp ->
                        //登录失败
                    },
                    onSuccess = { resp ->
                        resp?.let {
                            showToastResource(R.string.sign_in_success)
                            // Token and user are stored before the navigation event is launched,
                            // so they are already set when it is emitted.
                            AuthUtils.setToken(it.token)
                            AuthUtils.setUser(it.user)
                            viewModelScope.launch {
                                navigationEvents.emit(Unit)
                            }
                        }
                    }
                )
            }
        }
    }

    fun onEmailChanged(string: String) {
        val isValidEmail = string.isValidEmail()
        uiState.update { it.copy(
            email = string,
            emailInvalid = !isValidEmail,
            validEmail = isValidEmail
        )
        }
        refreshLoginEnable()
    }

    fun onVerifyCodeChanged(string: String) {
        // Input longer than six characters is ignored entirely, so pasting a 7-character code
        // keeps the previous code.
        if (string.length > 6) return
        uiState.update { it.copy(verifyCode = string) }
        refreshLoginEnable()
    }

    fun isLoginEnabled(): Boolean {
        val current = uiState.value
        // when(true) takes the first branch that is true; for example, a valid email with an empty
        // code reaches the verifyCode check and returns false.
        return when(true) {
            current.email.isBlank() -> false
            current.emailInvalid -> false
            current.verifyCode.isBlank() -> false
            else -> true
        }
    }

    fun refreshLoginEnable() {
        val loginEnabled = isLoginEnabled()
        uiState.update { it.copy(loginEnable = loginEnabled) }
    }

    fun cancelCountDown() {
        countDownJob?.cancel()
    }
}
