package com.torvelio.app.ui.invite

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b0_2
import androidx.constraintlayout.compose.t_2

// Helper objects for constraints

object RewardsConstraintA : (ConstrainScope) -> Unit {
    /**
     * Stateless, so one shared object serves every use; ties four scope anchors to anchors of
     * scope.d(), with both floats 0.0f.
     */
    fun applyConstraints(scope: ConstrainScope) {
        t_2.a(scope.f(), scope.d().e(), 0.0f, 0.0f, 6, null)
        b0_2.b(scope.e(), scope.d().d(), 0.0f, 0.0f, 6, null)
        b0_2.b(scope.c(), scope.d().c(), 0.0f, 0.0f, 6, null)
        t_2.a(scope.a(), scope.d().b(), 0.0f, 0.0f, 6, null)
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
