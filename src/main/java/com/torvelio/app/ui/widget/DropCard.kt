/*
 * Shows one flashcard that can be dragged sideways to rate it, plus the bottom rating buttons that
 * feed the same ratings. During a drag, the card's offsets move with the finger and set a
 * tentative ReviewRating by direction, which draws a fading overlay over the card. When the drag
 * ends, the card either springs back to the centre or flies off screen. After flying off, onDrop
 * receives the card id and rating, and the card snaps back to the centre ready for the next item.
 * A StateCallbackHolder can start the same fly-off from outside, for example from a button tap.
 */
package com.torvelio.app.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.torvelio.app.R
import com.torvelio.app.data.local.FlashcardSettings
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.ui.flashcard.drawFlippableCard
import com.torvelio.app.ui.widget.richeditor.HtmlParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.abs
import ui.colors.ColorPalette
import app.account.clickableWithoutRipple

/**
 * The card's own position state (offsetX, offsetY, state, maskAlpha) lives in this composable, so
 * callers only see ratings through onDrop. A null resp draws an empty white Surface instead of a
 * card, and that Surface cannot be dragged into a rating.
 */
@Composable
fun WeDropCard(
    resp: FlashcardResp?,
    modifier: Modifier = Modifier,
    onClickListener: HtmlParser.ImageClickListener,
    onDrop: (String, Any) -> Unit,
    controller: StateCallbackHolder? = null,
    onCardClick: (() -> Unit)? = null,
    flashcardSettings: FlashcardSettings = FlashcardSettings(),
    onFlipStateChanged: @Composable () -> Unit = {},
    onImageClick: @Composable () -> Unit = {},
    onIntervalChange: Pair<Any?, Any?>? = null,
    onInvalidLatexClick: Pair<Any?, Any?>? = null,
    index: Int = 0,
) {
    // pointerInput(Unit) and the controller callback are set up only once, so they would keep the
    // first resp and onDrop they saw. Reading these State holders lets a later drop report the
    // current card and the current callback.
    val currentItem = rememberUpdatedState(resp)
    val currentOnDrop = rememberUpdatedState(onDrop)

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Both values are screenWidthDp multiples used directly as translation values. With a width of
    // 360, targetOffset is 1080 and the drop distance is 2160.
    val targetOffset = screenWidth * 3
    val cardWidth = screenWidth * 6

    // offsetX and offsetY are the card's translation. They are driven by snapTo while dragging, by
    // tween on a drop, and by spring or snap on a reset.
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }

    val coroutineScope = rememberCoroutineScope()

    // Holds the rating being previewed. It is null while the card is centred, so the overlay and
    // the onDrop call both depend on it.
    val state = remember { mutableStateOf<ReviewRating?>(null) }

    val maskAlpha = remember { mutableFloatStateOf(0f) }

    // The overlay becomes fully visible once the card moved a quarter of the target offset
    LaunchedEffect(offsetX.value) {
        // Example with width 360: the divisor is 1080 / 4 = 270, so an offset of 135 gives alpha
        // 0.5, and an offset of 270 or more gives 1 or above.
        maskAlpha.floatValue = abs(offsetX.value) / (abs(targetOffset) / 4f)
    }
    // Used by outside buttons: it sets the rating first so the overlay shows during the fly-off.
    // Only EasyRating flies right; Forget and Hard both fly left.
    val dropFunc: (ReviewRating) -> Unit = {
        state.value = it
        doDrop(
            coroutineScope = coroutineScope,
            endValue = cardWidth,
            offsetX = offsetX,
            state = state,
            currentItem = currentItem,
            currentOnDrop = currentOnDrop,
            offsetY = offsetY,
            left = it !is ReviewRating.EasyRating,
        )
    }
    // Keyed on Unit, so it registers once per composition of this card. This is enough because
    // dropFunc only captures remembered objects and the rememberUpdatedState holders.
    LaunchedEffect(Unit) {
        controller?.setCallback(dropFunc)
    }

    Box(
        modifier = modifier
            .zIndex(5f)
            .graphicsLayer {
                translationX = offsetX.value
                translationY = offsetY.value
                // Tilt follows the horizontal drag. With width 360, an offset of 90 gives 3
                // degrees, and the clamp stops the tilt at ±40 once the offset reaches 1200.
                rotationZ = (offsetX.value / screenWidth * 12).coerceIn(
                    -40f,
                    40f
                )
            }
            .pointerInput(Unit) {
                // On release, the card flies off only if it moved at least a quarter of
                // targetOffset (270 for width 360, the same point where the overlay becomes fully
                // opaque). Any vertical movement is ignored for this decision.
                detectDragGestures(
                    onDragEnd = {
                        if (abs(offsetX.value) < abs(targetOffset) / 4) {
                            // Below the threshold, the card springs back and the previewed rating
                            // is cleared, so onDrop is not called.
                            resetPosition(
                                coroutineScope,
                                state,
                                offsetX,
                                offsetY
                            )
                        } else {
                            // The direction follows the sign of the offset at release, so the
                            // fly-off matches the rating that was set during the drag.
                            doDrop(
                                coroutineScope = coroutineScope,
                                endValue = cardWidth,
                                offsetX = offsetX,
                                state = state,
                                currentItem = currentItem,
                                currentOnDrop = currentOnDrop,
                                offsetY = offsetY,
                                left = offsetX.value < 0
                            )
                        }
                    },
                    onDragCancel = {
                        resetPosition(
                            coroutineScope,
                            state,
                            offsetX,
                            offsetY
                        )
                    },
                    onDrag = { _, dragAmount ->
                        coroutineScope.launch {
                            // snapTo is a suspend call, so each drag delta is applied in its own
                            // coroutine on the remembered scope.
                            offsetX.snapTo(offsetX.value + dragAmount.x)
                            offsetY.snapTo(offsetY.value + dragAmount.y)
                            // The sign alone decides the rating: any rightward offset means
                            // EasyRating and any leftward offset means ForgetRating. A drag that
                            // ends exactly at 0 clears the rating.
                            state.value = when {
                                offsetX.value > 0 -> ReviewRating.EasyRating
                                offsetX.value < 0 -> ReviewRating.ForgetRating
                                else -> {
                                    null
                                }
                            }
                        }
                    }
                )
            }
            .clip(RoundedCornerShape(16.dp)),
    ) {
        resp?.let {
            // Keying on the card id rebuilds the flippable content when a new card arrives, so
            // remembered state from the previous card is not reused.
            key(it.id) {
                drawFlippableCard(
                    Modifier,
                    it,
                    onClickListener,
                    onCardClick,
                    flashcardSettings,
                    onFlipStateChanged,
                    onImageClick,
                    onIntervalChange,
                    onInvalidLatexClick,
                    index,
                )
            }
            val value = state.value
            // The overlay is drawn only for these three ratings. A HardRating preview can only
            // come from dropFunc, because dragging yields Easy or Forget only.
            if (value == ReviewRating.EasyRating ||
                value == ReviewRating.ForgetRating ||
                value == ReviewRating.HardRating
            ) {
                // Rating overlay: label in the centre, interval hint in the corner
                val intervalAlignment =
                    if (state.value == ReviewRating.EasyRating) Alignment.TopStart else Alignment.TopEnd
                // The overlay's opacity is maskAlpha, so it fades in with distance rather than
                // appearing at once. Its border and text take the rating's colour.
                Box(
                    modifier = Modifier
                        .alpha(maskAlpha.floatValue)
                        .fillMaxSize()
                        .background(ColorPalette.white(), RoundedCornerShape(16.dp))
                        .border(1.5.dp, state.value!!.color, RoundedCornerShape(16.dp))
                ) {
                    Text(
                        text = stringResource(state.value!!.labelRes),
                        modifier = Modifier.align(Alignment.Center),
                        color = state.value!!.color,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 32.sp
                    )
                    // When present, the interval is turned into an Int and used as a string
                    // resource id. It is placed top-start for EasyRating and top-end for the
                    // others.
                    val interval = state.value!!.interval
                    if (interval != null) {
                        Text(
                            text = stringResource(interval.toInt()),
                            modifier = Modifier
                                .align(intervalAlignment)
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            color = state.value!!.color,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        } ?: Surface(
            shape = RoundedCornerShape(12.dp),
            color = ColorPalette.white()
        ) {
        }
    }
}

/**
 * Remembering the holder keeps one instance across recompositions, so the callback that WeDropCard
 * registers stays reachable from the caller.
 */
@Composable
fun rememberChildController(): StateCallbackHolder {
    return remember {
        StateCallbackHolder()
    }
}

/**
 * A two-button bar: ForgetRating on the left with the incorrect count, and EasyRating on the right
 * with the correct count. Both buttons pass their rating straight to onClick.
 */
@Composable
fun BottomActionBtn4EasyFlash(
    incorrect: Int,
    correct: Int,
    modifier: Modifier,
    onClick: (ReviewRating) -> Unit
) {
    val textStyle = remember { TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold) }
    // Each half is rounded only on its inner side and flat on the screen-edge side, giving two
    // tabs that face each other across the bar.
    val incorrectShape = remember {
        RoundedCornerShape(topStart = 0.dp, topEnd = 50.dp, bottomEnd = 50.dp, bottomStart = 0.dp)
    }
    val correctShape = remember {
        RoundedCornerShape(topStart = 50.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 50.dp)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(43.dp)
            .zIndex(1f),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .background(ColorPalette.incorrectBg(), incorrectShape)
                .border(1.dp, ColorPalette.forgetBg(), incorrectShape)
                .padding(horizontal = 18.dp)
                .clickableWithoutRipple {
                    onClick.invoke(ReviewRating.ForgetRating)
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonIconTinted(
                    Modifier,
                    R.mipmap.ic_answer_incorrect,
                    18.dp,
                    Color.Unspecified
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = incorrect.toString(),
                    style = textStyle.copy(color = ColorPalette.forgetBg()),
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .background(ColorPalette.correctBg(), correctShape)
                .border(1.dp, ColorPalette.knowBg(), correctShape)
                .padding(horizontal = 18.dp)
                .clickableWithoutRipple {
                    onClick.invoke(ReviewRating.EasyRating)
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonIconTinted(
                    Modifier,
                    R.mipmap.ic_answer_correct,
                    18.dp,
                    Color.Unspecified
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = correct.toString(),
                    style = textStyle.copy(color = ColorPalette.knowBg()),
                )
            }
        }
    }
}

/**
 * Three equal-width buttons separated by 16dp gaps. From left to right they report ForgetRating,
 * HardRating and EasyRating through onClick.
 */
@Composable
fun BottomActionBtn(
    modifier: Modifier,
    onClick: (ReviewRating) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .zIndex(1f)
    ) {
        ActionBtn(
            modifier = Modifier
                .weight(1f)
                .height(50.dp)
                .clickableWithoutRipple {
                    onClick.invoke(ReviewRating.ForgetRating)
                },
            color = ColorPalette.forgetBg(),
            text = stringResource(R.string.forget)
        )
        Spacer(modifier = Modifier.size(16.dp))
        ActionBtn(
            modifier = Modifier
                .weight(1f)
                .height(50.dp)
                .clickableWithoutRipple {
                    onClick.invoke(ReviewRating.HardRating)
                },
            color = ColorPalette.hardBg(),
            text = stringResource(R.string.hard),
        )
        Spacer(modifier = Modifier.size(16.dp))
        ActionBtn(
            modifier = Modifier
                .weight(1f)
                .height(50.dp)
                .clickableWithoutRipple {
                    onClick.invoke(ReviewRating.EasyRating)
                },
            color = ColorPalette.knowBg(),
            text = stringResource(R.string.know)
        )
    }
}

/**
 * A rounded, coloured button face with centred white label text. The click handling and size come
 * entirely from the modifier the caller passes in.
 */
@Composable
fun ActionBtn(
    modifier: Modifier,
    color: Color,
    text: String
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = color
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = text,
                    color = ColorPalette.white(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.5).sp,
                    lineHeight = 24.sp
                )
            }
        }
    }
}

