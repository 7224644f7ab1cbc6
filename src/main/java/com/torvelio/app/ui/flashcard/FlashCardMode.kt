package com.torvelio.app.ui.flashcard

/**
 * Load state of a card in a study round: SequentialMode once its detail is here (or may be
 * fetched), RandomMode while its fetch is in flight.
 */
sealed class FlashCardMode {
    object SequentialMode : FlashCardMode() {
        val instance: FlashCardMode get() = this
    }

    object RandomMode : FlashCardMode() {
        val instance: FlashCardMode get() = this
    }
}
