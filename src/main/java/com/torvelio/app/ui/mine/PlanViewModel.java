/*
 * Publishes the signed-in user's plan to Compose through a MutableState that starts as null.
 * loadPlan reads the user from GlobalApplication.Companion and converts the plans with
 * transformData before setting the value. The state uses structural equality, so setting an equal
 * Plan does not count as a change.
 */
package com.torvelio.app.ui.mine;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.torvelio.app.BaseViewModel;
import com.torvelio.app.GlobalApplication;
import com.torvelio.app.data.resp.LoginResp;
import com.torvelio.app.data.resp.Plan;

public final class PlanViewModel extends BaseViewModel {
    public final MutableState<Plan> planStateHolder;
    /**
     * loadPlan writes through this field, while getPlanState returns planStateHolder; both name
     * the same object only as long as this field is not reassigned.
     */
    public MutableState<Plan> planState;

    // Publishes the current user's plan, or null when there is no user or no plans.
    public final void loadPlan() {
        MutableState<Plan> state = this.planState;
        GlobalApplication.Companion companion = GlobalApplication.Companion;
        LoginResp.User user = companion.getUser();
        LoginResp.Plans plans;
        Plan plan;
        if (user != null && (plans = user.getPlans()) != null) {
            // transformData can still return null, which is published like any other value.
            plan = plans.transformData();
        } else {
            plan = null;
        }
        state.setValue(plan);
    }

    public final MutableState<Plan> getPlanState() {
        return planStateHolder;
    }

    public PlanViewModel() {
        planState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        planStateHolder = planState;
    }
}
