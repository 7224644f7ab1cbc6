package com.torvelio.app.ui.widget

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color

/**
 * grade ranks a rating; descriptionRes is null when it has no description.
 */
sealed class ReviewRating(
    @StringRes val labelRes: Int,
    val color: Color,
    val grade: Int,
    @StringRes val descriptionRes: Int?
)
