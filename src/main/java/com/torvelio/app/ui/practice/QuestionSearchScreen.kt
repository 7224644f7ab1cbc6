/*
 * Shows a question search screen whose body depends on the search bar text. An empty bar shows the
 * practice module panel from PracticeViewModel; otherwise it shows paged results from
 * QuestionSearchViewModel, with a spinner, a list or an empty placeholder. Tapping any item hands
 * a one-element question list to the search view model, then navigates to the preview route. Both
 * view models come from the same owner, and both back paths clear the search data.
 */
package com.torvelio.app.ui.practice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.torvelio.app.R
import com.torvelio.app.data.resp.Question
import com.torvelio.app.data.resp.QuestionSearchResp
import com.torvelio.app.ui.flashcard.UniversalHighlightText
import com.torvelio.app.ui.flashcard.SearchView
import com.torvelio.app.ui.practice.shared.QuestionListPanel
import com.torvelio.app.ui.widget.EmptyPlaceHolder
import com.torvelio.app.ui.widget.LoadingWithRotatingIcon as LoadingView
import com.torvelio.app.ui.widget.richeditor.RichTextDisplay
import app.speech.TtsManager.Companion.htmlToPlainText

import app.account.clickableWithoutRipple
import app.account.toQuestionType

import app.paging.LoadState
import app.paging.MyListLoadingModule

import app.navigation.NavRoute

import theme.ColorBackground
import theme.ColorPrimary
import theme.ColorWhite

/**
 * Maps a search row to a Question, field by field. status is always "1", the row's own status
 * moves into result, and user_answer is filled from answer.
 */
internal fun QuestionSearchResp.Row.toQuestion(): Question = Question(
    analysis = analysis,
    answer = answer,
    answer_number = answer_number,
    channel = channel,
    col_id = col_id,
    collected = collected,
    created_at = created_at,
    deleted_at = deleted_at,
    extra = extra,
    id = id,
    options = options,
    qtype = qtype,
    question = question,
    status = "1",
    right_number = right_number,
    result = status,
    total_right_number = total_right_number,
    total_wrong_number = total_wrong_number,
    uid = uid,
    updated_at = updated_at,
    user_answer = answer,
    wrong_number = wrong_number
)

