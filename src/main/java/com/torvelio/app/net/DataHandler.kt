package com.torvelio.app.net

import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Returns true only while the network state is OfflineState.
 */
fun isOffline(): Boolean = isOfflineState()

internal fun isOfflineState() = NetworkMonitor.instance.networkStateFlow.value is OfflineState

fun <T> getResult(call: suspend () -> BaseResp<T>): Flow<ApiResult<T>> = flow {
    // While isOffline() holds, call is never made and callers get -2, the same code a thrown
    // failure produces.
    if (isOffline()) {
        emit(ApiResult.error(-2))
        return@flow
    }
    val response = call()
    if (response.code == 200) {
        emit(ApiResult.success(response.code, response.data))
    } else {
        emit(ApiResult.failure(response.code, response.msg, response.data))
    }
}.catch {
    LogUtils.d("接口报错了!", it.message, it.cause)
    emit(ApiResult.error(-2))
}
