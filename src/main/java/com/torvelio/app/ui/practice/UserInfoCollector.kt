/*
 * Collects user-info responses, logging each one, and on success with data hands the user to
 * AuthUtils.setUser.
 */
package com.torvelio.app.ui.practice

import app.account.AuthUtils
import com.torvelio.app.data.resp.LoginResp
import com.torvelio.app.net.ApiResult
import app.account.log
import kotlinx.coroutines.flow.FlowCollector

object UserInfoCollector : FlowCollector<ApiResult<LoginResp.User>> {

    override suspend fun emit(value: ApiResult<LoginResp.User>) {
        handleResult(value)
    }

    private suspend fun handleResult(result: ApiResult<LoginResp.User>) {
        log("status = ${result.status}, msg = ${result.message},code = ${result.code}", "handleResult")
        when(result.status) {
            ApiResult.Status.SUCCESS -> {
                // A successful result without data leaves the stored user as it was, since setUser
                // is not called.
                result.data?.let { AuthUtils.setUser(it) }
            }
            ApiResult.Status.FAILURE -> {
            }
        }
    }
}
