/*
 * Defines a closed set of four review ratings. Each is a singleton carrying a label string
 * resource, a palette colour, a numeric grade and an optional interval hint resource.
 */
package com.torvelio.app.ui.widget

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.torvelio.app.R
import ui.colors.ColorPalette

/**
 * grade ranks a rating; interval (the review-interval hint) is null when it has no description.
 */
sealed class ReviewRating(
    @StringRes val labelRes: Int,
    val color: Color,
    val grade: Int,
    @StringRes val interval: Int?
) {
    object EasyRating : ReviewRating(
        R.string.easy, ColorPalette.easyColor(), 5, R.string.easy_review_desc
    )

    object HardRating : ReviewRating(
        R.string.hard, ColorPalette.hardColor(), 3, null
    )

    object ForgetRating : ReviewRating(
        R.string.forget, ColorPalette.forgetColor(), 1, R.string.forget_review_desc
    )

    /**
     * Its grade of 0 sits below ForgetRating's 1, so it is the lowest of the four, and like
     * HardRating it has no interval hint.
     */
    object InDevelopmentRating : ReviewRating(
        R.string.in_development_xxx, ColorPalette.inDevelopmentColor(), 0, null
    )
}
