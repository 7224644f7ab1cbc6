/*
 * Lists the coin records of one month, with the month held by the view model's `selectedDateFlow`.
 * On the first visit with no month chosen, the current month is selected. The arrows then move it
 * one month back or forward through `selectDate`. Records arrive in pages. Each row that is bound
 * reports its index to `onItemBind`, and the footer shows the load state and can retry through
 * `loadRecords`.
 */
package com.torvelio.app.ui.store

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.paging.LoadState
import app.paging.MyListLoadingModule
import com.torvelio.app.R
import com.torvelio.app.data.resp.GoldCoinRecordBean
import com.torvelio.app.data.resp.transformSource
import com.torvelio.app.ui.widget.CommonEmptyPlaceHolder
import com.torvelio.app.ui.widget.Toolbar
import java.time.LocalDate
import theme.PageBackground
import theme.TextPrimary
import theme.TextSecondary

/** Coin records of one month, paged; the arrows step to the month before or after. */
@Composable
fun GoldCoinRecordScreen(
    onBack: () -> Unit,
    onFinish: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    // The records and the chosen month both live in `StoreActivityViewModel`; this screen only
    // reads them and asks for changes.
    val viewModel = hiltViewModel<StoreActivityViewModel>()
    val records by viewModel.recordsFlow.collectAsState()
    val selected by viewModel.selectedDateFlow.collectAsState()
    // The first visit opens the current month.
    LaunchedEffect(Unit) {
        // The flow's current value is read directly, so a month chosen before is kept on return
        // and only an unset month is replaced.
        if (viewModel.selectedDateFlow.value == null) viewModel.selectDate(LocalDate.now())
    }
    // Covers the first frame, before the effect has set the month.
    val month = selected ?: LocalDate.now()

    Column(modifier = Modifier.fillMaxSize().background(PageBackground)) {
        Toolbar(
            center = { Text(stringResource(R.string.gold_coin_record_details)) },
            onBack = onBack,
            horizontalPadding = 16.dp,
        )
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // `LocalDate.minusMonths` clamps the day, so the 31st steps back to the last valid day
            // of the earlier month. Only the year and month are used here.
            TextButton(onClick = { viewModel.selectDate(month.minusMonths(1)) }) { Text("<") }
            // The month is not zero-padded: the third month shows as "<year>.3".
            Text(
                text = "${month.year}.${month.monthValue}",
                modifier = Modifier.weight(1f),
                color = TextPrimary,
                fontSize = 16.sp,
            )
            TextButton(onClick = { viewModel.selectDate(month.plusMonths(1)) }) { Text(">") }
        }
        // The empty placeholder needs both no items and no load in progress; a first load shows
        // the list with its loading footer instead.
        if (records.items.isEmpty() && records.loadState != LoadState.Loading) {
            CommonEmptyPlaceHolder(Modifier.fillMaxWidth())
        } else {
            LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Keyed on index, so each position reports once per time it enters composition,
                // which lets the view model fetch the next page near the end.
                itemsIndexed(records.items) { index, item ->
                    LaunchedEffect(index) { viewModel.onItemBind(index) }
                    // Every item is cast to `GoldCoinRecordBean.Row`, so the list must hold only
                    // rows.
                    RecordRow(item as GoldCoinRecordBean.Row)
                }
                // The footer's retry passes true when no records have loaded yet, and false when
                // it is loading a further page.
                item { MyListLoadingModule(records.loadState) { viewModel.loadRecords(records.items.isEmpty()) } }
            }
        }
    }
}

@Composable
private fun RecordRow(row: GoldCoinRecordBean.Row) {
    // A source that `transformSource` recognises is shown by its type's string. Otherwise the
    // row's own title is used, or "" if that is missing.
    val type = transformSource(row.source)
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = if (type != null) stringResource(type.typeId) else row.title.orEmpty(),
                color = TextPrimary,
                fontSize = 15.sp,
            )
            Text(text = row.created_at.orEmpty(), color = TextSecondary, fontSize = 12.sp)
        }
        // The points are shown exactly as the string arrives, with "" for null.
        Text(text = row.point.orEmpty(), color = TextPrimary, fontSize = 16.sp)
    }
}
