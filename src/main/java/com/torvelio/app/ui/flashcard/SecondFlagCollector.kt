/*
 * Reloads collected cards through loadCollectedCards(true) on every emitted value, and ignores the
 * value itself.
 */
package com.torvelio.app.ui.flashcard

import kotlinx.coroutines.flow.FlowCollector

class SecondFlagCollector(private val model: FlashCardViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        model.loadCollectedCards(true)
    }
}
