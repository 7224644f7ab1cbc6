/*
 * Renders a full-width, tappable card for one Item4Select entry. The icon sits on the left, with
 * the name above a line that holds the description on the left and the extra text on the right.
 * The selected flag only changes the card's outline, and taps go straight to the caller's onClick
 * without a ripple. The caller may layer more content over the card through the optional BoxScope
 * lambda.
 */
package com.torvelio.app.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.clickableWithoutRipple
import ui.colors.ColorPalette

@Composable
fun Item4Select(
    item: Item4Select,
    selected: Boolean,
    content: (@Composable BoxScope.() -> Unit)? = null,
    onClick: () -> Unit
) {
    // Both text styles are built once by remember with no keys and reused on later recompositions,
    // so the palette colours are read only on first composition.
    val titleStyle = remember {
        TextStyle(
            color = ColorPalette.titleColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 24.sp
        )
    }
    val descStyle = remember {
        TextStyle(
            color = ColorPalette.descColor(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp // 设置行高
        )
    }
    Box(
        modifier = (
            if (selected) {
                // Border comes before background in the chain, so the border is drawn over the
                // filled background. Both use the same 16 dp shape so their corners line up.
                Modifier
                    .border(1.5.dp, ColorPalette.accent(), RoundedCornerShape(16.dp))
                    .background(ColorPalette.background(), RoundedCornerShape(16.dp))
            } else {
                // Unselected cards get the same rounded background with no outline.
                Modifier.background(ColorPalette.background(), RoundedCornerShape(16.dp))
            }
            )
            .fillMaxWidth()
            .clickableWithoutRipple {
                onClick()
            }
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 19.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(item.icon),
                contentDescription = null,
                modifier = Modifier.size(36.dp)
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Weight 1f gives the text column all the width left after the 36 dp icon, the 10 dp
            // spacer and 19 dp of padding on each side.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(item.name),
                    style = titleStyle
                )
                // SpaceBetween pushes the description to the start of the line and the extra text
                // to the end.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(item.desc),
                        style = descStyle
                    )
                    // extra is passed as text directly rather than through stringResource, so it
                    // is shown as given.
                    Text(
                        text = item.extra,
                        style = descStyle
                    )
                }
            }
        }
        // Optional caller content runs in the outer Box scope after the Row, so it draws on top of
        // the card and can position itself with align.
        content?.invoke(this)
    }
}
