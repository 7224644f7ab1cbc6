package com.torvelio.app.ui.widget

import com.torvelio.app.R
import ui.colors.ColorPalette

/**
 * Grade 1, the lowest apart from InDevelopmentRating's 0.
 */
object ForgetRating : ReviewRating(
    R.string.forget, ColorPalette.forgetColor(), 1, R.string.forget_review_desc
)
