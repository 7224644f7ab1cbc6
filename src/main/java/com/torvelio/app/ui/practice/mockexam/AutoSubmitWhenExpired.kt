/*
 * Submits the mock exam through the view model once the countdown shows zero remaining, passing
 * along the screen's token, resources and dialog.
 */
package com.torvelio.app.ui.practice.mockexam

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import dialog.DialogState

@Composable
internal fun AutoSubmitWhenExpired(
    countDownTime: State<Long>,
    viewModel: MockExamViewModel,
    token: String,
    resource: Resources,
    dialog: DialogState,
) {
    val remaining = countDownTime.getCountDownRemaining()
    // Keying the effect on the remaining value restarts it on each change, so the zero check runs
    // every time the countdown moves.
    LaunchedEffect(remaining) {
        if (countDownTime.getCountDownRemaining() == 0L) {
            viewModel.confirmAndSubmit(token, resource, dialog, true)
        }
    }
}
