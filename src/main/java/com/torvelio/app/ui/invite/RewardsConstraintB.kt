package com.torvelio.app.ui.invite

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b0_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.t_2

/**
 * Anchors are fixed at construction, so a new instance is needed whenever any of the four given
 * anchors changes.
 */
class RewardsConstraintB(
    private val startAnchor: i_2.b_2,
    private val endAnchor: i_2.b_2,
    private val topAnchor: i_2.c_2,
    private val bottomAnchor: i_2.c_2
) : (ConstrainScope) -> Unit {
    fun applyConstraints(scope: ConstrainScope) {
        t_2.a(scope.f(), startAnchor, 0.0f, 0.0f, 6, null)
        t_2.a(scope.a(), endAnchor, 0.0f, 0.0f, 6, null)
        b0_2.b(scope.e(), topAnchor, 0.0f, 0.0f, 6, null)
        b0_2.b(scope.c(), bottomAnchor, 0.0f, 0.0f, 6, null)
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
