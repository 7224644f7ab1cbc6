/*
 * Lays out the main screen's bottom bar as one centered row: the tab strip on the left, a fixed 12
 * dp gap, then a round 56 dp button whose tap calls onVipClick.
 */
package com.torvelio.app.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.torvelio.app.R
import app.account.clickableWithoutRipple
import theme.ColorSurface

/** MainActivity's bottom bar: the three tabs, and beside them the VIP button. */
@Composable
fun MainBottomBar(
    modifier: Modifier,
    navController: NavHostController,
    onVipClick: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the tabs whatever width the gap and the round button leave, so the
        // button always keeps its full size. The tabs also receive onVipClick.
        NavigationTab(Modifier.weight(1f), navController, onVipClick)
        Spacer(Modifier.width(12.dp))
        Surface(shape = CircleShape, color = ColorSurface, shadowElevation = 8.dp) {
            // Color.Unspecified keeps the icon's own colours instead of tinting it. The Surface
            // supplies the circle shape and the 8 dp shadow.
            Icon(
                painter = painterResource(R.mipmap.ic_plans),
                contentDescription = stringResource(R.string.torvelio_plus),
                modifier = Modifier.size(56.dp).clickableWithoutRipple { onVipClick() },
                tint = Color.Unspecified
            )
        }
    }
}
