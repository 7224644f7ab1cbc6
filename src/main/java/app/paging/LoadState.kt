/*
 * Paged-list load states; only Error carries data, an optional message.
 */
package app.paging

sealed interface LoadState {
    object Idle : LoadState
    object Loading : LoadState
    object LoadingMore : LoadState
    object Complete : LoadState
    data class Error(val message: String?) : LoadState
}
