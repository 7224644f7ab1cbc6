/*
 * Shows a titled web page inside the activity and can return quiz results to the caller. Callers
 * launch it through start, which puts the url and title into intent extras that Content reads back
 * under the same keys. Content builds an app bar over a WebView, draws a loading indicator above
 * the page while it loads, and steps back through web history before closing. Pages loaded from an
 * https address can call JsInterface, and each of its calls sets an OK result and finishes the
 * activity.
 */
package com.torvelio.app.ui.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.torvelio.app.BaseActivity
import com.torvelio.app.ui.widget.AppBar
import com.torvelio.app.ui.widget.ToolBarTitle as AppBarTitle
import com.torvelio.app.ui.widget.LoadingWithRotatingIcon as LoadingIndicator
import com.kevinnzou.web.LoadingState
import com.kevinnzou.web.WebView
import com.kevinnzou.web.rememberWebViewNavigator
import com.kevinnzou.web.rememberWebViewState

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import model.QuizResult

import androidx.navigation.NavHostController

class WebViewActivity : BaseActivity() {

    companion object {
        /**
         * The extras keys "url" and "title" must match the ones Content reads, or the page opens
         * blank and untitled.
         */
        fun start(context: Context, title: String, url: String) {
            val bundle = Bundle().apply {
                putString("url", url)
                putString("title", title)
            }
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(intent)
        }

        /**
         * The when covers every AgreementType, so adding a new type fails to compile until it gets
         * an address here.
         */
        fun getUrl(type: AgreementType): String {
            return when (type) {
                AgreementType.User -> "http://www.site.example/user_agreement.html"
                AgreementType.Privacy -> "http://www.site.example/privacy_policy.html"
            }
        }
    }

    /**
     * Its annotated methods can be called from page JavaScript under the name "appInterface". Each
     * one returns a result_key of EDIT, ADD or DELETE to the caller.
     */
    class JsInterface(val activity: WebViewActivity) {
        @JavascriptInterface
        fun editQuizComplete(data: String) {
            // A malformed JSON string makes decodeFromString throw before setResult, so the
            // activity then stays open.
            val result = Json.decodeFromString<QuizResult>(data).value
            val intent = Intent().apply {
                putExtra("result_key", "EDIT")
                putExtra("result_value", result)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        @JavascriptInterface
        fun addQuizComplete(data: String) {
            val intent = Intent().apply {
                // The ADD result carries only the key, with no result_value.
                putExtra("result_key", "ADD")
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        @JavascriptInterface
        fun deleteQuizComplete(data: String) {
            val result = Json.decodeFromString<QuizResult>(data).value
            val intent = Intent().apply {
                putExtra("result_key", "DELETE")
                putExtra("result_value", result)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    @Composable
    override fun Content(navController: NavHostController) {
        // Missing extras fall back to an empty string, so the WebView state gets an empty url.
        val url = intent.extras?.getString("url") ?: ""
        val title = intent.extras?.getString("title") ?: ""

        val navigator = rememberWebViewNavigator()
        val state = rememberWebViewState(url)

        // System back walks web history first and closes the activity only when no earlier page is
        // left.
        BackHandler {
            if (navigator.canGoBack) {
                navigator.navigateBack()
            } else {
                finish()
            }
        }

        Column {
            // 标题栏
            Box(
                modifier = Modifier.zIndex(2f)
            ) {
                // The toolbar back icon finishes at once and skips web history, unlike system
                // back.
                AppBar(
                    text = { AppBarTitle(title) },
                    onBackIconClick = { finish() },
                    horizontalPadding = 12.dp
                )
            }

            // 内容区域
            Box {
                // WebView
                WebView(
                    state = state,
                    navigator = navigator,
                    onCreated = { webView ->
                        webView.settings.apply {
                            // JavaScript must be on for pages to reach the appInterface bridge.
                            javaScriptEnabled = true
                            blockNetworkImage = false
                            domStorageEnabled = true
                            loadWithOverviewMode = true
                            useWideViewPort = true
                            // With this mode, an https page never loads http subresources.
                            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                        }
                        if (url.startsWith("https://", ignoreCase = true)) {
                            webView.addJavascriptInterface(JsInterface(this@WebViewActivity), "appInterface")
                        }
                    },
                    modifier = Modifier.fillMaxSize().zIndex(1f)
                )

                // 加载指示器
                Box(
                    modifier = Modifier.zIndex(2f)
                ) {
                    // This box has zIndex 2 over the WebView's 1, so the indicator draws on top
                    // only while the state is Loading.
                    val loadingState = state.loadingState
                    if (loadingState is LoadingState.Loading) {
                        LoadingIndicator()
                    }
                }
            }
        }
    }

}
