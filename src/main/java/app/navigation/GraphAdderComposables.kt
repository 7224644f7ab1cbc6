/*
 * Holds two fixed composable lambdas that each render one screen as a navigation destination's
 * content. Each is created once through composableLambdaInstance with a fixed key and tracking
 * off, so the same instance is reused wherever it is passed. Each ignores the animation scope and
 * back-stack entry, calls its screen with the composer and 0, and brackets the call with trace
 * events only while tracing is active.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.torvelio.app.ui.main.MainScreen
import com.torvelio.app.ui.main.mineScreen

/**
 * Composable singletons used as the content lambdas of destinations in the nav graph.
 */
object GraphAdderComposables {
    /**
     * Content that shows the main screen.
     */
    val firstComposable: AnimatedContentScope.(
        NavBackStackEntry,
        Composer,
        Int
    ) -> Any? = composableLambdaInstance(-1037634263, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if (isTraceInProgress()) {
            // The start event carries the same key as the lambda instance and the caller's changed
            // flags, and it pairs with the traceEventEnd below.
            traceEventStart(-1037634263, changed, -1, "com.torvelio.app.navgation.ComposableSingletons\$GraphAdderKt.lambda$-1037634263.<anonymous> (GraphAdder.kt:435)")
        }

        // Passes 0 as the changed flags instead of forwarding changed, so the screen gets no
        // stability hints from this call site.
        MainScreen(composer = composer, 0)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    /**
     * Content that shows the mine screen.
     */
    val secondComposable: AnimatedContentScope.(
        NavBackStackEntry,
        Composer,
        Int
    ) -> Any? = composableLambdaInstance(-978413526, false) { _: AnimatedContentScope, _: NavBackStackEntry, composer: Composer, changed: Int ->
        if (isTraceInProgress()) {
            traceEventStart(-978413526, changed, -1, "com.torvelio.app.navgation.ComposableSingletons\$GraphAdderKt.lambda$-978413526.<anonymous> (GraphAdder.kt:440)")
        }

        // As above, the composer is handed straight through and the changed flags are reset to 0.
        mineScreen(composer = composer, 0)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
