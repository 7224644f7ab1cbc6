/*
 * Immutable snapshot of the listed items and their current load state.
 */
package app.paging

data class PagingUiState(
    val items: List<Any?> = emptyList(),
    val loadState: LoadState = LoadState.Idle
)
