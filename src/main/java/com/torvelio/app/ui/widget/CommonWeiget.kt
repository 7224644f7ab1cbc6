package com.torvelio.app.ui.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.colors.ColorPalette

// CommonWeiget.kt: the Kotlin form of CommonWidgetKt.java (decompiled Compose output, which javac
// cannot compile against the library: HorizontalDivider and Dp are named by their '-' JVM names).

/** A full-width 0.5dp divider in the divider colour. */
@Composable
fun CommonHorizonalDivider() {
    HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, ColorPalette.divider())
}
