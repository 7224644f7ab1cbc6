package com.torvelio.app.ui.practice

/**
 * Sealed, so a when over the modes is exhaustive. Each label is distinct.
 */
sealed class PracticeMode(val label: String) {
    object MistakeMode : PracticeMode("mistake")
    object PracticeModeOption : PracticeMode("practice")

    /**
     * The other names the screens and the practice graph use for the two modes: the whole set in
     * order (sequential, primary) and a given subset of questions (mistakes, collected).
     */
    companion object {
        val Sequential: PracticeMode get() = PracticeModeOption
        val Primary: PracticeMode get() = PracticeModeOption
        val Secondary: PracticeMode get() = MistakeMode
        val Collection: PracticeMode get() = MistakeMode
    }
}

/** The practice graph's name for the mode (Primary / Secondary). */
typealias PracticeType = PracticeMode

/** The route builders' name for the mode (Collection). */
typealias PracticeDoRouteType = PracticeMode
