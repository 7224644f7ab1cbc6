/*
 * Reloads all cards through loadAllCards(true) on every emitted value, and ignores the value
 * itself.
 */
package com.torvelio.app.ui.flashcard

import kotlinx.coroutines.flow.FlowCollector

class FirstFlagCollector(private val model: FlashCardViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        model.loadAllCards(true)
    }
}
