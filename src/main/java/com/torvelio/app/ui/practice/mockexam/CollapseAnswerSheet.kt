/*
 * Hides the answer sheet by setting its expanded flag to false inside a coroutine launched on the
 * given scope.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun collapseAnswerSheet(scope: CoroutineScope, sheetExpand: MutableState<Boolean>) {
    scope.launch {
        sheetExpand.value = false
    }
}
