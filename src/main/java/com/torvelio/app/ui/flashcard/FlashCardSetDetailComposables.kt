/*
 * Groups the set-detail screen's toolbar title, list items (empty placeholder, navigation-bar
 * spacer and loading footer) and two button labels as composable lambdas, built once and shared by
 * every caller.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.torvelio.app.R
import com.torvelio.app.ui.widget.EmptyPlaceHolder
import com.torvelio.app.ui.widget.LoadingWithRotatingIcon
import com.torvelio.app.ui.widget.ToolBarTitle

import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

// 闪卡按钮文字
// 间隔重复按钮文字
internal object FlashCardSetDetailComposables {
    /**
     * Resolves the string here and hands ToolBarTitle text, not a resource id.
     */
    val toolbarTitle: @Composable () -> Unit = {
        ToolBarTitle(stringResource(R.string.flashcard_detail_title))
    }

    /**
     * The placeholder is pushed 50dp down from the top of its item.
     */
    val topEmptyPlaceHolder: @Composable LazyItemScope.() -> Unit = {
        EmptyPlaceHolder(Modifier.padding(top = 50.dp).fillMaxWidth())
    }

    /**
     * Its height comes only from the navigation bar inset padding, which lets list content end
     * above the bar.
     */
    val insetsSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding())
    }

    val loadingFooter: @Composable LazyItemScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            // This zero-width spacer only makes the row 80dp tall, so the loading icon is centered
            // vertically in that band.
            Spacer(Modifier.height(80.dp))
            LoadingWithRotatingIcon()
        }
    }

    val flashCardButtonText: @Composable RowScope.() -> Unit = {
        GradientButtonTextResource(R.string.flashcard)
    }

    val spacedRepetitionButtonText: @Composable RowScope.() -> Unit = {
        GradientButtonTextResource(R.string.spaced_repetition)
    }
}
