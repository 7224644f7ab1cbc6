/*
 * Shows a swipeable preview of the questions held by QuestionSearchViewModel. The question list
 * flow drives everything: the pager's size, its starting page, the page's type label and the
 * collect toggle. Image, video and audio taps from the question text open the matching activities.
 * The screen renders nothing until the list has a question at the pager's current page.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torvelio.app.ui.components.CollectButton
import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.other.MediaPlayerActivity
import com.torvelio.app.ui.practice.widget.PracticeTextListener
import com.torvelio.app.ui.widget.Label as LabelTag
import com.torvelio.app.ui.widget.TopBar
import theme.AppBackground
import theme.AppPrimary
import app.account.toQuestionType

@Composable
fun QuestionSearchPreviewScreen(
    onBack: () -> Unit,
    navigation: (String) -> Unit
) {
    val context = LocalContext.current
    // Both view models are scoped to the hosting context, so it must be a ViewModelStoreOwner.
    // Screens hosted by the same owner get the same instances.
    val owner = context as ViewModelStoreOwner
    val viewModel: QuestionSearchViewModel = hiltViewModel(owner)
    val practiceViewModel: PracticeViewModel = hiltViewModel(owner)
    val callbacks = object : PracticeTextListener {
        override fun onImageClick(url: String) {
            ImagePreviewActivity.start(context, url)
        }

        // Video and audio both open MediaPlayerActivity with the tapped URL.
        override fun onVideoClick(url: String) {
            MediaPlayerActivity.start(context, url)
        }

        override fun onAudioClick(url: String) {
            MediaPlayerActivity.start(context, url)
        }
    }
    val questions by viewModel.questionListFlow.collectAsState()
    // Null ids become empty strings so this list stays index-aligned with questions.
    val questionIds = questions.map { it.id.orEmpty() }
    // The pager opens on the last question. For example, 3 questions give page 2; an empty list
    // gives -1. rememberPagerState applies this only on first composition.
    val currentPage = questions.size - 1
    // The page-count lambda reads questions.size, so the pager follows later list changes.
    val pagerState = rememberPagerState(initialPage = currentPage) { questions.size }
    // On an empty list, or a page past the end, getOrNull yields null and the composable returns
    // without drawing anything.
    val currentQuestion = questions.getOrNull(pagerState.currentPage) ?: return
    Box(modifier = Modifier.background(AppBackground)) {
        // This is an empty string when qtype maps to no question type or that type has no label.
        val typeLabel = currentQuestion.qtype.toQuestionType()?.labelRes
            ?.let { stringResource(it) }.orEmpty()
        Column {
            TopBar(
                title = {},
                rightContent = {
                    Row {
                        // The stored flag is a string, so only "1" counts as collected. A tap
                        // passes the question on screen to the view model.
                        CollectButton(
                            collected = currentQuestion.collected == "1",
                            onClick = { viewModel.collectOrNot(currentQuestion) }
                        )
                    }
                },
                onBack = onBack,
                showBack = true,
                horizontalPadding = 16.dp
            )
            Spacer(modifier = Modifier.height(16.dp))
            LabelTag(
                Modifier.padding(start = 16.dp),
                typeLabel,
                AppPrimary,
                Color.White
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The list passed here and the page read for currentQuestion come from the same
            // snapshot, so the label and collect button match the page shown.
            QuestionPager(
                pagerState,
                questionIds,
                questions,
                false,
                false,
                true,
                null,
                callbacks
            )
        }
    }
}
