/*
 * Fixed set of three difficulty levels, each holding a string code.
 */
package com.torvelio.app.ui.flashcard

/**
 * 难度
 */
internal sealed class Difficulty(val value: String) {
    object EasyRating : Difficulty("1")
    object MediumRating : Difficulty("2")
    object HardRating : Difficulty("3")
}
