/*
 * Holds the on/off choices for which flashcard sections are shown.
 */
package com.torvelio.app.data.local

data class FlashcardSettings(
    val onlyShowBack: Boolean = false,
    val showMemoryTip: Boolean = true,
    val showDeepMechanism: Boolean = true,
    val showKnowledgeBridge: Boolean = true
)
