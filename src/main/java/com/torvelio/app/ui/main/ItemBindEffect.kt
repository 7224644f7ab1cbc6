/*
 * Wraps a suspendable call that reports one fixed index to onItemBind.
 */
package com.torvelio.app.ui.main

class ItemBindEffect(
    private val onItemBind: (Int) -> Unit,
    private val index: Int,
) {

    suspend fun run() {
        onItemBind(index)
    }
}
