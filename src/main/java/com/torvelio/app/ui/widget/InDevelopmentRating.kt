package com.torvelio.app.ui.widget

import com.torvelio.app.R
import ui.colors.ColorPalette

/**
 * Grade 0 and no description, below every other rating.
 */
object InDevelopmentRating : ReviewRating(
    R.string.in_development_xxx, ColorPalette.inDevelopmentColor(), 0, null
)
