package com.torvelio.app.ui.flashcard

import com.torvelio.app.ui.widget.ReviewRating

// 卡牌id
// 学习状态
// 加载状态
data class EasyCard(
    val id: String,
    var learnState: ReviewRating,
    var loadState: FlashCardMode
)
