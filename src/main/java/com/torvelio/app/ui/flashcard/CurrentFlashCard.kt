package com.torvelio.app.ui.flashcard

import com.torvelio.app.data.resp.FlashcardResp

/**
 * 当前卡片：若其 id 在 [ids] 中则返回 null，否则优先返回 [cards] 中 id 相同的卡片，找不到时返回原卡片。
 */
internal suspend fun currentFlashCard(
    resp: FlashcardResp?,
    cards: List<FlashcardResp>,
    ids: List<String>,
): FlashcardResp? {
    // A card whose id is listed is hidden, even when an updated copy is cached.
    if (ids.any { it == resp?.id }) return null
    return cards.firstOrNull { it.id == resp?.id } ?: resp
}
