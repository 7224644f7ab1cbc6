/*
 * Renders one row of a paged flashcard list. Invoked as an indexed lazy-list item with the scope,
 * index, composer and change flags, it reads the card at that index and launches a bind effect for
 * it. It then builds speak, collect and option callbacks and draws the list item and a spacer,
 * adding a loading indicator after the last row. Callbacks are cached in composer slots and
 * rebuilt only when their inputs change. They read the shared text and audio state when they run.
 * One audioState is shared by all rows and names the card being spoken.
 */
package com.torvelio.app.ui.flashcard

import android.content.Context

import androidx.activity.compose.x_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.h3_2
import androidx.compose.foundation.layout.n2_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.p5_2
import androidx.compose.runtime.t2_2
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.torvelio.app.R
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.ui.components.SpeakerState

import kotlinx.coroutines.CoroutineScope

import app.navigation.NavRoute

import p3.h_2

import app.paging.LoadingModule
import app.paging.PagingUiState

import app.speech.TtsManager

import app.account.requireLogin
import util.showToastResource

/**
 * The two map states hold entries keyed by card id. audioState holds the playing card or null.
 */
class LazyCardItemContent(
    private val cards: List<FlashcardResp>,
    private val viewModel: FlashCardViewModel,
    private val tts: TtsManager,
    private val textState: t2_2<String>,
    private val context: Context,
    private val owner: x_2,
    private val navigate: (NavRoute) -> Unit,
    private val isEasy: Boolean,
    private val pagingState: PagingUiState<FlashcardResp>,
    private val primaryMapState: p5_2<Map<String, Pair<String, Long>>>,
    private val secondaryMapState: p5_2<Map<String, Pair<String, Long>>>,
    private val audioState: t2_2<PlayingCardInfo?>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        // Compose change flags: bits 1-2 for the scope, bits 4-6 for the index
        var dirty = flags
        // When the caller passed no scope bits, ask the composer: 4 means changed and 2 means
        // same. The index uses 32 and 16 the same way.
        if (dirty and 6 == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        if (dirty and 48 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // With flags 0, an unchanged scope and a changed index give dirty 34. 34 and 147 is 2, not
        // 146, so the row renders.
        if (composer.shouldExecute(dirty and 147 != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(2039820996, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            val card = cards[index]
            // Remembered values below are read by position, so every recomposition must read them
            // in this same order.
            composer.startReplaceGroup(142449106)
            val cardId = card.id
            val changedViewModel = composer.changedInstance(viewModel)
            // True when the index bits say changed (32), or when they say neither and the composer
            // sees a new index. Bits of 16 alone give false.
            val changedBind = (((dirty and 112) xor 48) > 32 && composer.changed(index)) || (dirty and 48) == 32
            var bindFn = composer.rememberedValue()
            // A new block gives LaunchedEffect a new key, so binding reruns for the new position.
            if (changedViewModel or changedBind || bindFn == Composer.Empty) {
                val bindBlock: suspend CoroutineScope.() -> Unit = { viewModel.bindAll(index) }
                bindFn = bindBlock
                composer.updateRememberedValue(bindFn)
            }
            // Restarts whenever the card id or the bind block changes, calling bindAll with this
            // row's index.
            LaunchedEffect(cardId, bindFn as suspend CoroutineScope.() -> Unit, composer, 0)
            // A null learned value is passed as an empty string.
            val status = statusFromKey(card.learned ?: "")
            // Null when the card has no id or the map has no entry for it.
            val primary = card.id?.let { getPrimaryMap(primaryMapState)[it] }
            val secondary = card.id?.let { getSecondaryMap(secondaryMapState)[it] }
            // Only the exact string "1" counts as collected. Null or any other value does not.
            val isCollected = card.collected == "1"

            val modifier = n2_2.p(Modifier, h_2.h(16f), 0f, 2, null)
            // Only the row whose index matches the shared audio state shows PLAYING; every other
            // row shows IDLE.
            val onPlayFlag = getCurrentAudioState(audioState)?.index == index
            val speakerState = if (onPlayFlag) SpeakerState.PLAYING else SpeakerState.IDLE

            val changedIndex = (((dirty and 112) xor 48) > 32 && composer.changed(index)) || (dirty and 48) == 32
            val changedTts = composer.changedInstance(tts)
            val changedCard2 = composer.changed(card)
            val changedText = composer.changed(textState)
            var onSpeak2 = composer.rememberedValue()
            // The keys include textState itself rather than its value. Text and audio state are
            // read when the callback runs.
            if (changedIndex or changedTts or changedCard2 or changedText || onSpeak2 == Composer.Empty) {
                // An anonymous function lets the bare return statements leave the callback early.
                onSpeak2 = fun() {
                    // Tapping the speaker of the card already being spoken stops speech and clears
                    // the shared state, acting as a toggle.
                    if (tts.isSpeaking && getCurrentAudioState(audioState)?.index == index) {
                        tts.stop()
                        setAudioStateValue(audioState, null)
                    } else {
                        // Speech is stopped first, so starting one row ends another row's
                        // playback.
                        tts.stop()
                        val question = card.question ?: ""
                        val answer = card.answer ?: ""
                        if (!TtsManager.isTextOrBlankHtml(question)) {
                            // Cards with media content cannot be read aloud
                            val uid = getTextValue(textState).toIntOrNull() ?: 0
                            // When this returns true a toast is shown and nothing is spoken.
                            if (tts.addUtteranceId(uid)) {
                                R.string.your_card_contains_media_speak_not_support.showToastResource()
                                return
                            }
                        } else {
                            val text = TtsManager.htmlToPlainText(question)
                            // Blank plain text returns without touching the audio state, so no row
                            // switches to PLAYING.
                            if (text.isBlank()) {
                                return
                            }
                            // Set before speaking so this row shows PLAYING. For index 3 it holds
                            // PlayingCardInfo(3, question, answer).
                            setAudioStateValue(audioState, PlayingCardInfo(index, question, answer))
                            tts.speak(text)
                        }
                    }
                }
                composer.updateRememberedValue(onSpeak2)
            }
            val onSpeak = onSpeak2 as () -> Unit

            val changedContext2 = composer.changedInstance(context)
            val changedOwner = composer.changedInstance(owner)
            val changedViewModel2 = composer.changedInstance(viewModel)
            val changedCard3 = composer.changed(card)
            var onCollect2 = composer.rememberedValue()
            // Rebuilt when the card changes, so the toggle reads the card's current collected
            // value.
            if (changedContext2 or changedOwner or changedViewModel2 or changedCard3 || onCollect2 == Composer.Empty) {
                onCollect2 = {
                    requireLogin(true, context, owner) {
                        // Collected "1" requests false and anything else requests true. The
                        // resulting card is written back through updateCardAfterEdit.
                        val target = card.collected != "1"
                        viewModel.collectOrNot(target, card) { finalCard -> viewModel.updateCardAfterEdit(finalCard) }
                    }
                }
                composer.updateRememberedValue(onCollect2)
            }
            val onCollect = onCollect2 as () -> Unit

            val changedContext3 = composer.changedInstance(context)
            val changedOwner2 = composer.changedInstance(owner)
            val changedNavigate = composer.changed(navigate)
            val changedEase = (((dirty and 112) xor 48) > 32 && composer.changed(index)) || (dirty and 48) == 32
            val changedIsEasy = composer.changed(isEasy)
            var onOption2 = composer.rememberedValue()
            if (changedContext3 or changedOwner2 or changedNavigate or changedEase or changedIsEasy || onOption2 == Composer.Empty) {
                // For index 4 with isEasy true the route gets "4" and EasyRating; with isEasy
                // false it gets MediumRating.
                onOption2 = {
                    requireLogin(true, context, owner) {
                        navigate(
                            NavRoute.FlashCardPreviewRoute.toRoute(
                                index.toString(),
                                rating = if (isEasy) Difficulty.EasyRating else Difficulty.MediumRating
                            )
                        )
                    }
                }
                composer.updateRememberedValue(onOption2)
            }
            val onOption = onOption2 as () -> Unit

            // The displayed number is one-based: index 0 shows as 1.
            flashCardListItem(
                modifier, index + 1, status, isCollected,
                primary, secondary, speakerState, onSpeak, onCollect, onOption, composer, 6, 0
            )

            h3_2.a(SizeKt.i(Modifier, h_2.h(12f)), composer, 6)
            // With an empty item list the target index is -1, so no row matches.
            if (index == pagingState.items.size - 1) {
                // Each branch opens its own replace group, the empty one included, so switching
                // between last and not-last keeps the slot table aligned.
                composer.startReplaceGroup(147782655)
                LoadingModule(pagingState.loadState, null, composer, 0, 2)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(147904702)
                composer.endReplaceGroup()
            }
            // Closes the group opened before the card's fields were read.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing changed and skipping is allowed, so the previous output is kept.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Lets the instance be passed directly as the item content function.
     */
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        renderItem(p1, p2, p3, p4)
    }
}
