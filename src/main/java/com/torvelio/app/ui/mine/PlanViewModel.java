package com.torvelio.app.ui.mine;

import androidx.compose.runtime.j5_2;
import androidx.compose.runtime.t2_2;

import com.torvelio.app.BaseViewModel;
import com.torvelio.app.GlobalApplication;
import com.torvelio.app.data.resp.LoginResp;
import com.torvelio.app.data.resp.Plan;

public final class PlanViewModel extends BaseViewModel {
    /**
     * After construction both fields hold one object; loadPlan writes through planState,
     * getPlanState reads this field.
     */
    public final t2_2 planStateHolder;
    public t2_2 planState;

    // Publishes the current user's plan, or null when there is no user or no plans.
    public final void loadPlan() {
        // A missing user or missing plans publishes null, clearing any earlier plan.
        t2_2 state = this.planState;
        GlobalApplication.Companion companion = GlobalApplication.Companion;
        LoginResp.User user = companion.getUser();
        LoginResp.Plans plans;
        Plan plan;
        if (user != null && (plans = user.getPlans()) != null) {
            plan = plans.transformData();
        } else {
            plan = null;
        }
        state.setValue(plan);
    }

    public final t2_2 getPlanState() {
        return planStateHolder;
    }

    public PlanViewModel() {
        // Starts at null until loadPlan runs.
        planState = j5_2.i(null, null, 2, null);
        planStateHolder = planState;
    }
}
