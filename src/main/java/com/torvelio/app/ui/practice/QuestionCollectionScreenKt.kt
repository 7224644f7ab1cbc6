/*
 * Shows the questions saved in one collection: a card with the total and a practise button, then a
 * card listing each question type with a clear action. QuestionCollectionScreen gets state from
 * QuestionCollectionViewModel, asks it once for the collection's data, and passes the per-type
 * list to the private composables. Every way into practice goes out as a route string from
 * PracticeDoRoute.toRoute, built from all types flattened together or from a single type. Clearing
 * goes through a warning dialog, and only its confirm action reaches the view model's
 * cleanAllCollection with the same collectionId used for loading.
 */
package com.torvelio.app.ui.practice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.torvelio.app.R
import com.torvelio.app.data.resp.QuestionTypeItem
import com.torvelio.app.ui.widget.CommonButton
import com.torvelio.app.ui.widget.Item4QuestionType
import com.torvelio.app.ui.widget.ToolBar
import dialog.DialogStyle
import dialog.show
import dialog.rememberDialogState
import app.account.clickableWithoutRipple as noRippleClickable
import app.navigation.NavRoute.PracticeDoRoute
import theme.ButtonPrimary
import theme.CardBackground
import theme.DividerColor
import theme.NumberFontFamily
import theme.TextPrimary
import theme.TextSecondary

/**
 * collectionId is used both to load the data and to clear it, and onBack is called by both the
 * system back press and the toolbar arrow.
 */
@Composable
fun QuestionCollectionScreen(collectionId: String, onBack: () -> Unit, navigation: (String) -> Unit) {
    val viewModel: QuestionCollectionViewModel = hiltViewModel()
    // collectAsState recomposes the screen on each new state, so list and total are read again
    // from the latest state every time.
    val uiState by viewModel.state.collectAsState()
    val list = uiState.collectionList
    val total = uiState.totalCount

    // BackHandler takes the system back press so it runs the same onBack as the toolbar.
    BackHandler { onBack() }

    // Keyed on Unit, so it runs once when the screen enters composition; a different collectionId
    // passed on a later recomposition does not restart the load.
    LaunchedEffect(Unit) {
        viewModel.getCollectionDetailData(collectionId)
    }

    // The Box stacks its children in order, so the background image is drawn first and the column
    // sits on top of it.
    Box {
        Image(
            painter = painterResource(id = R.mipmap.img_bg_question_collect_screen),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
        )
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            ToolBar(title = {}, onBack = { onBack() })
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.collection_question),
                modifier = Modifier.padding(start = 8.dp),
                color = TextPrimary,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 36.sp,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Practise every collected question across all types
            CollectionTotal(total) {
                // flatMap joins every type's dataList in list order; for example, types with 3 and
                // 2 items give one route built from 5 items.
                navigation(PracticeDoRoute.toRoute(list.flatMap { it.dataList }, PracticeDoRouteType.Collection))
            }
            Spacer(modifier = Modifier.height(12.dp))
            // With no types, only the total card is shown, and the clear action is hidden along
            // with the list.
            if (list.isNotEmpty()) {
                CollectionsTypes(
                    list = list,
                    onClear = { viewModel.cleanAllCollection(collectionId) },
                    onClick = { navigation(it) },
                )
            }
        }
    }
}

@Composable
private fun CollectionTotal(total: String, onPractice: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = CardBackground,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = total,
                color = TextPrimary,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = NumberFontFamily,
                lineHeight = 60.sp,
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = stringResource(R.string.all_collection_questions),
                color = TextSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            )
            Spacer(modifier = Modifier.height(16.dp))
            CommonButton(
                modifier = Modifier.height(50.dp).fillMaxWidth().padding(horizontal = 24.dp),
                text = stringResource(R.string.goto_practise),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                backgroundColor = ButtonPrimary,
                onClick = {
                    // Only start practising when there is at least one collected question
                    if ((total.toIntOrNull() ?: 0) > 0) {
                        onPractice()
                    }
                },
            )
        }
    }
}

@Composable
private fun CollectionsTypes(list: List<QuestionTypeItem>, onClear: () -> Unit, onClick: (String) -> Unit) {
    // The dialog state is remembered, so it lasts across recompositions of this card; the clear
    // row opens it through show.
    val dialogState = rememberDialogState()
    // This adds to the 12dp spacer the caller places before this card, so the gap between the two
    // cards is 24dp.
    Spacer(modifier = Modifier.height(12.dp))
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = CardBackground,
    ) {
        LazyColumn {
            item {
                Row(
                    modifier = Modifier.height(54.dp).padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.distribution_of_collections),
                        color = TextPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 26.sp,
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // These strings are resolved here because stringResource is a composable call
                    // and cannot run inside the non-composable click lambda below.
                    val deleteTitle = stringResource(R.string.delete)
                    val deleteMessage = stringResource(R.string.delete_confirm)
                    val confirmText = stringResource(R.string.confirm)
                    val cancelText = stringResource(R.string.cancel)
                    Row(
                        modifier = Modifier.noRippleClickable {
                            // onClear is passed as onConfirm, so the collection is cleared only
                            // when the user confirms; cancelling leaves everything unchanged.
                            dialogState.show(
                                title = deleteTitle,
                                message = deleteMessage,
                                confirmText = confirmText,
                                cancelText = cancelText,
                                style = DialogStyle.Warning,
                                onConfirm = onClear,
                            )
                        },
                    ) {
                        Icon(
                            painter = painterResource(id = R.mipmap.ic_delete),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp),
                            tint = TextSecondary,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = stringResource(R.string.clear),
                            color = TextSecondary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 20.sp,
                        )
                    }
                }
            }
            // The index is only needed to leave out the divider after the last row.
            itemsIndexed(list) { index, item ->
                Item4QuestionType(
                    Modifier,
                    name = stringResource(item.qType.titleRes),
                    count = item.count,
                    onClick = {
                        onClick(PracticeDoRoute.toRoute(item.dataList, PracticeDoRouteType.Collection, item.qType))
                    },
                )
                // Dividers go only between rows; with 3 types, dividers follow indexes 0 and 1 but
                // not 2.
                if (index != list.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 0.5.dp,
                        color = DividerColor,
                    )
                }
            }
        }
    }
}
