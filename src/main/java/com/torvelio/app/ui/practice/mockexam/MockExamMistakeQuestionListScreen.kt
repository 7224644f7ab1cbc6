/*
 * Shows the questions a user got wrong in a mock exam as swipeable pages, loaded once by the given
 * id. The view model exposes three flows that are collected as state: the detail, which is null
 * while loading; the ordered list of question ids; and the answer-sheet cards. The pager's current
 * page indexes the id list, and that id picks the question out of the detail's question map for
 * the header. Favorite toggles and the pager's per-question callbacks go back to the same view
 * model. A popup answer sheet lets the user jump to any page.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import com.torvelio.app.R
import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.other.MediaPlayerActivity
import com.torvelio.app.ui.practice.QuestionPager
import com.torvelio.app.ui.practice.widget.PracticeTextListener
import com.torvelio.app.ui.widget.AnswerList
import com.torvelio.app.ui.widget.TotalResult as AnswerSheetLegend
import com.torvelio.app.ui.widget.ClickableIcon
import com.torvelio.app.ui.widget.clickButtonCardStyle
import com.torvelio.app.ui.widget.EmptyPlaceHolder
import com.torvelio.app.ui.widget.LoadingWithRotatingIcon as LoadingPlaceHolder
import com.torvelio.app.ui.widget.ProgressBar
import com.torvelio.app.ui.widget.TitleBar
import com.torvelio.app.ui.widget.WePopup
import kotlinx.coroutines.launch
import ui.colors.ColorPalette
import utils.QuestionTypes

/**
 * 模拟考试-错题
 * @param id 错题id
 */
@Composable
fun MockExamMistakeQuestionListScreen(
    id: String,
    onBack: () -> Unit,
    onFinish: () -> Unit,
    navigation: (String) -> Unit
) {
    // The cast makes the activity the owner, so every screen in the same activity gets the same
    // view model instance. It throws if the context is not a ViewModelStoreOwner.
    val viewModel: MockExamMistakeQuestionViewModel =
        hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val mockExamMistakeDetailResp by viewModel.mistakeDetailFlow.collectAsState()
    val questionList by viewModel.mistakeIds.collectAsState()
    val answerSheetList by viewModel.answerCards.collectAsState()

    val context = LocalContext.current
    // Audio and video URLs both open MediaPlayerActivity. Image URLs open ImagePreviewActivity.
    val textListener = object : PracticeTextListener {
        override fun onAudioClick(url: String) {
            MediaPlayerActivity.start(context, url)
        }

        override fun onImageClick(url: String) {
            ImagePreviewActivity.start(context, url)
        }

        override fun onVideoClick(url: String) {
            MediaPlayerActivity.start(context, url)
        }
    }
    var sheetExpand by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // The page count is a lambda that reads questionList each time, so the pager follows the list
    // size as new ids are emitted.
    val pagerState =
        rememberPagerState(pageCount = { questionList.size })

    // Keyed on Unit, so the load runs when the screen enters composition and does not run again if
    // id changes while it stays shown.
    LaunchedEffect(Unit) {
        viewModel.getMistakeDetail(id)
    }
    BackHandler { onBack() }

    val detail = mockExamMistakeDetailResp
    // getOrNull keeps an out-of-range page, such as page 0 of an empty list, from throwing.
    val question =
        detail?.questions?.get(questionList.getOrNull(pagerState.currentPage))
    // The page index is zero-based, so page index 2 of 5 ids gives 3 / 5 = 0.6. An empty list
    // would divide by 0f, but that case shows the empty placeholder instead of the bar.
    val progress = (pagerState.currentPage + 1) / questionList.size.toFloat()
    val iconId = QuestionTypes.toQuestionType(question?.qtype)?.iconResId()

    // Only the string "1" counts as favorite. A missing question gives false.
    val favorite = question?.collected == "1"

    Box(
        modifier = Modifier
            .background(ColorPalette.background())
    ) {
        Column {
            TitleBar(
                title = { Text(text = "错题") },
                onBack = onBack,
                horizontalPadding = 16.dp
            )
            // There are three states: a null detail shows loading, a loaded detail with no ids
            // shows the empty view, and anything else shows the questions.
            if (detail == null) {
                LoadingPlaceHolder()
            } else if (questionList.isEmpty()) {
                EmptyPlaceHolder(modifier = Modifier.fillMaxSize())
            } else {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    QuestionProgress(
                        iconId,
                        (pagerState.currentPage + 1).toString(),
                        questionList.size.toString(),
                        favorite
                    ) {
                        // Sends the inverse of the current flag. Nothing happens when there is no
                        // question or it has no id. The icon reads question.collected, so it
                        // changes only when the detail flow emits an updated question.
                        question?.let { question_ ->
                            question_.id?.let { id ->
                                viewModel.collectOrNot(id, !favorite)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    ProgressBar(
                        modifier = Modifier.fillMaxWidth(),
                        progress = progress,
                        progressColor = ColorPalette.primary(),
                        trackColor = ColorPalette.divider(),
                        height = 3.dp,
                        rounded = true
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // weight(1f) gives the pager all the height left between the header and the bottom
                // bar.
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    // The id list sets the page order, and all question values are passed for
                    // lookup. Answers are shown, in non-exam mode, and the view model handles the
                    // mistake-question callbacks.
                    QuestionPager(
                        pagerState,
                        questionList,
                        (detail.questions ?: mapOf()).values.toList(),
                        isExamMode = false,
                        hidesAnswers = false,
                        mistakeQuestionCallbacks = viewModel,
                        listener = textListener
                    )
                }
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = ColorPalette.divider()
                )
                // The 66dp box centers the 50dp button, which leaves 8dp above and below it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp + 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    clickButtonCardStyle(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .height(50.dp)
                            .fillMaxWidth(),
                        text = stringResource(R.string.answer_sheet),
                        contentPadding = PaddingValues(horizontal = 24.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textColor = ColorPalette.textPrimary(),
                        backgroundColor = ColorPalette.surface()
                    ) {
                        sheetExpand = true
                    }
                }
            }
        }
    }

    // The popup sits outside the main Box, so it is composed in every loading state. Its
    // visibility is driven only by sheetExpand, and a tap outside it closes it.
    WePopup(
        visible = sheetExpand,
        dismissOnClickOutside = true,
        onDismissRequest = { sheetExpand = false }
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleBar(
                title = { Text(text = stringResource(R.string.answer_sheet)) },
                actions = {
                    ClickableIcon(
                        modifier = Modifier,
                        iconId = R.mipmap.ic_close
                    ) {
                        // Closes the answer sheet.
                        coroutineScope.launch {
                            sheetExpand = false
                        }
                    }
                },
                onBack = null,
                height = 58.dp,
                horizontalPadding = 16.dp
            )
            AnswerSheetLegend()
            // scrollToPage is a suspend call, so it runs in the remembered scope. The sheet closes
            // only after the jump finishes, and the jump happens without animation.
            val onScrollToPage: (Int) -> Unit = {
                coroutineScope.launch {
                    pagerState.scrollToPage(it)
                    sheetExpand = false
                }
            }
            // AnswerList receives the cards and the current page index, and it reports a chosen
            // index through onScrollToPage.
            AnswerList(
                answerSheetList,
                pagerState.currentPage,
                onScrollToPage
            )
        }
    }
}
