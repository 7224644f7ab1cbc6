/*
 * Hides the sheet by passing false for sheetExpand to updateRedoDialogVisible.
 */
package com.torvelio.app.ui.practice

import androidx.compose.runtime.MutableState

internal class CloseSheetCoroutine(private val sheetExpand: MutableState<Boolean>) {

    fun execute() {
        updateRedoDialogVisible(sheetExpand, false)
        return
    }
}
