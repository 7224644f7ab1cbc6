/*
 * Suspends until one completion result arrives on the TTS done channel, then returns it.
 */
package com.torvelio.app.ui.flashcard

import kotlinx.coroutines.channels.Channel

/**
 * 等待 TTS 单条播放完成信号
 */
private suspend fun ttsDoneResult1(ttsDoneSignal: Channel<kotlin.Result<Unit>>): kotlin.Result<Unit> {
    return ttsDoneSignal.receive()
}
