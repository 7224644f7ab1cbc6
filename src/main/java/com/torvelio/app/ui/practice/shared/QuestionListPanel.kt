package com.torvelio.app.ui.practice.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.paging.MyListLoadingModule
import app.paging.PagingUiState
import com.torvelio.app.data.resp.Question

/**
 * The set's questions page by page (AllQuestionsModule): each row drawn by [itemContent]; each row
 * that comes into view is reported to [onModuleClick] by its index, so the next page loads near
 * the end; the paging state shows in the footer.
 */
@Composable
fun QuestionListPanel(
    uiState: PagingUiState,
    onModuleClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    itemContent: @Composable (Int, Question) -> Unit,
) {
    LazyColumn(modifier) {
        itemsIndexed(uiState.items as List<Question>, key = { _, question -> question.id ?: "" }) { index, question ->
            LaunchedEffect(index, uiState.items.size) { onModuleClick(index) }
            Spacer(Modifier.height(12.dp))
            itemContent(index, question)
        }
        item { MyListLoadingModule(uiState.loadState) }
    }
}
