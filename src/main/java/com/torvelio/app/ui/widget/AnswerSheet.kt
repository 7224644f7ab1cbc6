/*
 * Builds an answer-sheet UI in Compose from a legend of three result colours, a two-button action
 * row and a five-column grid of numbered badges. AnswerList turns each AnswerCardItem's result
 * string into a background and text colour and hands them to IndexBadge, which adds a "current"
 * label to the badge at currentIndex. Callers supply the redo, show-score and badge-tap callbacks;
 * a badge tap reports that badge's zero-based index.
 */
package com.torvelio.app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.colors.ColorPalette
import com.torvelio.app.R
import com.torvelio.app.data.resp.AnswerCardItem
import ui.widget.gradient.GradientButton
import app.account.clickableWithoutRipple as clickableItem

/**
 * Draws three pairs, each a 6dp coloured dot followed by its label, in the order correct, mistake,
 * unanswered, using the same palette colours AnswerList gives the badges.
 */
@Composable
fun TotalResult() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier
                .size(6.dp),
            shape = CircleShape,
            color = ColorPalette.CorrectColor
        ) {}
        Spacer(Modifier.width(4.dp))
        Text(
            stringResource(R.string.correct),
            color = ColorPalette.LabelTextColor,
            fontSize = 12.sp
        )
        Spacer(Modifier.width(16.dp))
        Surface(
            modifier = Modifier
                .size(6.dp),
            shape = CircleShape,
            color = ColorPalette.MistakeColor
        ) {}
        Spacer(Modifier.width(4.dp))
        Text(
            stringResource(R.string.mistake),
            color = ColorPalette.LabelTextColor,
            fontSize = 12.sp
        )
        Spacer(Modifier.width(16.dp))
        Surface(
            modifier = Modifier
                .size(6.dp),
            shape = CircleShape,
            color = ColorPalette.UnansweredColor
        ) {}
        Spacer(Modifier.width(4.dp))
        Text(
            stringResource(R.string.unanswered),
            color = ColorPalette.LabelTextColor,
            fontSize = 12.sp
        )
        // A 16dp gap also follows the last label, so the row ends with trailing space.
        Spacer(Modifier.width(16.dp))
    }
}

/** The answer sheet's header: the legend of result colours. */
@Composable
fun AnswerSheetHeader() {
    Row(Modifier.fillMaxWidth().padding(16.dp, 12.dp)) { TotalResult() }
}

@Composable
fun AnswerCardOperate(
    redoCallback: () -> Unit,
    showScoreCallback: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(16.dp, 8.dp)
    ) {
        // Both buttons take weight(1f), so they split the row's width equally around the 12dp
        // spacer. This button passes two identical colours, so its gradient is one flat colour.
        GradientButton(
            modifier = Modifier
                .weight(1f)
                .height(50.dp)
                .fillMaxWidth(),
            colors = listOf(
                ColorPalette.UnansweredColor,
                ColorPalette.UnansweredColor
            ),
            shape = RoundedCornerShape(12.dp),
            onClick = { redoCallback() }
        ) {
            Text(text = stringResource(R.string.redo))
        }
        Spacer(modifier = Modifier.width(12.dp))
        // No colours list is passed here, so this button uses whatever default GradientButton has.
        GradientButton(
            modifier = Modifier
                .weight(1f)
                .height(50.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            onClick = { showScoreCallback() }
        ) {
            Text(text = stringResource(R.string.show_score))
        }
    }
}

@Composable
fun AnswerList(
    list: List<AnswerCardItem>,
    currentIndex: Int,
    onClickItem: (Int) -> Unit
) {
    // The grid state is created before the empty check, so the same state is handed to the grid
    // once items arrive.
    val lazyGridState = rememberLazyGridState()
    // The Unit key runs this scroll only once, when AnswerList enters composition. A later change
    // to currentIndex moves the "current" label but does not scroll the grid to it.
    LaunchedEffect(Unit) {
        lazyGridState.scrollToItem(currentIndex)
    }
    // An empty list shows a spinner in a box of the same 408dp height as the grid, so the sheet
    // keeps its height when items appear.
    if (list.isEmpty()){
        Box(
            modifier = Modifier
                .height(408.dp)
        ) {
            CircularProgressIndicator()
        }
    }else{
        // With five fixed columns, index 7 lands in the second row and third column, and its badge
        // reads 8.
        LazyVerticalGrid(
            columns = GridCells.Fixed(5),
            modifier = Modifier
                .height(408.dp),
            state = lazyGridState,
            contentPadding = PaddingValues(0.dp, 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Both answered results, "1" and "2", share OnResultTextColor. Any other value uses
            // OnUnansweredTextColor, matching the unanswered background.
            itemsIndexed(list) { index, item ->
                // result "1" is correct, "2" is a mistake, anything else is unanswered
                IndexBadge(
                    index = index,
                    backgroundColor = if (item.result == "1") ColorPalette.CorrectColor else if (item.result == "2") ColorPalette.MistakeColor else ColorPalette.UnansweredColor,
                    textColor = if (item.result == "1" || item.result == "2") ColorPalette.OnResultTextColor else ColorPalette.OnUnansweredTextColor,
                    selected = index == currentIndex,
                    onClick = { onClickItem(index) }
                )
            }
        }
    }
}

/**
 * The outer box fills the grid cell's width and centres the badge. The clickable inner box wraps
 * the 44dp circle but is 50dp tall, so its tappable area is about 44dp wide and 6dp taller than
 * the circle.
 */
@Composable
fun IndexBadge(
    index: Int,
    backgroundColor: Color,
    textColor: Color,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .height(50.dp)
                .clickableItem { onClick() }
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(backgroundColor, CircleShape)
            ) {
                // The number is one-based, so the item at index 0 is labelled 1.
                Text(
                    text = (index + 1).toString(),
                    modifier = Modifier.align(Alignment.Center),
                    color = textColor,
                )
            }
            // Only the badge whose index equals currentIndex gets the label. It is pinned to the
            // bottom centre of the 50dp box, so it sits over the circle's lower edge.
            if (selected) {
                Label(
                    Modifier.align(Alignment.BottomCenter),
                    stringResource(R.string.practice_current),
                    ColorPalette.LabelTextColor,
                    ColorPalette.CurrentBadgeColor,
                    9.sp,
                    FontWeight.Normal,
                    13.sp,
                    0.dp,
                    3.dp
                )
            }
        }
    }
}
