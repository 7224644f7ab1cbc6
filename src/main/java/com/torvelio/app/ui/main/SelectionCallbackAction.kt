/*
 * Reports a selection result to onResult with the collection id, sending the record id only when
 * checked is false.
 */
package com.torvelio.app.ui.main

class SelectionCallbackAction(
    private val checked: Boolean,
    private val onResult: (Boolean, String, String) -> Unit,
    private val collectionId: String,
    private val recordId: String,
) : () -> Unit {

    override fun invoke() {
        run()
    }

    fun run() {
        if (checked) {
            onResult(checked, collectionId, "")
            // Returning here means onResult runs exactly once.
            return
        }
        onResult(checked, collectionId, recordId)
    }
}
