/*
 * Sync progress states; only Error carries data, a message string.
 */
package com.torvelio.app.ui.flashcard.settings

sealed class SyncState {
    data object Idle : SyncState()
    data object Success : SyncState()
    data object Syncing : SyncState()
    data class Error(val msg: String) : SyncState()
}
