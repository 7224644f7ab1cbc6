package com.torvelio.app.ui.widget.videoplayer

import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

/**
 * 播放器监听
 */
@OptIn(UnstableApi::class)
internal class PlayerEventListener(
    private val isPlaying: (Boolean) -> Unit,
    private val player: ExoPlayer,
    private val isBufferingState: (Boolean) -> Unit,
    private val isEndedState: (Boolean) -> Unit,
    private val durationState: (Long) -> Unit,
    private val positionState: (Long) -> Unit,
    private val errorState: (Boolean) -> Unit
) : Player.Listener {

    override fun onIsPlayingChanged(playing: Boolean) {
        isPlaying(playing)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Both flags come from the same state, so buffering and ended are never true together.
        isBufferingState(playbackState == Player.STATE_BUFFERING)
        isEndedState(playbackState == Player.STATE_ENDED)
        when (playbackState) {
            // Duration is read only once ready, when it is known; an unknown duration is negative
            // and becomes 0.
            Player.STATE_READY -> durationState(
                player.duration.coerceAtLeast(0L)
            )
            // A finished video is rewound and paused, so it shows position 0 with the play
            // overlay.
            Player.STATE_ENDED -> {
                player.seekTo(0)
                positionState(0L)
                player.pause()
            }
        }
        // Any state change updates the error flag: the player reports an error before the idle
        // state it falls into, so the message stays until a new state comes without an error.
        errorState(player.playerError != null)
    }

    override fun onPlayerError(error: PlaybackException) {
        errorState(true)
    }
}
