/*
 * Fetches the mock exam info once, then forwards each submit event to navigation to the result
 * screen.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun CollectSubmitEvents(
    viewModel: MockExamViewModel,
    token: String,
    navigation: (String) -> Unit,
) {
    // Keyed on Unit, so recomposition does not restart the fetch or the collection.
    LaunchedEffect(Unit) {
        viewModel.fetchMockExamInfo(token)
        viewModel.submitEventsFlow.collect(NavigationCollector(navigation))
    }
}
