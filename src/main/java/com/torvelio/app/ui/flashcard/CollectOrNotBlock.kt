/*
 * Sends a collect or uncollect request for one card, chosen by isCollect, and collects the result
 * flow with the matching handler, which passes the updated card to onSuccess.
 */
package com.torvelio.app.ui.flashcard

import com.torvelio.app.data.resp.FlashcardResp

suspend fun collectOrNotBlock(
    model: FlashCardViewModel,
    isCollect: Boolean,
    flashCard: FlashcardResp,
    onSuccess: (FlashcardResp) -> Unit
) {

    val id = flashCard.id ?: ""
    if (isCollect) {
        model.getFlashCardApi().collect(id).collect(
            CollectResultHandler(model, flashCard, onSuccess)
        )
    } else {
        model.getFlashCardApi().unCollect(id).collect(
            UncollectResultHandler(model, flashCard, onSuccess)
        )
    }
}
