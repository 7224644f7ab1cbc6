/*
 * Hides the sheet, waits 10 ms, then shows a confirm dialog with the supplied texts. Confirming
 * scrolls the pager back to page 0 and resets progress for qtype through the view model. All
 * values the confirm handler needs are captured at construction and passed to it as parameters.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import dialog.DialogKind
import dialog.show
import dialog.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ShowRedoDialogCoroutine(
    private val dialog: DialogState,
    private val title: String,
    private val content: String,
    private val okText: String,
    private val cancelText: String,
    private val sheetExpand: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: PracticeViewModel,
    private val qtype: String,
    private val pagerState: PagerState
) {

    suspend fun execute() {
        updateRedoDialogVisible(sheetExpand, false)
        delay(10L)
        // Only onConfirm is supplied, so cancelling the dialog triggers no action from this class.
        dialog.show(
            title = title,
            content = content,
            okText = okText,
            cancelText = cancelText,
            kind = DialogKind.Confirm,
            onConfirm = {
                onDialogConfirm(
                    coroutineScope = coroutineScope,
                    viewModel = viewModel,
                    qtype = qtype,
                    pagerState = pagerState
                )
            }
        )
        return
    }

    companion object {
        private fun onDialogConfirm(
            coroutineScope: CoroutineScope,
            viewModel: PracticeViewModel,
            qtype: String,
            pagerState: PagerState
        ) {
            // onDialogConfirm is not a suspend function, so the scroll is launched on
            // coroutineScope. resetProgress is then called right away, without waiting for that
            // scroll to finish.
            coroutineScope.launch {
                pagerState.scrollToPage(0)
            }
            viewModel.resetProgress(qtype)
        }
    }
}
