/*
 * Holds one option's key, text and its border and background colours.
 */
package com.torvelio.app.ui.practice.widget

import androidx.compose.ui.graphics.Color

data class LocalOption(
    val key: String,
    val value: String,
    val borderColor: Color,
    val backgroundColor: Color,
)
