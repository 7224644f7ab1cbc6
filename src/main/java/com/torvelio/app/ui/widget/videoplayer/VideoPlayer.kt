/*
 * Shows a full-screen page that plays one video URL with a media3 ExoPlayer and draws its own
 * spinner, error text, seek bar, play overlay and back button over the picture. VideoPlayerPage
 * builds the player once, keeps the playback values in Compose state, and lets a
 * PlayerEventListener write into that state while the player is attached. A polling loop refreshes
 * the position while playing. Taps on the page go through togglePlayback, and slider moves go
 * straight to the player. VideoControls only reads the values it is given and reports slider moves
 * back.
 */
package com.torvelio.app.ui.widget.videoplayer

import androidx.activity.compose.BackHandler
import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.compose.PlayerSurface

import com.torvelio.app.R
import com.torvelio.app.ui.widget.ImageIconButton

import kotlinx.coroutines.delay

import theme.ColorWhite

import util.VideoCacheManager
import util.formatDuration
import app.account.clickableWithoutRipple as noRippleClickable

/**
 * The caller owns navigation: both the system back gesture and the on-screen back button only call
 * onBack, and leaving composition releases the player.
 */
@Composable
fun VideoPlayerPage(
    videoUrl: String,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Built once per time the page enters composition and passed to DefaultMediaSourceFactory, so
    // every media load of this player goes through this factory.
    val cache = remember { VideoCacheManager.buildCacheDataSourceFactory(context) }

    BackHandler { onBack() }

    // 创建 ExoPlayer
    val exoPlayer = remember {
        // remember has no key, so the player and its media item are created once and kept across
        // recompositions.
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(cache))
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoUrl))
                prepare()
                // Playback starts by itself once enough is buffered, which is why isBuffering below
                // starts as true; isPlaying starts as false until the player reports playback.
                playWhenReady = true
            }
    }

    // 播放状态
    var isPlaying by remember { mutableStateOf(false) }
    // Position and duration are in milliseconds, matching ExoPlayer's currentPosition and
    // duration, and also serve as the slider's value and range.
    var position by remember { mutableLongStateOf(0L) }
    var duration by remember { mutableLongStateOf(0L) }
    var volume by remember { mutableFloatStateOf(0.5f) }
    var hasError by remember { mutableStateOf(false) }
    var isBuffering by remember { mutableStateOf(true) }
    var isEnded by remember { mutableStateOf(false) }

    // 生命周期绑定
    DisposableEffect(exoPlayer) {
        // 注册播放器监听
        val listener = PlayerEventListener(
            isPlaying = { isPlaying = it },
            player = exoPlayer,
            isBufferingState = { isBuffering = it },
            isEndedState = { isEnded = it },
            durationState = { duration = it },
            positionState = { position = it },
            errorState = { hasError = it }
        )
        // The listener closes over the state setters above, so player callbacks turn straight into
        // recompositions of this page.
        exoPlayer.addListener(listener)

        // The listener is removed before release so that no callback writes state while the player
        // shuts down; after release this player must not be used again.
        onDispose {
            exoPlayer.removeListener(listener)
            exoPlayer.release()
        }
    }

    // 进度实时更新
    LaunchedEffect(isPlaying) {
        // LaunchedEffect restarts whenever isPlaying changes, so the loop runs only while playing
        // and is cancelled on pause. While paused, position keeps its last polled value unless a
        // seek or the end handler sets it.
        while (isPlaying) {
            position = exoPlayer.currentPosition
            // The position updates twice a second; a slider drag between polls sets it at once
            // through onSeek.
            delay(500)
        }
    }

    // Tapping anywhere on the page toggles playback using the state values read in the last
    // recomposition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .noRippleClickable { togglePlayback(exoPlayer, isPlaying, isEnded) }
    ) {
        // 视频画面
        PlayerSurface(
            player = exoPlayer,
            modifier = Modifier.fillMaxSize()
        )

        // 缓冲进度图标
        when {
            // 缓冲中状态
            (isBuffering && !hasError) -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = ColorWhite
            )
            else -> Unit
        }

        // 错误提示
        when {
            // An error hides the spinner above and shows this text instead until a later state
            // change clears hasError.
            hasError -> Text(
                text = "视频加载失败，请检查网络或链接",
                color = Color.White,
                modifier = Modifier.align(Alignment.Center)
            )
            else -> Unit
        }

        // 播放控制栏
        VideoControls(
            isPlaying = isPlaying,
            position = position,
            duration = duration,
            volume = volume,
            onSeek = { value ->
                val targetPosition = value.toLong()
                exoPlayer.seekTo(targetPosition)
                position = targetPosition
            },
            onVolumeChange = { value ->
                volume = value
                exoPlayer.volume = value
            }
        )

        // 返回按钮
        Box(
            modifier = Modifier
                .safeDrawingPadding()
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            ImageIconButton(
                modifier = Modifier,
                res = R.mipmap.ic_toolbar_back,
                tint = ColorWhite
            ) { onBack() }
        }
    }
}

// 播放/暂停点击
@OptIn(UnstableApi::class)
private fun togglePlayback(
    player: ExoPlayer,
    isPlaying: Boolean,
    isEnded: Boolean
) {
    when {
        // Checked first because at the end the listener has already paused the player, so
        // isPlaying is false. Rewinding here starts the video over from zero.
        isEnded -> {
            player.seekTo(0)
            player.play()
        }

        isPlaying -> player.pause()

        // After an error the player is idle and plays only once prepared again.
        else -> {
            // Calling play alone would leave an idle player stopped; preparing again retries the
            // load, and for any other state play just resumes.
            if (player.playbackState == Player.STATE_IDLE) player.prepare()
            player.play()
        }
    }
}

/**
 * Slider values are Float milliseconds that onSeek converts back to Long.
 */
@Composable
internal fun VideoControls(
    isPlaying: Boolean,
    position: Long,
    duration: Long,
    volume: Float,
    onSeek: (Float) -> Unit,
    onVolumeChange: (Float) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // 未播放时显示播放图标
        AnimatedVisibility(
            visible = !isPlaying,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // This dimmed overlay with the play icon shows only while not playing and fades in or
            // out as isPlaying changes.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f))
            ) {
                // Because AnimatedVisibility keeps drawing its content during the exit fade, the
                // Pause icon is seen only in that short fade after playback starts.
                Icon(
                    imageVector = if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(64.dp),
                    tint = ColorWhite
                )
            }
        }

        // 播放控制条（底部）
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // 当前进度
            Text(
                text = position.formatDuration(),
                color = ColorWhite,
                fontSize = 12.sp
            )

            // 进度条
            Slider(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 6.dp),
                value = position.toFloat(),
                onValueChange = onSeek,
                valueRange = 0f..duration.toFloat().coerceAtLeast(1f),
                colors = SliderDefaults.colors(
                    thumbColor = ColorWhite,
                    activeTrackColor = ColorWhite,
                    inactiveTrackColor = ColorWhite.copy(alpha = 0.3f)
                )
            )

            // 总时长
            Text(
                text = duration.formatDuration(),
                color = ColorWhite,
                fontSize = 12.sp
            )
        }
    }
}
