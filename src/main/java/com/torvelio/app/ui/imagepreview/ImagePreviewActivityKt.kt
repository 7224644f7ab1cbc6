/*
 * Shows an image full screen that the user can pinch-zoom, pan and rotate, and that fades out and
 * closes when tapped or dragged far enough up or down. Each gesture delta is snapped into four
 * Animatables for scale, rotation, offset and alpha, which the image's graphics layer and the
 * backdrop read. A pointer loop records whether any finger is down, and each change of that flag
 * reruns an effect that, on release, either plays the exit animation and calls onDismiss or
 * springs everything back. With a null onDismiss nothing dismisses and no back icon is drawn.
 */
package com.torvelio.app.ui.imagepreview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.account.clickableWithoutRipple
import coil3.compose.AsyncImage
import com.torvelio.app.R
import com.torvelio.app.ui.widget.CommonIconTinted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import ui.colors.ColorPalette

@Composable
fun ZoomableImageWithDismiss(
    model: Any?,
    onDismiss: (() -> Unit)? = null
) {
    val scaleAnim = remember { Animatable(1f) }
    val rotationAnim = remember { Animatable(0f) }
    val offsetAnim = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    // Drives the opacity of both the image and the backdrop; every exit path animates it to 0.
    val alphaAnim = remember { Animatable(1f) }
    // Stays zero until the first layout, and the release logic does nothing while the height is 0.
    val containerSize = remember { mutableStateOf(IntSize.Zero) }
    val isPointerDown = remember { mutableStateOf(false) }

    // The fade runs before onDismiss so the screen goes transparent first; launching is needed
    // because click handlers are not suspending.
    fun animeDismiss(scope: CoroutineScope) {
        if (onDismiss == null) return
        scope.launch {
            alphaAnim.animateTo(
                targetValue = 0f,
                animationSpec = tween(300, easing = FastOutSlowInEasing)
            )
            onDismiss()
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // The callback is not suspending, so each gesture event launches a coroutine that snaps the
    // values without animation.
    val state = rememberTransformableState { zoomChange, offsetChange, rotationChange ->
        coroutineScope.launch {
            // Zoom multiplies and is floored at 0.5, so 0.6 times 0.5 gives 0.3, which becomes
            // 0.5.
            scaleAnim.snapTo((scaleAnim.value * zoomChange).coerceAtLeast(0.5f))
            rotationAnim.snapTo(rotationAnim.value + rotationChange)
            // The pan delta is scaled by the current zoom, so at scale 2 a 10 px finger move
            // shifts the image 20 px.
            offsetAnim.snapTo(offsetAnim.value + offsetChange * scaleAnim.value)
        }
    }

    // On release: dismiss when dragged vertically past 20% of the height, otherwise spring back
    LaunchedEffect(isPointerDown.value) {
        // The effect restarts on every press and release, but it acts only when no finger is down.
        // Example: height 2000 gives a threshold of 400, so a release at y = -500 flies the image
        // to -2000.
        if (!isPointerDown.value) {
            val h = containerSize.value.height
            if (h > 0) {
                val threshold = h * 0.2f
                val currentY = offsetAnim.value.y
                if (abs(currentY) > threshold && onDismiss != null) {
                    // join waits for all three child animations, so onDismiss runs only after the
                    // image has left the screen.
                    coroutineScope.launch {
                        val targetY = if (currentY > 0) h.toFloat() else (-h.toFloat())
                        launch {
                            offsetAnim.animateTo(
                                targetValue = Offset(offsetAnim.value.x, targetY),
                                animationSpec = tween(300, easing = FastOutSlowInEasing)
                            )
                        }
                        launch {
                            scaleAnim.animateTo(
                                targetValue = 0f,
                                animationSpec = tween(300, easing = FastOutSlowInEasing)
                            )
                        }
                        launch {
                            alphaAnim.animateTo(
                                targetValue = 0f,
                                animationSpec = tween(300, easing = FastOutSlowInEasing)
                            )
                        }
                    }.join()
                    onDismiss()
                } else {
                    // Scale, rotation, offset and alpha spring back in parallel. Alpha is animated
                    // only if it has moved from 1.
                    coroutineScope.launch {
                        launch { scaleAnim.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy)) }
                        launch { rotationAnim.animateTo(0f) }
                        launch { offsetAnim.animateTo(Offset.Zero) }
                        launch {
                            if (alphaAnim.value != 1f) alphaAnim.animateTo(1f)
                        }
                    }
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clipToBounds()
            .clickableWithoutRipple { animeDismiss(coroutineScope) }
            .background(ColorPalette.previewBackground().copy(alpha = alphaAnim.value))
            .onSizeChanged { containerSize.value = it }
            .pointerInput(Unit) {
                // Track whether any pointer is currently pressed
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        // The flag reflects all pointers, so lifting one finger of a pinch does
                        // not count as a release. Only a change in its value restarts the effect
                        // above.
                        isPointerDown.value = event.changes.any { it.pressed }
                    }
                }
            }
            .transformable(state = state, lockRotationOnZoomPan = false)
    ) {
        AsyncImage(
            model = model,
            contentDescription = "Zoomable Image",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .graphicsLayer {
                    scaleX = scaleAnim.value
                    scaleY = scaleAnim.value
                    rotationZ = rotationAnim.value
                    translationX = offsetAnim.value.x
                    translationY = offsetAnim.value.y
                    alpha = alphaAnim.value
                },
            contentScale = ContentScale.FillWidth
        )

        // The back icon exists only when there is something to dismiss to.
        if (onDismiss != null) {
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                CommonIconTinted(
                    modifier = Modifier,
                    icon = R.mipmap.ic_toolbar_back,
                    tint = ColorPalette.backIconTint(),
                    onClick = { animeDismiss(coroutineScope) }
                )
            }
        }
    }
}
