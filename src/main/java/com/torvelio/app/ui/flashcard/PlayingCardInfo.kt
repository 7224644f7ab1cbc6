package com.torvelio.app.ui.flashcard

/**
 * 游玩卡片信息
 */
internal data class PlayingCardInfo(
    val index: Int,
    val questionHtml: String,
    val answerHtml: String,
    val readingBack: Boolean = false,
)
