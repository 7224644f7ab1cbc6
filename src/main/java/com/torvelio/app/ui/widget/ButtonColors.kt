/*
 * Pairs a container color with a content color for each button state. The sealed class lets a when
 * over these states be checked for being exhaustive.
 */
package com.torvelio.app.ui.widget

import androidx.compose.ui.graphics.Color
import theme.AppColors

sealed class ButtonColors(
    val containerColor: Color,
    val contentColor: Color
) {

    /**
     * Each object reads its colors from AppColors once, when the object is first used.
     */
    object NormalStyle : ButtonColors(AppColors.primaryColor(), Color.White)

    object PressedStyle : ButtonColors(AppColors.primaryColor(), Color.White)

    object SelectedStyle : ButtonColors(AppColors.selectedColor(), Color.White)

    /**
     * This is the only state whose content color is gray instead of white.
     */
    object DisabledStyle : ButtonColors(AppColors.disabledColor(), Color.Gray)

    object ErrorStyle : ButtonColors(AppColors.accentColor(), Color.White)
}
