package com.torvelio.app.ui.flashcard

import com.torvelio.app.data.resp.FlashcardResp

/** ListCollector's name for a card of an emitted list: the card cache keeps FlashcardResp rows. */
typealias FlashCardDifficulty = FlashcardResp
