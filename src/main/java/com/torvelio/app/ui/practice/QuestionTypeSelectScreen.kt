/*
 * Shows the question types for the practice set, each with its count, and turns a tap on one into
 * a route string for the caller's navigation callback. The list and a loaded flag come from
 * PracticeViewModel as flows collected into Compose state. A request to the model is started once
 * when the screen enters composition. Until items arrive, the screen draws a spinner or an empty
 * state; after that, it draws a card with a lazy list. Small State extensions read the current
 * list for both the screen and the list builder.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.navigation.NavRoute

import com.torvelio.app.R
import com.torvelio.app.data.resp.QuestionTypeItem
import com.torvelio.app.ui.widget.EmptyPlaceHolder
import com.torvelio.app.ui.widget.LoadingWithRotatingIcon
import com.torvelio.app.ui.widget.QuestionTypeItem2
import com.torvelio.app.ui.widget.Toolbar

import ui.colors.ColorPalette

@Composable
fun QuestionTypeSelectScreen(
    onBack: () -> Unit,
    navigation: (String) -> Unit
) {
    // This comes from the nearest ViewModelStoreOwner, so the same instance survives
    // recomposition.
    // The activity's instance holds the open set's id.
    val model: PracticeViewModel = viewModel(LocalContext.current as ViewModelStoreOwner)
    val itemsFlow = model.relatedQuestionsFlow.collectAsState()
    val loaded = model.relatedQuestionsLoaded.collectAsState()

    // Keyed on Unit, so this runs once when the screen enters composition and not on later
    // recompositions, which keeps getQuestionTypeList from being called again on every emission.
    LaunchedEffect(Unit) {
        model.getQuestionTypeList()
    }

    Column(
        modifier = Modifier.background(ColorPalette.pageBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Toolbar(
            center = { Text(text = stringResource(R.string.question_type_select)) },
            onBack = onBack,
            horizontalPadding = 16.dp
        )

        // An empty list means "not loaded yet" until a reply has come, and "no questions" after
        // it: only the toolbar and the spinner or the empty state are drawn, and the early return
        // skips the spacer and the card.
        if (itemsFlow.readItems().isEmpty()) {
            // With loaded false the spinner shows; once loaded turns true with an empty list, the
            // placeholder appears 50dp below the toolbar.
            if (loaded.value) EmptyPlaceHolder(Modifier.padding(top = 50.dp).fillMaxWidth()) else LoadingWithRotatingIcon()
            return
        }

        Spacer(modifier = Modifier.height(12.dp))

        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(12.dp),
            color = ColorPalette.cardBackground()
        ) {
            itemsFlow.renderQuestionList(navigation)
        }
    }
}

/**
 * Reading value during composition subscribes the caller, so each new list from the flow
 * recomposes the screen.
 */
private fun State<List<QuestionTypeItem>>.readItems(): List<QuestionTypeItem> = this.value

/**
 * Hosts the rows in a LazyColumn inside the card, passing the same state on so rows read the
 * current list.
 */
@Composable
private fun State<List<QuestionTypeItem>>.renderQuestionList(navigation: (String) -> Unit) {
    LazyColumn {
        buildQuestionList(this@renderQuestionList, navigation)
    }
}

/**
 * Emits one row per item, plus a divider under every row but the last.
 */
private fun LazyListScope.buildQuestionList(
    itemsFlow: State<List<QuestionTypeItem>>,
    navigation: (String) -> Unit
) {
    // No key is given, so rows are matched by position when the list changes.
    itemsIndexed(itemsFlow.readItems()) { index, item ->
        QuestionTypeItem2.Item4QuestionType(
            modifier = Modifier,
            questionTypeStr = item.qType.labelResId().let {
                // Resolved inside the item's composable scope, so the label follows the current
                // locale.
                stringResource(it)
            },
            quesCount = item.count,
            onItemClick = {
                NavRoute.PracticeDoRoute.toRoute(
                    item.dataList,
                    PracticeMode.PracticeModeOption,
                    item.qType
                ).let {
                    // The route carries the item's dataList, the option practice mode and its
                    // qType; this screen only hands the string to navigation and does not navigate
                    // itself.
                    navigation.invoke(it)
                }
            }
        )

        // No divider after the last item
        if (index != itemsFlow.getQuestionItems().size - 1) {
            // For three items, indices 0 and 1 get a divider and index 2 gets none.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 0.5.dp,
                color = ColorPalette.dividerColor()
            )
        }
    }
}

/**
 * Reads the list again for each row, so the last-row check uses the current size.
 */
private fun State<List<QuestionTypeItem>>.getQuestionItems() = this.readItems()
