package com.torvelio.app.ui.flashcard

/** The list row whose card text is being read aloud (isPlaying false: waiting for the engine). */
data class AudioPlayback(val index: Int, val text: String, val isPlaying: Boolean = false)
