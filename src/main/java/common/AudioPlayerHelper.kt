package common

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The one audio player of questions and cards (Media3). Playing another address stops the
 * current one; the flows tell each audio item whether it is the one loading or playing.
 */
object AudioPlayerHelper {
    private var player: ExoPlayer? = null

    private val _currentPlayingUrl = MutableStateFlow<String?>(null)
    val currentPlayingUrl: StateFlow<String?> = _currentPlayingUrl.asStateFlow()
    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val _currentPosition = MutableStateFlow(0L)
    val currentPosition: StateFlow<Long> = _currentPosition.asStateFlow()
    private val _duration = MutableStateFlow(0L)
    val duration: StateFlow<Long> = _duration.asStateFlow()

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            _isPlaying.value = isPlaying
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            _isLoading.value = playbackState == Player.STATE_BUFFERING
            if (playbackState == Player.STATE_READY) updateProgress()
            if (playbackState == Player.STATE_ENDED) {
                player?.seekTo(0)
                player?.pause()
                _currentPosition.value = 0L
            }
        }
    }

    /** Plays [url]: resumes it when it is the current audio, else starts it from the beginning. */
    fun play(context: Context, url: String) {
        val exo = player ?: ExoPlayer.Builder(context.applicationContext).build().also {
            it.addListener(listener)
            player = it
        }
        if (_currentPlayingUrl.value != url) {
            _currentPlayingUrl.value = url
            _currentPosition.value = 0L
            _duration.value = 0L
            _isLoading.value = true
            exo.setMediaItem(MediaItem.fromUri(url))
            exo.prepare()
        } else if (exo.playbackState == Player.STATE_IDLE) {
            exo.prepare()
        }
        exo.play()
    }

    fun pause() {
        player?.pause()
    }

    /** Reads the player's position and length into the flows. */
    fun updateProgress() {
        val exo = player ?: return
        _currentPosition.value = exo.currentPosition.coerceAtLeast(0L)
        val length = exo.duration
        if (length > 0) _duration.value = length
    }
}
