// Stand-in for the Flippable Compose library (com.wajahatkarim.flippable), because it is not served
// by the registries this project reaches. A card that shows its front or its back and turns over
// about its horizontal axis when its controller says so. Only the members the app calls are here.
package com.wajahatkarim.flippable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

enum class FlippableState { FRONT, BACK }

enum class FlipAnimationType { VERTICAL_CLOCKWISE }

class FlippableController internal constructor() {
    /** Flips asked for so far; an even count means the front is up. */
    internal var flips by mutableIntStateOf(0)

    fun flip() {
        flips++
    }
}

@Composable
fun rememberFlippableController(): FlippableController = remember { FlippableController() }

private fun sideAt(turns: Int) = if (turns % 2 == 0) FlippableState.FRONT else FlippableState.BACK

/**
 * Each flip turns the card half a turn further in the same direction over [flipDurationMs]; the
 * front shows while it faces the viewer, the back otherwise. [onFlippedListener] gets the side that
 * is up once a turn ends. With [flipOnTouch] a tap on the card flips it.
 */
@Composable
fun Flippable(
    frontSide: @Composable () -> Unit,
    backSide: @Composable () -> Unit,
    flipController: FlippableController,
    modifier: Modifier = Modifier,
    flipDurationMs: Int = 400,
    flipOnTouch: Boolean = true,
    cameraDistance: Float = 30f,
    flipAnimationType: FlipAnimationType = FlipAnimationType.VERTICAL_CLOCKWISE,
    onFlippedListener: (currentSide: FlippableState) -> Unit = {},
) {
    val angle by animateFloatAsState(
        targetValue = flipController.flips * 180f,
        animationSpec = tween(durationMillis = flipDurationMs),
        label = "flip",
        finishedListener = { onFlippedListener(sideAt(Math.round(it / 180f))) },
    )
    val facing = ((angle % 360f) + 360f) % 360f
    val frontUp = facing < 90f || facing > 270f
    val touch = if (flipOnTouch) Modifier.clickable { flipController.flip() } else Modifier
    Box(
        modifier = modifier
            .then(touch)
            .graphicsLayer {
                // VERTICAL_CLOCKWISE: the top edge comes towards the viewer.
                rotationX = -angle
                this.cameraDistance = cameraDistance * density
            }
    ) {
        if (frontUp) {
            frontSide()
        } else {
            // Turned a further half turn so the back reads upright.
            Box(Modifier.graphicsLayer { rotationX = 180f }) { backSide() }
        }
    }
}