@Composable
fun QuestionSearchScreen(
    colId: String,
    uid: String,
    qIds: List<String>,
    onBack: () -> Unit,
    navigation: (String) -> Unit
) {
    // The cast throws ClassCastException if the context is not a ViewModelStoreOwner. Screens that
    // pass the same owner and class get the same view model instances, so data set here is visible
    // to the preview screen.
    val owner = LocalContext.current as ViewModelStoreOwner
    val viewModel = hiltViewModel<QuestionSearchViewModel>(owner)
    val practiceViewModel = hiltViewModel<PracticeViewModel>(owner)
    val searchUiState by viewModel.searchStateFlow.collectAsState()
    val moduleState by practiceViewModel.questionModuleFlow.collectAsStateWithLifecycle()
    val renderedHtmlState by practiceViewModel.renderedHtmlMapFlow.collectAsStateWithLifecycle()
    val pagingState by viewModel.pagingStateFlow.collectAsStateWithLifecycle()
    val questions = pagingState.items as List<Question>
    val loadState = pagingState.loadState
    // Only used to pick the spinner while no items have arrived yet; loading further pages is
    // shown by the list footer.
    val isLoading = loadState is LoadState.Loading
    // Runs once when the screen enters composition, not again on recomposition, so the scope set
    // from colId, uid and qIds is applied once.
    LaunchedEffect(Unit) {
        viewModel.updateState4Id(colId, uid, qIds)
    }
    // System back goes through the same helper as the search bar back button, so both paths clear
    // the data.
    BackHandler {
        onBackClicked(onBack, viewModel)
    }
    Surface(
        color = ColorBackground,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            Spacer(Modifier.statusBarsPadding())

            // Typing only updates the bar value. The keyword changes only when a non-blank search
            // is submitted or the text is cleared, and clearing resets both values.
            SearchView(
                initKeyword = searchUiState.searchBarValue,
                hintRes = R.string.search_questions,
                onValueChange = {
                    if (it.isEmpty()) {
                        viewModel.setKeyword("")
                    }
                    viewModel.setSearchBarValue(it)
                },
                onBack = { onBackClicked(onBack, viewModel) },
                cleanKeyWord = {
                    viewModel.setKeyword("")
                    viewModel.setSearchBarValue("")
                },
                doSearch = {
                    if (it.isNotBlank()) viewModel.setKeyword(it)
                }
            )

            // Branches are checked in order, so an empty bar always shows the module panel, even
            // if old results exist. For example, with bar "abc", loading and 0 items the spinner
            // shows; once loading ends with 0 items the placeholder shows.
            if (searchUiState.searchBarValue.isEmpty()) {
                QuestionListPanel(
                    uiState = moduleState,
                    onModuleClick = {
                        practiceViewModel.setCurrentPage(it)
                    },
                    modifier = Modifier.weight(1f)
                ) { _, question ->
                    val type = question.qtype.toQuestionType()
                    // A null type gives a null iconRes, and the item then shows no badge.
                    val iconRes = type?.labelRes
                    // Module items get pre-rendered HTML looked up by question id; a missing entry
                    // leaves rendered null, and the item falls back to plain text. The copy sets
                    // status "1" and user_answer to answer, the same as the row mapping.
                    QuestionSearchResultItem(
                        iconRes = iconRes,
                        rendered = renderedHtmlState[question.id],
                        question = question.question ?: "",
                        onClick = {
                            viewModel.updateQuestionList(
                                listOf(question.copy(status = "1", user_answer = question.answer))
                            )
                            navigation(NavRoute.QuestionSearchPreviewRoute.toRoute())
                        }
                    )
                }
            } else if (isLoading && questions.isEmpty()) {
                LoadingView()
            } else if (questions.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier.weight(1f)
                ) {
                    itemsIndexed(
                        questions,
                        key = { _, question ->
                            question.id ?: ""
                        },
                    ) { index, question ->
                        // Lets the view model fetch the next page as items come into view
                        LaunchedEffect(index, questions.size) {
                            // Keyed on questions.size as well as index, so the bind callback runs
                            // again for visible items after a page is appended.
                            viewModel.onSearchedQuestionsBind(index)
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        val type = question.qtype.toQuestionType()
                        val iconRes = type?.labelRes
                        // Search results pass the keyword and no rendered HTML, so the item takes
                        // the plain text highlighting path.
                        QuestionSearchResultItem(
                            iconRes = iconRes,
                            question = question.question ?: "",
                            keyword = searchUiState.searchBarValue,
                            onClick = {
                                viewModel.updateQuestionList(listOf(question))
                                navigation(NavRoute.QuestionSearchPreviewRoute.toRoute())
                            }
                        )
                    }

                    // Footer after the last result that reflects the current paging load state.
                    item {
                        MyListLoadingModule(loadState)
                    }
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    EmptyPlaceHolder(Modifier)
                }
            }
        }
    }
}

/**
 * Calls onBack before cleanData, so the caller's navigation runs before the view model is cleared.
 */
private fun onBackClicked(onBack: () -> Unit, viewModel: QuestionSearchViewModel) {
    onBack()
    viewModel.cleanData()
}

/**
 * Draws one clickable white card with an optional type badge in its top-left corner. The text is
 * rich text when pre-rendered content is given; otherwise the question HTML is reduced to plain
 * text and highlighted when keyword is non-empty. The rich and unhighlighted paths cap the text at
 * 3 lines; the highlighted path passes no line limit.
 */
@Composable
fun QuestionSearchResultItem(
    iconRes: Int?,
    rendered: Pair<AnnotatedString, Map<String, InlineTextContent>>? = null,
    question: String,
    keyword: String = "",
    highlightColor: Color = ColorPrimary,
    onClick: () -> Unit
) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = ColorWhite
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithoutRipple {
                    onClick()
                }
        ) {
            if (iconRes != null) {
                Text(
                    text = stringResource(iconRes),
                    modifier = Modifier
                        .background(ColorPrimary, RoundedCornerShape(topStart = 12.dp, bottomEnd = 12.dp))
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                    color = ColorWhite,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.sp
                )
            }
            // The badge is drawn in the same Box, over the text. Its height at default font scale
            // is about 15 line height + 2 × 2 padding = 19dp, so the 23dp top padding keeps the
            // first line below it.
            val textModifier = Modifier
                .padding(start = 16.dp, top = 23.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth()
            if (rendered != null) {
                RichTextDisplay(
                    modifier = textModifier,
                    annotatedText = rendered.first,
                    inlineContent = rendered.second,
                    maxLines = 3
                )
            } else {
                val annotated = htmlToPlainText(question)
                if (keyword.isNotEmpty()) {
                    UniversalHighlightText(
                        annotated,
                        textModifier,
                        listOf(keyword),
                        highlightColor
                    )
                } else {
                    Text(
                        text = annotated,
                        modifier = textModifier,
                        maxLines = 3,
                    )
                }
            }
        }
    }
}
