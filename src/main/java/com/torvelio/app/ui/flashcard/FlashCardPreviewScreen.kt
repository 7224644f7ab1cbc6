/*
 * Shows flash cards in a horizontal pager, drawn from one of three card lists of the shared view
 * model, or just the card at the start page. parsePreviewType turns the route's type string into a
 * Difficulty, and that value picks the list. The screen then reads the list's items, the display
 * settings and a text-to-speech engine that it owns. Each page draws a flippable card with a
 * speaker and a collect button. Collecting goes through the view model, and the card it returns is
 * handed to updateCardAfterEdit.
 */
package com.torvelio.app.ui.flashcard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.PageBackground
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.navigation.NavRoute
import app.speech.TtsManager
import com.torvelio.app.R
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.ui.components.CollectButton
import com.torvelio.app.ui.components.SpeakerButton
import com.torvelio.app.ui.components.SpeakerState
import com.torvelio.app.ui.widget.CommonIcon
import com.wajahatkarim.flippable.Flippable
import util.showToastResource

/** The preview route's type: which list it pages through ("1" all, "2" collected, "3" search). */
internal fun parsePreviewType(value: String): Difficulty = when (value) {
    // The match is on the value strings, so any value that matches neither of these falls back to
    // EasyRating, the full list.
    Difficulty.MediumRating.value -> Difficulty.MediumRating
    Difficulty.HardRating.value -> Difficulty.HardRating
    else -> Difficulty.EasyRating
}

/**
 * One card of a list at a time, front and back, paged from [initPage]; its speaker, collect toggle
 * and the display settings the cards follow.
 */
@Composable
internal fun flashCardPreviewScreen(
    initPage: Int,
    multiCard: Boolean,
    previewType: Difficulty,
    onBack: () -> Unit,
    onFinish: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val context = LocalContext.current
    // The view model is scoped to the hosting activity, whose context is cast to
    // ViewModelStoreOwner. This lets the preview share card lists and settings with the other
    // flash card screens on that activity. The cast throws if the context is not an owner.
    val vm: FlashCardViewModel = hiltViewModel(context as ViewModelStoreOwner)
    val source = when (previewType) {
        Difficulty.EasyRating -> vm.allCards
        Difficulty.MediumRating -> vm.collectedCardsPageFlow
        Difficulty.HardRating -> vm.searchCards
    }
    // Only FlashcardResp items are kept. Other entries of the list are dropped, so page numbers
    // count cards only.
    val all = source.collectAsState().value.items.filterIsInstance<FlashcardResp>()
    // With multiCard false, the pager holds at most the card at initPage, or nothing if initPage
    // is out of range. For example, initPage 3 of 10 cards gives a single page.
    val cards = if (multiCard) all else listOfNotNull(all.getOrNull(initPage))
    val settings by vm.settingsStore.settings.collectAsState()
    // One engine per screen, kept across recompositions and shut down when the screen leaves
    // composition.
    val tts = remember { TtsManager(context) }
    DisposableEffect(Unit) { onDispose { tts.shutdown() } }
    // The page count is read from cards.size whenever it is asked for, so it follows the list as
    // the list changes. In single-card mode the start page is 0, because the list has at most one
    // entry.
    val pager = rememberPagerState(initialPage = if (multiCard) initPage else 0) { cards.size }
    BackHandler { onBack() }
    Column(Modifier.fillMaxSize().background(PageBackground).statusBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonIcon(modifier = Modifier, icon = R.mipmap.ic_toolbar_back, onClick = { onBack() })
            // The counter is 1-based: page 0 of 12 shows 1/12. An empty list shows no counter.
            Text(
                if (cards.isEmpty()) "" else "${pager.currentPage + 1}/${cards.size}",
                Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            )
            CommonIcon(
                modifier = Modifier,
                icon = R.mipmap.ic_setting,
                onClick = { onNavigate(NavRoute.FlashCardSettingsRoute.route) },
            )
        }
        HorizontalPager(pager, Modifier.weight(1f)) { page ->
            val card = cards[page]
            drawFlippableCard(
                Modifier.fillMaxWidth().padding(16.dp).aspectRatio(0.75f),
                card,
                ImageClickOpener(context),
                null,
                settings,
                onFlipStateChanged = {
                    Row(
                        Modifier.fillMaxWidth().padding(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.End),
                    ) {
                        // The question is read aloud only when canSpeak allows it, after its HTML
                        // is turned into plain text. Otherwise a toast about media appears only if
                        // isTextOrBlankHtml is false. Text that canSpeak rejects gets no toast.
                        SpeakerButton(state = SpeakerState.IDLE, onClick = {
                            val question = card.question ?: ""
                            if (tts.canSpeak(question)) tts.speak(TtsManager.htmlToPlainText(question))
                            else if (!TtsManager.isTextOrBlankHtml(question)) R.string.your_card_contains_media_speak_not_support.showToastResource()
                        })
                        // A collected card has the string "1" here. A tap asks for the opposite
                        // state, and the callback hands the returned card to updateCardAfterEdit.
                        CollectButton(collected = card.collected == "1", onClick = {
                            vm.collectOrNot(card.collected != "1", card) { vm.updateCardAfterEdit(it) }
                        })
                    }
                },
                index = page,
            )
        }
    }
}
