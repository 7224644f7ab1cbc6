package com.torvelio.app.ui.flashcard

import kotlinx.coroutines.channels.Channel

// Suspends until the TTS engine signals that speaking has finished
private suspend fun awaitTtsDone(ttsDoneSignal: Channel<Unit>) =
    ttsDoneSignal.receiveCatching()
