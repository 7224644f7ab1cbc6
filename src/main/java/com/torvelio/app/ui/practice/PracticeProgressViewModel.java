package com.torvelio.app.ui.practice;

import com.torvelio.app.BaseViewModel;

import kotlinx.coroutines.flow.d_2;
import kotlinx.coroutines.flow.j_2;
import kotlinx.coroutines.flow.t_2;
import kotlinx.coroutines.flow.u_2;

public final class PracticeProgressViewModel extends BaseViewModel {
    public final t_2 currentPageFlow;
    public final t_2 totalPagesFlow;
    /**
     * Both states start at 0 until updateProgress is first called.
     */
    public final j_2 currentPageState = u_2.a(0);
    public final j_2 totalPagesState = u_2.a(0);

    public PracticeProgressViewModel() {
        final PracticeProgressViewModel viewModel = this;
        // The field initialisers above run before this body, so both states exist by the time they
        // are wrapped.
        this.currentPageFlow = d_2.c(viewModel.currentPageState);
        this.totalPagesFlow = d_2.c(viewModel.totalPagesState);
    }

    /**
     * No range check is made, so pageIndex may exceed totalPages. The two values are set one after
     * the other, so a reader can briefly see the new page with the old total.
     */
    public final void updateProgress(int pageIndex, int totalPages) {
        final PracticeProgressViewModel viewModel = this;
        viewModel.currentPageState.setValue(Integer.valueOf(pageIndex));
        viewModel.totalPagesState.setValue(Integer.valueOf(totalPages));
    }

    public final t_2 getCurrentPageFlow() {
        return this.currentPageFlow;
    }

    public final t_2 getTotalPagesFlow() {
        return this.totalPagesFlow;
    }
}
