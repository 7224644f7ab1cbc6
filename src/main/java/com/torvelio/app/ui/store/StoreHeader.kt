/*
 * Draws the shop's header: a toolbar with the given title and a link to the coin records, and
 * under it the coin balance as a whole number.
 */
package com.torvelio.app.ui.store

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvelio.app.R
import com.torvelio.app.ui.widget.Toolbar
import theme.TextPrimary

/** The shop's title bar (back, title, the records link) and the user's coin balance. */
@Composable
fun StoreHeader(
    @StringRes title: Int,
    goldCoin: String?,
    onBack: () -> Unit,
    onRecords: () -> Unit,
) {
    Column {
        Toolbar(
            center = { Text(stringResource(title)) },
            end = { TextButton(onClick = onRecords) { Text(stringResource(R.string.gold_coin_record_details)) } },
            onBack = onBack,
            horizontalPadding = 16.dp,
        )
        // A null or non-integer balance shows as 0. For example, "12.5" fails `toIntOrNull` and
        // shows 0.
        Text(
            text = stringResource(R.string.current_coin_balance, goldCoin?.toIntOrNull() ?: 0),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            color = TextPrimary,
            fontSize = 16.sp,
        )
    }
}
