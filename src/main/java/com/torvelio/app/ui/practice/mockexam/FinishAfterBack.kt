/*
 * Runs the finish callback inside a coroutine launched on the given scope rather than calling it
 * directly.
 */
package com.torvelio.app.ui.practice.mockexam

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun finishAfterBack(scope: CoroutineScope, onFinish: () -> Unit) {
    scope.launch {
        onFinish()
    }
}
