/*
 * Links a composable's four edges to the given anchors, taking them in start, end, top, bottom
 * order, and sets no width or height.
 */
package com.torvelio.app.ui.invite

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class RewardsTitleConstraints(
    private val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    /**
     * With no fillToConstraints size the element keeps its default size and sits between each pair
     * of anchors instead of stretching across them.
     */
    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(startAnchor)
        scope.end.linkTo(endAnchor)
        scope.top.linkTo(topAnchor)
        scope.bottom.linkTo(bottomAnchor)
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
