/*
 * Draws a tappable speaker icon whose look follows a SpeakerState: a three-frame wave animation
 * while PLAYING, otherwise one static speaker icon tinted by state. The caller owns the state and
 * changes it in response to onClick, since SpeakerButton never alters it. FrameAnimation runs its
 * own frame loop for as long as it stays in composition.
 */
package com.torvelio.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.account.clickableWithoutRipple
import ui.colors.ColorPalette
import com.torvelio.app.R
import kotlinx.coroutines.delay

@Composable
fun SpeakerButton(
    state: SpeakerState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp
) {
    // IDLE and PLAYING share one tint, so only FAILED and UNSUPPORTED change the colour.
    val tint = when (state) {
        SpeakerState.IDLE -> ColorPalette.playingTint()
        SpeakerState.PLAYING -> ColorPalette.playingTint()
        SpeakerState.FAILED -> ColorPalette.failedTint()
        SpeakerState.UNSUPPORTED -> ColorPalette.unsupportedTint()
    }
    // size sets the tap area, while the images inside stay fixed at 24dp and are centred.
    Box(
        modifier = modifier
            .size(size)
            .clickableWithoutRipple { onClick() },
        contentAlignment = Alignment.Center
    ) {
        if (state == SpeakerState.PLAYING) {
            // Leaving PLAYING drops FrameAnimation from composition and cancels its loop, so
            // re-entering PLAYING restarts at the first frame.
            FrameAnimation(tint)
        } else {
            // IDLE、FAILED、UNSUPPORTED 统一用这个静态 icon
            Icon(
                painter = painterResource(R.drawable.ic_speaker_off),
                contentDescription = "speaker",
                modifier = Modifier.size(24.dp).padding(vertical = 1.dp),
                tint = tint
            )
        }
    }
}

@Composable
fun FrameAnimation(color: Color) {
    // remember keeps the current frame across recompositions, such as a tint change in the middle
    // of the animation.
    var currentDrawable by remember { mutableIntStateOf(R.drawable.ic_speaker_wave0) }

    // 每 300ms 循环切换三帧
    LaunchedEffect(Unit) {
        // The loop only ends when the effect is cancelled as the composable leaves composition;
        // one full cycle takes 900ms (3 × 300).
        while (true) {
            currentDrawable = R.drawable.ic_speaker_wave0
            delay(300)

            currentDrawable = R.drawable.ic_speaker_wave1
            delay(300)

            currentDrawable = R.drawable.ic_speaker_wave2
            delay(300)
        }
    }

    Image(
        painter = painterResource(currentDrawable),
        contentDescription = "speaker playing",
        modifier = Modifier.size(24.dp).padding(vertical = 1.dp),
        colorFilter = ColorFilter.tint(color)
    )
}
