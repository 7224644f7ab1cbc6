package com.torvelio.app.ui.invite

import androidx.constraintlayout.compose.ConstrainScope

// Helper objects for constraints

object RewardsFillParentConstraints : (ConstrainScope) -> Unit {
    /**
     * Stateless, so one shared object serves every use; ties the four edges to the parent's.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
