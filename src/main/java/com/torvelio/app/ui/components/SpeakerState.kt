package com.torvelio.app.ui.components

/** What a card's speaker button shows: ready, playing, failed to play, or no speech for the card. */
enum class SpeakerState { IDLE, PLAYING, FAILED, UNSUPPORTED }
