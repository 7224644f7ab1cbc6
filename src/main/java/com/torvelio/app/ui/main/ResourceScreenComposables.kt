/*
 * Holds four composable lambdas, each built by composableLambdaInstance around one of this
 * object's functions under a numeric key. That same key is passed to traceEventStart inside the
 * function, so trace events match the lambda. Three functions each draw one widget from a string
 * resource: a toolbar title or a gradient button label. The fourth draws nothing. Every function
 * asks the composer whether to run, wraps the work in trace events when tracing is on, and
 * otherwise skips to the group's end.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.torvelio.app.ui.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

object ResourceScreenComposables {
    /**
     * Invoking this lambda runs resourceScreen with the composer and flags it receives. The two
     * button fields below also take a BoxScope receiver, so they can fill a box-scoped slot.
     */
    @JvmField
    var resourceScreenContent: (Composer, Int) -> Any? =
        composableLambdaInstance(452698136, false) { composer: Composer, changed: Int ->
            resourceScreen(composer, changed)
        }

    @JvmField
    var goToLoginButtonContent: (androidx.compose.foundation.layout.BoxScope, Composer, Int) -> Any? =
        composableLambdaInstance(200189023, false) { gradientScope: androidx.compose.foundation.layout.BoxScope, composer: Composer, changed: Int ->
            goToLoginButton(gradientScope, composer, changed)
        }

    @JvmField
    var goToMainButtonContent: (androidx.compose.foundation.layout.BoxScope, Composer, Int) -> Any? =
        composableLambdaInstance(1789630290, false) { gradientScope: androidx.compose.foundation.layout.BoxScope, composer: Composer, changed: Int ->
            goToMainButton(gradientScope, composer, changed)
        }

    @JvmField
    var placeholderContent: (Composer, Int) -> Any? =
        composableLambdaInstance(1273648216, false) { composer: Composer, changed: Int ->
            placeholderComposable(composer, changed)
        }

    fun resourceScreen(composer: Composer, changed: Int): Unit {
        // The first argument is false only when the low two bits of changed equal 2. For example,
        // changed = 2 gives 2 and 3 = 2, so the composer may skip. changed = 0 gives true, so the
        // body runs.
        if (composer.shouldExecute(
                (changed and 3) != 2, changed and 1
            )
        ) {
            if (isTraceInProgress()) {
                // The end call below is guarded by the same check, so a start is paired with an
                // end while the tracing state stays the same.
                traceEventStart(
                    452698136,
                    changed,
                    -1,
                    "com.torvelio.app.ui.main.ComposableSingletons\$ResourceScreenKt.lambda\$452698136.<anonymous> (ResourceScreen.kt:173)",
                )
            }
            // Passing changed = 0 gives the callee no hint about its arguments, so it compares
            // them itself.
            ToolBarTitleRes(
                titleRes = R.string.resource,
                composer = composer, changed = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps what this group composed before instead of running the body again.
            composer.skipToGroupEnd()
        }
        return Unit
    }


    fun goToLoginButton(
        gradientScope: androidx.compose.foundation.layout.BoxScope, composer: Composer, changed: Int,
    ): Unit {
        // The mask 0x11 tests bits 0 and 4. changed = 16 gives 16 and 17 = 16, which passes false.
        // changed = 17 gives 17 and passes true.
        if (composer.shouldExecute(
                (changed and 0x11) != 16, changed and 1
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    200189023,
                    changed,
                    -1,
                    "com.torvelio.app.ui.main.ComposableSingletons\$ResourceScreenKt.lambda\$200189023.<anonymous> (ResourceScreen.kt:194)",
                )
            }
            GradientButtonTextResource(
                textRes = R.string.go_to_login,
                composer = composer, changed = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }


    /**
     * Works the same way as goToLoginButton, with its own key and R.string.goto_main as the label.
     */
    fun goToMainButton(
        gradientScope: androidx.compose.foundation.layout.BoxScope, composer: Composer, changed: Int,
    ): Unit {
        if (composer.shouldExecute(
                (changed and 0x11) != 16, changed and 1
            )
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1789630290,
                    changed,
                    -1,
                    "com.torvelio.app.ui.main.ComposableSingletons\$ResourceScreenKt.lambda\$1789630290.<anonymous> (ResourceScreen.kt:282)",
                )
            }
            GradientButtonTextResource(
                textRes = R.string.goto_main,
                composer = composer, changed = 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }


    // Emits no UI content.
    fun placeholderComposable(composer: Composer, changed: Int): Unit {
        if (composer.shouldExecute(
                (changed and 3) != 2, changed and 1
            )
        ) {
            // Trace events are still recorded when tracing is on, even though nothing is drawn
            // between them.
            if (isTraceInProgress()) {
                traceEventStart(
                    1273648216,
                    changed,
                    -1,
                    "com.torvelio.app.ui.main.ComposableSingletons\$ResourceScreenKt.lambda\$1273648216.<anonymous> (ResourceScreen.kt:444)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
