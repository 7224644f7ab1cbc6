package com.torvelio.app.net

/**
 * The result of an API call as getResult hands it on: SUCCESS for code 200, FAILURE for any
 * other server code and for a call that threw or was skipped (code -2).
 */
class ApiResult<T>(val status: Status, val code: Int, val msg: String?, val data: T?) {
    enum class Status { SUCCESS, FAILURE }

    val message: String? get() = msg

    @Suppress("UNCHECKED_CAST")
    fun <R> getRespData(): R? = data as R?

    fun requireData(): T? = data

    fun handleResult(onFailure: (String?) -> Unit = {}, onSuccess: (T?) -> Unit) {
        if (status == Status.SUCCESS) onSuccess(data) else onFailure(msg)
    }

    fun handleResult(success: (T?) -> Unit, failure: (Int, String?, T?) -> Unit) {
        if (status == Status.SUCCESS) success(data) else failure(code, msg, data)
    }

    companion object {
        fun <T> success(code: Int, data: T?) = ApiResult(Status.SUCCESS, code, null, data)
        fun <T> failure(code: Int, msg: String?, data: T?) = ApiResult(Status.FAILURE, code, msg, data)
        fun <T> error(code: Int, msg: String? = null, data: T? = null) = ApiResult(Status.FAILURE, code, msg, data)
    }
}
