/*
 * Holds the shared JSON settings and two helpers, one that decides from a response code whether a
 * request may be retried and one that shows an error to the user.
 */
package com.torvelio.app.net

import app.account.AuthUtils
import app.account.showToastText
import com.torvelio.app.R
import core.App
import io.ktor.http.Url
import kotlinx.serialization.json.Json

// 全局 Json 配置
val json = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
    prettyPrint = false
    isLenient = true
    coerceInputValues = true
    encodeDefaults = true
    allowStructuredMapKeys = true
}

@JvmName("jsonInstance") fun getJson() = json

/**
 * Only codes 40000 and 60000 give false; every other code, success codes included, gives true.
 */
fun isRetryableCode(code: Int, url: Url): Boolean = when (code) {
    40000 -> false
    60000 -> false
    else -> true
}

fun showErrorMessage(code: Int, message: String?) {
    // A null or blank message falls back to the generic error string, so a toast is always shown.
    val msgText = message?.takeIf { it.isNotBlank() }
        ?: App.context.getString(R.string.error)

    msgText.showToastText()

    // 特定错误码处理
    when (code) {
        941, 998, 999 -> AuthUtils.logout()
    }
}
