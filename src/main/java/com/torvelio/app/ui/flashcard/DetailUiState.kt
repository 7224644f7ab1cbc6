package com.torvelio.app.ui.flashcard

/** What the set's detail page shows: a placeholder with its message, or the set. */
sealed class DetailUiState(val message: String? = null) {
    object Loading : DetailUiState()
    class Error(message: String?) : DetailUiState(message)
    class Empty(message: String?) : DetailUiState(message)
    object Success : DetailUiState()
}
