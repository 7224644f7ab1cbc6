/*
 * Renders the login button's label as a centred, full-width Text showing the localized login
 * string, held once in an object so every caller gets the same lambda instance.
 */
package com.torvelio.app.ui.login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.torvelio.app.R

/**
 * 单例的Composable Lambda，用于提高性能
 */
object LoginScreenComposableSingletons {
    /**
     * 登录按钮内容
     */
    val loginButtonContent: @Composable ColumnScope.() -> Unit = @Composable {
        // The string is resolved inside the composable, so the label follows the current locale's
        // resources.
        val title = stringResource(R.string.login)
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = signInTextStyle
        )
    }
}
