package com.torvelio.app.ui.flashcard

/** The counts a finished study round shows. */
sealed class FlashCardResult {
    /** Easy-flash round: cards rated easy and hard (hard or forgotten); percent of easy. */
    data class EasyFlashStats(val easy: Int, val hard: Int, val percent: Int) : FlashCardResult()

    /** Spaced-repetition round: ratings given as easy (simple), hard (blur) and forget. */
    data class SpacedRepetitionStats(val simple: Int, val blur: Int, val forget: Int) : FlashCardResult()
}
