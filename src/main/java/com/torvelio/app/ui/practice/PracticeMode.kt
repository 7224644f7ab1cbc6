package com.torvelio.app.ui.practice

/**
 * Sealed, so a when over the modes is exhaustive. Each label is distinct.
 */
sealed class PracticeMode(val label: String) {
    object MistakeMode : PracticeMode("mistake")
    object PracticeModeOption : PracticeMode("practice")
}
