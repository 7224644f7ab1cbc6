package com.torvelio.app.ui.invite

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.b0_2
import androidx.constraintlayout.compose.i_2
import androidx.constraintlayout.compose.t_2

class RewardsConstraintC(
    private val topAnchor: i_2.c_2,
    private val bottomAnchor: i_2.c_2
) : (ConstrainScope) -> Unit {
    /**
     * Only two anchors come from the constructor; scope.f() is tied to scope.d().e(), then scope.h
     * takes Dimension.a's a().
     */
    fun applyConstraints(scope: ConstrainScope) {
        b0_2.b(scope.e(), topAnchor, 0.0f, 0.0f, 6, null)
        b0_2.b(scope.c(), bottomAnchor, 0.0f, 0.0f, 6, null)
        t_2.a(scope.f(), scope.d().e(), 0.0f, 0.0f, 6, null)
        with(Dimension.a) {
            scope.h(a())
        }
    }

    override fun invoke(scope: ConstrainScope) = applyConstraints(scope)
}
