/*
 * Checks a purchase with the server and then refreshes the stored user. processingCallBack sends
 * the receipt JSON and signature through PaymentApi and hands each emitted result to
 * ProcessingResultCollector. On SUCCESS that collector calls updateUserInfoNet, and its
 * UserInfoResultCollector saves the returned user through AuthUtils. The same onComplete is passed
 * through both steps and receives the final Boolean. loading is set true when each request starts
 * and false whenever a result arrives.
 */
package com.torvelio.app.payment

import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.resp.LoginResp
import com.torvelio.app.net.ApiResult
import com.torvelio.app.net.api.PaymentApi
import com.torvelio.app.net.api.UserApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.account.AuthUtils
import app.account.log

/**
 * 描述：VIP会员购买页面ViewModel
 */

/**
 * VIP会员购买ViewModel
 */
@HiltViewModel
class VipPurchaseViewModel @Inject constructor(
    private val paymentApi: PaymentApi,
    private val userApi: UserApi
) : BaseViewModel() {
    // 状态管理
    private val _loading = mutableStateOf(false)
    /**
     * Exposes the same MutableState object as _loading, so Compose readers recompose when
     * setLoading changes it.
     */
    val loading = _loading

    private fun setLoading(loading: Boolean) {
        _loading.value = loading
    }

    // 把购买凭证和签名交给服务端校验
    fun processingCallBack(originJson: String, dataSignature: String, onComplete: (Boolean)->Unit) {
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so leaving the page
        // during a request can end without onComplete ever being called.
        viewModelScope.launch {
            log("$originJson,$dataSignature", "processingCallBack")
            // 1. 设置加载状态
            setLoading(true)

            // 通知服务器处理购买结果
            paymentApi.processingCallBack(originJson, dataSignature).collect(ProcessingResultCollector(this@VipPurchaseViewModel, onComplete))
        }
    }

    /**
     * Each value the flow emits is handled on its own, so two SUCCESS emissions would start two
     * user refreshes.
     */
    class ProcessingResultCollector(
        private val model: VipPurchaseViewModel,
        private val onComplete: (Boolean) -> Unit
    ) : FlowCollector<ApiResult<*>> {
        /**
         * 处理服务端验单结果：成功后再拉取最新用户信息，失败则直接回调 false。
         */
        override suspend fun emit(value: ApiResult<*>) {
            handleResult(value)
        }

        private fun handleResult(result: ApiResult<*>) {
            // loading drops to false here and, on SUCCESS, goes back to true as soon as
            // updateUserInfoNet launches the second request.
            model.setLoading(false)
            log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
            when (result.status) {
                ApiResult.Status.SUCCESS -> {
                    val creditLog = result.data as String?
                    model.updateUserInfoNet(onComplete)
                }

                ApiResult.Status.FAILURE -> {

                    val code = result.code
                    val msg = result.msg
                    val creditLog = result.data as String?
                    onComplete(false)
                }
            }
        }
    }

    private fun updateUserInfoNet(onComplete: (Boolean) -> Unit) {
        // Runs in its own coroutine, so the receipt collector returns without waiting for the user
        // refresh to finish.
        viewModelScope.launch {
            // 1. 设置加载状态
            setLoading(true)

            // 获取用户信息
            userApi.getUserInfo().collect(UserInfoResultCollector(this@VipPurchaseViewModel, onComplete))

        }
    }

    class UserInfoResultCollector(
        private val model: VipPurchaseViewModel,
        private val onComplete: (Boolean) -> Unit
    ) : FlowCollector<ApiResult<*>> {
        /** 处理用户信息结果 */
        override suspend fun emit(value: ApiResult<*>) {
            handleUserResult(value)
        }

        private fun handleUserResult(result: ApiResult<*>) {
            model.setLoading(false)
            log("status = ${result.status}, msg = ${result.msg},code = ${result.code}", "handleResult")
            when (result.status) {
                ApiResult.Status.SUCCESS -> {
                    // A SUCCESS whose data is null calls onComplete neither way, so the Activity
                    // shows no toast and stays open.
                    val user = result.data as LoginResp.User?
                    if (user != null) {
                        // onComplete runs before AuthUtils.setUser, so in the Activity the toast
                        // and finish happen before the new user is saved.
                        onComplete(true)
                        // 保存最新的用户信息
                        AuthUtils.setUser(
                            user
                        )
                    }
                }

                ApiResult.Status.FAILURE -> {

                    // A failed refresh reports false even though the receipt check has already
                    // succeeded.
                    val code = result.code
                    val msg = result.msg
                    val user = result.data as LoginResp.User?
                    onComplete(false)
                }
            }
        }
    }
}
