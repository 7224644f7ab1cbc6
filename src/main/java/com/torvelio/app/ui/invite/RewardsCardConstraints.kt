package com.torvelio.app.ui.invite

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Parameter order is start, top, bottom, end, unlike RewardsTitleConstraints's start, end, top, bottom;
 * swapped positional arguments would link the wrong anchors.
 */
class RewardsCardConstraints(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(startAnchor)
        scope.top.linkTo(topAnchor)
        scope.bottom.linkTo(bottomAnchor)
        scope.end.linkTo(endAnchor)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
