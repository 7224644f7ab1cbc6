package com.torvelio.app.ui.invite

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class RewardsContentConstraints(
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    /**
     * Only the top and bottom anchors come from the constructor; start follows the parent and the
     * width fills the constraints.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(topAnchor)
        scope.bottom.linkTo(bottomAnchor)
        scope.start.linkTo(scope.parent.start)
        scope.width = Dimension.fillToConstraints
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
