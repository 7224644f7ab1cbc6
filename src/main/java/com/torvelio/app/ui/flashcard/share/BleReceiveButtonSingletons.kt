/*
 * Holds one shared composable lambda that draws a fixed text label inside a button's row content.
 */
package com.torvelio.app.ui.flashcard.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object BleReceiveButtonSingletons {
  val returnButtonLabel: @Composable RowScope.() -> Unit = {
    Text("返回")
  }
}
