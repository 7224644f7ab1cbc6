/*
 * UI load states, where text is either null or a string resource id.
 */
package com.torvelio.app.ui.flashcard

import com.torvelio.app.R

sealed class UiState(val text: Any?) {
    object Idle : UiState(null)

    object Loading : UiState(R.string.loading)

    object Empty : UiState(null)

    object NoData : UiState(R.string.no_data)

    /**
     * Defaults to net_err but takes any value.
     */
    data class Error(
        val str: Any = R.string.net_err,
    ) : UiState(str)
}