/**
 * Runs one fly-off in a new coroutine. Steps run in order: animate out, report, then snap back.
 * The card therefore returns to the centre only after onDrop has run.
 */
private fun doDrop(
    coroutineScope: CoroutineScope,
    endValue: Int,
    offsetX: Animatable<Float, *>,
    state: MutableState<ReviewRating?>,
    currentItem: State<FlashcardResp?>,
    currentOnDrop: State<(String, Any) -> Unit>,
    offsetY: Animatable<Float, *>,
    left: Boolean,
) {
    coroutineScope.launch {
        val target = if (left) -endValue.toFloat() else endValue.toFloat()
        // animateTo suspends for the full 400 ms tween, so onDrop fires only once the card is off
        // screen. If another animation on offsetX interrupts it, animateTo is cancelled and the
        // rest of this coroutine does not run.
        offsetX.animateTo(
            targetValue = target,
            animationSpec = tween(400)
        )
        // onDrop is called only when a rating is set. A missing card reports an empty id alongside
        // the rating.
        if (state.value != null) {
            currentOnDrop.value.invoke(
                currentItem.value?.id ?: "",
                state.value!!,
            )
        }
        // The reset passes false, so the card jumps straight back without a spring.
        resetPosition(
            coroutineScope = coroutineScope,
            state = state,
            offsetX = offsetX,
            offsetY = offsetY,
            false,
        )
    }
}

/**
 * Returns both offsets to zero, springing when anime is true and snapping otherwise. It also
 * clears the previewed rating.
 */
private fun resetPosition(
    coroutineScope: CoroutineScope,
    state: MutableState<ReviewRating?>,
    offsetX: Animatable<Float, *>,
    offsetY: Animatable<Float, *>,
    anime: Boolean = true
) {
    coroutineScope.launch {
        if (anime) {
            // The two async children run concurrently, so X and Y settle together. A damping ratio
            // of 0.4 lets the card overshoot and bounce before it rests.
            async { offsetX.animateTo(0f, spring(dampingRatio = 0.4f, stiffness = 400f)) }
            async { offsetY.animateTo(0f, spring(dampingRatio = 0.4f, stiffness = 400f)) }
        } else {
            async { offsetX.snapTo(0f) }
            async { offsetY.snapTo(0f) }
        }
        // async does not wait for its children to finish, so the rating is cleared as soon as they
        // start. This means the overlay goes away while the card is still moving back.
        state.value = null
    }
}
