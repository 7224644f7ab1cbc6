/*
 * Supplies fixed composable slot lambdas for the mistake-collection screen: its top-bar title, a
 * question-type heading and a retry label. Because they are stored as vals on an object, every
 * caller reuses the same lambda instances.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import button.ButtonText
import com.torvelio.app.R
import com.torvelio.app.ui.widget.TopBarTitle
import theme.AppBackground

object MistakeCollectionComposables {
    val titleComposable: @Composable () -> Unit = {
        TopBarTitle(R.string.my_wrongbook_title, backgroundColor = AppBackground)
    }
    /**
     * The LazyItemScope receiver means this heading can only be emitted as an item inside a lazy
     * list.
     */
    val questionTypeComposable: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.mistake_question_type),
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, bottom = 12.dp)
                .fillMaxWidth(),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp
        )
    }
    /**
     * The BoxScope receiver lets this be passed only to a slot that supplies Box content.
     */
    val retryButtonComposable: @Composable BoxScope.() -> Unit = {
        ButtonText(R.string.retry)
    }
}
