/*
 * Starts an activity for a resource, chosen by its type, with the collection id.
 */
package com.torvelio.app.ui.main

import android.content.Context
import com.torvelio.app.data.resp.ResourceResp
import com.torvelio.app.ui.flashcard.MyFlashCardActivity
import com.torvelio.app.ui.practice.PracticeActivity

class OpenResourceAction(
    private val resource: ResourceResp,
    private val context: Context,
    private val collectionId: String,
) : () -> Unit {

    override fun invoke() {
        navigate()
    }

    fun navigate() {
        // Only statuses 0 and 1 may navigate; any other status returns at once.
        if (resource.status != 0 && resource.status != 1) return
        // Types other than 1 and 2 match no branch and open nothing.
        when (resource.type) {
            1 -> MyFlashCardActivity.start(context, collectionId)
            2 -> PracticeActivity.start(context, collectionId)
        }
    }
}
