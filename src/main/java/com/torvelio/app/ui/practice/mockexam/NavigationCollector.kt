/*
 * Turns every Unit emission into navigation to the mock exam result route, ignoring the emitted
 * value.
 */
package com.torvelio.app.ui.practice.mockexam

import kotlinx.coroutines.flow.FlowCollector
import app.navigation.NavRoute

class NavigationCollector(
    private val navigation: (String) -> Unit,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        navigation(NavRoute.MockExamResultRoute.toRoute())
    }
}
