/*
 * Renders a tappable audio tile whose look follows the shared AudioPlayerHelper state. The tile
 * collects the helper's current URL, playing, loading, position and duration flows, and treats
 * itself as current only when the current URL equals its media URL. While that audio plays, a loop
 * keeps asking the helper to refresh progress. Taps pause or resume the current audio, or hand any
 * other item to the caller.
 */
package com.torvelio.app.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PauseCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvelio.app.R

import com.torvelio.app.ui.widget.richeditor.MediaInfo

import common.AudioPlayerHelper
import common.FormatUtil
import app.account.clickableWithoutRipple as dsClickable

import kotlinx.coroutines.delay

import theme.BorderLight
import theme.Primary

/**
 * 音频播放器
 */
@Composable
fun AudioPlayerItem(modifier: Modifier, media: MediaInfo, onPlayClick:() -> Unit) {
    val context = LocalContext.current
    val currentPlayingUrl by AudioPlayerHelper.currentPlayingUrl.collectAsState()
    val isPlaying by AudioPlayerHelper.isPlaying.collectAsState()
    val isLoading by AudioPlayerHelper.isLoading.collectAsState()
    val currentPosition by AudioPlayerHelper.currentPosition.collectAsState()
    val duration by AudioPlayerHelper.duration.collectAsState()

    // Every tile collects the same global flows, so this comparison is what keeps the other tiles
    // showing their idle state.
    val isCurrentAudio = currentPlayingUrl == media.url
    val isCurrentlyPlaying = isCurrentAudio && isPlaying

    //实时更新进度，按键变化时重新启动
    LaunchedEffect(isPlaying, isCurrentAudio) {
        // LaunchedEffect restarts when either key changes, cancelling the running loop at its
        // delay, so polling stops once playback pauses or another URL becomes current.
        if (isPlaying && isCurrentAudio) {
            while (true) {
                AudioPlayerHelper.updateProgress()
                // Progress is refreshed roughly twice a second while this audio plays.
                delay(500)
            }
        }
    }

    //音频播放器入口
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(BorderLight)
            .dsClickable {
                if (isCurrentAudio) {
                    if (isPlaying) {
                        AudioPlayerHelper.pause()
                    } else {
                        // Resuming passes the same URL back to the helper, along with the context
                        // read during composition.
                        AudioPlayerHelper.play(context, media.url)
                    }
                } else {
                    // A tile that is not current leaves starting playback to the caller instead of
                    // calling the helper itself.
                    onPlayClick()
                }
            },
    ) {
        Image(
            painter = painterResource(id = R.mipmap.ic_audio2),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .padding(22.dp)
        )
        // isLoading is global, so the spinner replaces the play control and time only on the
        // current tile.
        if (isLoading && isCurrentAudio) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center).size(26.dp),
                color = Primary
            )
        } else {
            Row(
                Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically

            ) {
                // The play icon shows on non-current tiles and on the current tile while it is
                // paused.
                if (!isCurrentlyPlaying) {
                    CommonIcon(
                        Modifier,
                        icon = R.mipmap.ic_play,
                        size = 26.dp
                    )
                } else {
                    Icon(
                        imageVector = Icons.Default.PauseCircle,
                        null,
                        modifier = Modifier.size(26.dp),
                        tint = Primary
                    )
                }
                Spacer(Modifier.width(1.dp))
                // Live position over duration appears only for the current audio once the helper
                // reports a positive duration. Otherwise the media's own stored duration is shown,
                // which also covers the zero duration reported before loading finishes.
                Text(
                    text = if (isCurrentAudio && duration > 0) {
                        "${FormatUtil.formatTimeMS(currentPosition)} / ${FormatUtil.formatTimeMS(duration)}"
                    } else {
                        FormatUtil.formatTimeMS(media.duration)
                    },
                    color = Primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 21.sp,
                )
            }
        }
    }
}
