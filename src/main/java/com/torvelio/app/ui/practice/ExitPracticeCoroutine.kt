/*
 * Passes false for sheetExpand to updateRedoDialogVisible, suspends for 10 ms, then calls
 * finishExam on the view model, so execute must run inside a coroutine.
 */
package com.torvelio.app.ui.practice

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class ExitPracticeCoroutine(
    private val viewModel: PracticeViewModel,
    private val sheetExpand: MutableState<Boolean>
) {

    suspend fun execute() {
        updateRedoDialogVisible(sheetExpand, false)
        delay(10L)
        viewModel.finishExam()
        return
    }
}
