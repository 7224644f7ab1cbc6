/*
 * Lists the questions of the open set using PracticeViewModel and QuestionSearchViewModel, both
 * scoped to the hosting activity, so their state is shared with other screens of that activity.
 * Paging goes through setCurrentPage. Tapping a question gives it to the search view model and
 * then navigates to its preview.
 */
package com.torvelio.app.ui.practice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.NavRoute
import com.torvelio.app.ui.practice.shared.QuestionListPanel
import com.torvelio.app.ui.widget.Toolbar
import ui.colors.ColorPalette
import app.account.toQuestionType

/**
 * All questions of the open set, page by page; a tap opens the question's preview.
 */
@Composable
fun QuestionListScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    // The cast requires the hosting Context to be a ViewModelStoreOwner. Any other context throws
    // ClassCastException.
    val owner = LocalContext.current as ViewModelStoreOwner
    val practiceViewModel = hiltViewModel<PracticeViewModel>(owner)
    val searchViewModel = hiltViewModel<QuestionSearchViewModel>(owner)
    val moduleState by practiceViewModel.questionModuleFlow.collectAsStateWithLifecycle()
    val renderedHtml by practiceViewModel.renderedHtmlMapFlow.collectAsStateWithLifecycle()
    // Keyed on Unit, so setIsLoadPage(true) is sent once per entry into composition.
    LaunchedEffect(Unit) { practiceViewModel.setIsLoadPage(true) }
    BackHandler { onBack() }
    Column(Modifier.background(ColorPalette.background())) {
        Toolbar(onBack = onBack)
        // Before navigating, the tapped question is copied with status "1" and user_answer set to
        // its own answer, then handed over as a one-item list. This order matters because the
        // preview route reads that list.
        QuestionListPanel(moduleState, { practiceViewModel.setCurrentPage(it) }, Modifier.padding(horizontal = 16.dp).weight(1f)) { _, question ->
            QuestionSearchResultItem(
                iconRes = question.qtype.toQuestionType()?.labelRes,
                rendered = renderedHtml[question.id],
                question = question.question ?: "",
                onClick = {
                    searchViewModel.updateQuestionList(listOf(question.copy(status = "1", user_answer = question.answer)))
                    onNavigate(NavRoute.QuestionSearchPreviewRoute.toRoute())
                }
            )
        }
    }
}
