/*
 * Turns each Unit emitted on a flow into a successful finish: it sets RESULT_OK with an empty
 * Intent on the activity, if there is one, and then calls onFinish.
 */
package com.torvelio.app.ui.login

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class LoginResultCollector(
    private val activity: Activity?,
    private val onFinish: () -> Unit
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        finishWithResult(value)
    }

    private fun finishWithResult(value: Unit) {
        activity?.setResult(Activity.RESULT_OK, Intent())
        onFinish()
    }

}
