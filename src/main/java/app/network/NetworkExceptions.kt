package app.network

import java.net.SocketTimeoutException

/**
 * 创建超时异常，并正确设置原因
 *
 * @param message 异常消息
 * @param cause 异常原因（可选）
 * @return 配置好的超时异常
 */
fun createTimeoutException(message: String, cause: Throwable?): SocketTimeoutException {
    val exception = SocketTimeoutException(message)
    // initCause may be called only once, so even a null cause locks the cause and a later
    // initCause throws.
    exception.initCause(cause)
    return exception
}
