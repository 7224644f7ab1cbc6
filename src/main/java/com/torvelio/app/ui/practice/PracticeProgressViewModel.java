/*
 * Keeps the current page and the page count of a practice run in two separate state flows.
 * updateProgress writes both values. Observers read them through read-only views built once in the
 * constructor.
 */
package com.torvelio.app.ui.practice;

import com.torvelio.app.BaseViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PracticeProgressViewModel extends BaseViewModel {
    public final StateFlow<Integer> currentPageFlow;
    public final StateFlow<Integer> totalPagesFlow;
    /**
     * Both flows start at 0, so observers see page 0 of 0 until updateProgress is first called.
     */
    public final MutableStateFlow<Integer> currentPageState = StateFlowKt.MutableStateFlow(0);
    public final MutableStateFlow<Integer> totalPagesState = StateFlowKt.MutableStateFlow(0);

    public PracticeProgressViewModel() {
        final PracticeProgressViewModel viewModel = this;
        this.currentPageFlow = FlowKt.asStateFlow(viewModel.currentPageState);
        this.totalPagesFlow = FlowKt.asStateFlow(viewModel.totalPagesState);
    }

    /**
     * Values are stored as given, with no range check. The page is set before the total, so an
     * observer combining both flows can briefly see the new page with the old total.
     */
    public final void updateProgress(int pageIndex, int totalPages) {
        final PracticeProgressViewModel viewModel = this;
        viewModel.currentPageState.setValue(Integer.valueOf(pageIndex));
        viewModel.totalPagesState.setValue(Integer.valueOf(totalPages));
    }

    public final StateFlow<Integer> getCurrentPageFlow() {
        return this.currentPageFlow;
    }

    public final StateFlow<Integer> getTotalPagesFlow() {
        return this.totalPagesFlow;
    }
}
