package com.torvelio.app.ui.widget

import com.torvelio.app.R
import ui.colors.ColorPalette

/**
 * Grade 5, the highest of the ratings defined here.
 */
object EasyRating : ReviewRating(
    R.string.easy, ColorPalette.easyColor(), 5, R.string.easy_review_desc
)
