package com.torvelio.app.ui.flashcard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.navigation.NavRoute
import app.speech.TtsManager
import com.torvelio.app.R
import com.torvelio.app.data.local.FlashcardSettings
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.ui.components.CollectButton
import com.torvelio.app.ui.components.SpeakerButton
import com.torvelio.app.ui.components.SpeakerState
import com.torvelio.app.ui.widget.CommonIcon
import com.torvelio.app.ui.widget.SimpleCardBack
import com.torvelio.app.ui.widget.SimpleCardFront
import com.torvelio.app.ui.widget.richeditor.HtmlParser
import com.wajahatkarim.flippable.Flippable
import com.wajahatkarim.flippable.rememberFlippableController
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import util.showToastResource

/** The preview route's type: which list it pages through ("1" all, "2" collected, "3" search). */
internal fun parsePreviewType(value: String): Difficulty = when (value) {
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
    val vm: FlashCardViewModel = hiltViewModel(context as ViewModelStoreOwner)
    val source = when (previewType) {
        Difficulty.EasyRating -> vm.allCards
        Difficulty.MediumRating -> vm.collectedCardsPageFlow
        Difficulty.HardRating -> vm.searchCards
    }
    val all = source.collectAsState().value.items.filterIsInstance<FlashcardResp>()
    val cards = if (multiCard) all else listOfNotNull(all.getOrNull(initPage))
    val settings by vm.settingsStore.settings.collectAsState()
    val tts = remember { TtsManager(context) }
    DisposableEffect(Unit) { onDispose { tts.shutdown() } }
    val pager = rememberPagerState(initialPage = if (multiCard) initPage else 0) { cards.size }
    BackHandler { onBack() }
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F7FA)).statusBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonIcon(modifier = Modifier, icon = R.mipmap.ic_toolbar_back, onClick = { onBack() })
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
                        SpeakerButton(state = SpeakerState.IDLE, onClick = {
                            val question = card.question ?: ""
                            if (tts.canSpeak(question)) tts.speak(TtsManager.htmlToPlainText(question))
                            else R.string.your_card_contains_media_speak_not_support.showToastResource()
                        })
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

/**
 * A card that shows its question and turns to its answer on a tap. With only-show-back it shows
 * the answer alone. The answer side carries the card's related notes as the settings allow:
 * memory tips, deep mechanism and knowledge bridge (a plain note counts as a memory tip).
 * [onFlipStateChanged] and [onImageClick] are drawn over the front and the back; the two pairs are
 * the question and answer already rendered, if any.
 */
@Composable
fun drawFlippableCard(
    modifier: Modifier,
    resp: FlashcardResp,
    onClickListener: HtmlParser.ImageClickListener?,
    onCardClick: (() -> Unit)?,
    flashcardSettings: FlashcardSettings,
    onFlipStateChanged: @Composable () -> Unit = {},
    onImageClick: @Composable () -> Unit = {},
    onIntervalChange: Pair<Any?, Any?>? = null,
    onInvalidLatexClick: Pair<Any?, Any?>? = null,
    index: Int = 0,
) {
    val controller = rememberFlippableController()
    val flip = { onCardClick?.invoke(); controller.flip() }
    val back: @Composable () -> Unit = {
        Box(Modifier.background(Color.White)) {
            Column {
                Box(Modifier.weight(1f)) { SimpleCardBack({ flip() }, resp, onClickListener, rendered(onInvalidLatexClick)) }
                for (note in relatedNotes(resp.related, flashcardSettings)) {
                    Text(stringResource(note.first), Modifier.padding(start = 16.dp, top = 8.dp), fontWeight = FontWeight.SemiBold)
                    Text(note.second, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), fontSize = 14.sp)
                }
                Spacer(Modifier.height(8.dp))
            }
            onImageClick()
        }
    }
    if (flashcardSettings.onlyShowBack) {
        Box(modifier) { back() }
        return
    }
    Flippable(
        frontSide = {
            Box(Modifier.background(Color.White)) {
                SimpleCardFront({ flip() }, resp, onClickListener, rendered(onIntervalChange))
                onFlipStateChanged()
            }
        },
        backSide = back,
        flipController = controller,
        modifier = modifier,
        flipOnTouch = false,
    )
}

@Suppress("UNCHECKED_CAST")
private fun rendered(pair: Pair<Any?, Any?>?): Pair<AnnotatedString, Map<String, InlineTextContent>>? {
    val text = pair?.first as? AnnotatedString ?: return null
    return text to (pair.second as? Map<String, InlineTextContent> ?: emptyMap())
}

/** The related notes a card shows under the settings: (title, text). */
private fun relatedNotes(related: String?, settings: FlashcardSettings): List<Pair<Int, String>> {
    if (related.isNullOrBlank()) return emptyList()
    val obj = runCatching { Json.parseToJsonElement(related) as? JsonObject }.getOrNull()
    fun field(vararg keys: String) = keys.firstNotNullOfOrNull { (obj?.get(it) as? JsonPrimitive)?.content?.takeIf(String::isNotBlank) }
    val notes = if (obj == null) listOf(Triple(settings.showMemoryTip, R.string.flashcard_memory_tips, related)) else listOf(
        Triple(settings.showMemoryTip, R.string.flashcard_memory_tips, field("memoryTips", "memory_tips")),
        Triple(settings.showDeepMechanism, R.string.flashcard_deep_mechanism, field("deepMechanism", "deep_mechanism")),
        Triple(settings.showKnowledgeBridge, R.string.flashcard_knowledge_bridge, field("knowledgeBridge", "knowledge_bridge")),
    )
    return notes.filter { it.first && it.third != null }.map { it.second to it.third!! }
}
