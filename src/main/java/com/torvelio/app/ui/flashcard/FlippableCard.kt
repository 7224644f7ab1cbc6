/*
 * Draws a two-sided flash card in Compose: the front shows the question, and the back shows the
 * answer followed by the card's related notes. A tap on either side goes through one flip lambda
 * that drives the Flippable controller. relatedNotes reads the related field as JSON and keeps
 * only the notes the settings turn on. rendered unpacks the loosely typed pairs into the styled
 * text the side widgets take.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvelio.app.R
import com.torvelio.app.data.local.FlashcardSettings
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.ui.widget.SimpleCardBack
import com.torvelio.app.ui.widget.SimpleCardFront
import com.torvelio.app.ui.widget.richeditor.HtmlParser
import com.wajahatkarim.flippable.Flippable
import com.wajahatkarim.flippable.rememberFlippableController
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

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
    // onCardClick runs before the turn; flipOnTouch is false, so this lambda is the only thing
    // that flips the card.
    val flip = { onCardClick?.invoke(); controller.flip() }
    val back: @Composable () -> Unit = {
        Box(Modifier.background(Color.White)) {
            Column {
                // Weight 1f lets the answer fill the height left above the notes.
                Box(Modifier.weight(1f)) { SimpleCardBack({ flip() }, resp, onClickListener, rendered(onInvalidLatexClick)) }
                for (note in relatedNotes(resp.related, flashcardSettings)) {
                    // note.first is a string resource id for the title.
                    Text(stringResource(note.first), Modifier.padding(start = 16.dp, top = 8.dp), fontWeight = FontWeight.SemiBold)
                    Text(note.second, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), fontSize = 14.sp)
                }
                Spacer(Modifier.height(8.dp))
            }
            onImageClick()
        }
    }
    // The back is drawn alone in the caller's modifier, with no Flippable around it.
    if (flashcardSettings.onlyShowBack) {
        Box(modifier) { back() }
        return
    }
    Flippable(
        frontSide = {
            Box(Modifier.background(Color.White)) {
                // The front takes its rendered text from onIntervalChange, and the back takes its
                // text from onInvalidLatexClick.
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
    // Returns null when the pair or its first value is not an AnnotatedString; a second value that
    // is not a map becomes an empty map.
    val text = pair?.first as? AnnotatedString ?: return null
    return text to (pair.second as? Map<String, InlineTextContent> ?: emptyMap())
}

/** The related notes a card shows under the settings: (title, text). */
private fun relatedNotes(related: String?, settings: FlashcardSettings): List<Pair<Int, String>> {
    // A null or blank value yields no notes.
    if (related.isNullOrBlank()) return emptyList()
    // Text that is not valid JSON or not a JSON object leaves obj null, and the whole text then
    // becomes the memory tip.
    val obj = runCatching { Json.parseToJsonElement(related) as? JsonObject }.getOrNull()
    // Returns the first key whose value is a non-blank JSON primitive, trying camelCase before
    // snake_case; for example, {"memory_tips":"x"} gives "x".
    fun field(vararg keys: String) = keys.firstNotNullOfOrNull { (obj?.get(it) as? JsonPrimitive)?.content?.takeIf(String::isNotBlank) }
    val notes = if (obj == null) listOf(Triple(settings.showMemoryTip, R.string.flashcard_memory_tips, related)) else listOf(
        Triple(settings.showMemoryTip, R.string.flashcard_memory_tips, field("memoryTips", "memory_tips")),
        Triple(settings.showDeepMechanism, R.string.flashcard_deep_mechanism, field("deepMechanism", "deep_mechanism")),
        Triple(settings.showKnowledgeBridge, R.string.flashcard_knowledge_bridge, field("knowledgeBridge", "knowledge_bridge")),
    )
    // Drops notes the settings turn off and notes with no text, keeping the order memory tip, deep
    // mechanism, knowledge bridge.
    return notes.filter { it.first && it.third != null }.map { it.second to it.third!! }
}
