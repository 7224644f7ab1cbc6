/*
 * Wraps a placement step as a function object: invoke passes the placement scope, with the stored
 * measurables and placeable map, to the measurer's h call.
 */
package com.torvelio.app.ui.invite

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer
import kotlin.jvm.internal.Lambda

// Helper class for measurers lambda

class RewardsMeasureLambda(
    private val measurer: Measurer,
    private val measurables: List<*>,
    private val placeableMap: Map<*, *>
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.h(scope, measurables, placeableMap)
    }
}
