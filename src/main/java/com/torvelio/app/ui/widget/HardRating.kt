package com.torvelio.app.ui.widget

import com.torvelio.app.R
import ui.colors.ColorPalette

/**
 * Grade 3, between Forget and Easy, with no description.
 */
object HardRating : ReviewRating(
    R.string.hard, ColorPalette.hardColor(), 3, null
)
