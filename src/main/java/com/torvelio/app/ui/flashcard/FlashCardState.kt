package com.torvelio.app.ui.flashcard

/**
 * 闪卡部分状态
 * @property easyCount 简单计数
 * @property hardCount 困难计数
 * @property easyPercent 简单占比
 */
data class FlashCardState(
    val showResult: Boolean = false,
    val easyCount: Int = 0,
    val hardCount: Int = 0,
    val easyPercent: Int = 0,
) {
    /**
     * Prints the type name as State rather than FlashCardState; the field list is written out by
     * hand.
     */
    override fun toString(): String =
        "State(showResult=$showResult, easyCount=$easyCount, hardCount=$hardCount, easyPercent=$easyPercent)"
}
