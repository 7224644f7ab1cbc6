package com.torvelio.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.account.clickableWithoutRipple
import com.torvelio.app.R

/**
 * Holds no state: the icon changes only once the caller passes a new collected value after
 * onClick.
 */
@Composable
fun CollectButton(
    collected: Boolean,
    size: Dp = 24.dp,
    onClick: () -> Unit,
) {
    // Unspecified tint keeps the mipmap's own colours, and the tap shows no ripple.
    Icon(
        painter = painterResource(
            if (collected) R.mipmap.ic_collected else R.mipmap.ic_collect
        ),
        contentDescription = "collect",
        modifier = Modifier
            .size(size)
            .clickableWithoutRipple { onClick() },
        tint = Color.Unspecified
    )
}

/** CollectButton under the name and parameter the question preview calls. */
@Composable
fun CollectToggle(collected: Boolean, onToggle: () -> Unit) = CollectButton(collected, onClick = onToggle)
