/*
 * Lays out flash card rows in the set list and the search list. The layout overload of
 * FlashCardListItem draws the index, speaker and collect buttons, question, divider, answer and a
 * status tag, and it leaves every action to the callbacks it is given. The card overload turns a
 * FlashcardResp into those display values and passes them on. It also wires the buttons to text to
 * speech, collecting and preview navigation. The playback entry belongs to the caller: rows only
 * read it and replace it through onPlayingAudioChange. FlashCardStatsItem passes its arguments
 * straight to the layout overload with the speaker fixed at IDLE.
 */
package com.torvelio.app.ui.flashcard

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvelio.app.ui.components.CollectButton
import com.torvelio.app.ui.components.SpeakerButton
import com.torvelio.app.ui.components.SpeakerState
import com.torvelio.app.ui.widget.richeditor.RichTextDisplay
import ui.colors.ColorPalette
import app.account.clickableWithoutRipple
import app.navigation.NavRoute
import app.paging.MyListLoadingModule as LoadingModule
import app.paging.PagingUiState
import app.speech.TtsManager
import com.torvelio.app.R
import com.torvelio.app.data.resp.FlashcardResp
import app.account.requireLogin
import util.showToastResource

/**
 * 闪卡列表项
 *
 * @param index 序号
 * @param status 状态
 * @param collected 已收藏
 * @param question 问题内容
 * @param answer 答案内容
 * @param speakerState 扬声器状态
 * @param onPlay 点击扬声器按钮时执行的逻辑
 * @param onCollect 点击收藏按钮时执行的逻辑
 * @param onClick 点击卡片时执行的逻辑
 */
@Composable
internal fun FlashCardListItem(
    modifier: Modifier,
    index: Int,
    status: FilterStatus,
    collected: Boolean,
    question: Pair<AnnotatedString, Map<String, InlineTextContent>>?,
    answer: Pair<AnnotatedString, Map<String, InlineTextContent>>?,
    speakerState: SpeakerState = SpeakerState.IDLE,
    onPlay: () -> Unit,
    onCollect: () -> Unit,
    onClick: () -> Unit,
) {
    // The Column and the status tag are stacked in this Box, and the tag is emitted last so it
    // draws on top at the top-start corner; clip comes before background and click so that the
    // fill is rounded to 12dp.
    Box(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(12.dp))
            .background(ColorPalette.surface)
            .fillMaxWidth()
            .clickableWithoutRipple { onClick() },
    ) {
        // There is no bottom padding here; the answer's 16dp bottom padding closes the card, so a
        // card whose answer is null ends right at the divider.
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 23.dp, end = 16.dp),
        ) {
            // 序号与操作按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The number is shown exactly as passed; the card overload adds one, so the row at
                // position 0 reads "1".
                Text(
                    text = index.toString(),
                    color = ColorPalette.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 24.sp,
                )

                // SpaceBetween pushes this button group to the end edge, opposite the number, with
                // 16dp between the two buttons.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Callers that omit speakerState get IDLE.
                    SpeakerButton(
                        state = speakerState,
                        onClick = { onPlay() }
                    )
                    // The collected flag only picks the button's look; the actual toggling is left
                    // to onCollect.
                    CollectButton(
                        collected = collected,
                        onClick = { onCollect() }
                    )
                }
            }

            // A null question renders nothing and its 12dp padding goes with it, but the divider
            // below is still drawn.
            if (question != null) {
                RichTextDisplay(
                    Modifier.padding(vertical = 12.dp),
                    question.first,
                    question.second,
                    3,
                )
            }

            // The divider is drawn whether or not the question or the answer is present.
            HorizontalDivider(
                thickness = 0.5.dp,
                color = ColorPalette.divider,
            )

            // A null answer skips this block entirely.
            if (answer != null) {
                RichTextDisplay(
                    Modifier.padding(top = 12.dp, bottom = 16.dp),
                    answer.first,
                    answer.second,
                    3,
                )
            }
        }

        // 左上角状态标签
        Text(
            text = stringResource(status.labelRes),
            modifier = Modifier
                .align(Alignment.TopStart)
                .background(
                    color = status.color,
                    shape = RoundedCornerShape(
                        topStart = 12.dp,
                        bottomEnd = 12.dp,
                    )
                )
                .padding(
                    horizontal = 7.dp,
                    vertical = 2.dp,
                ),
            color = ColorPalette.surface,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 15.sp,
        )
    }
}

/**
 * A row of the set's card list: the card, its speaker (reads the question aloud), its collect
 * toggle and a tap that opens the card preview; the last row carries the paging footer.
 */
@Composable
internal fun FlashCardListItem(
    index: Int,
    card: FlashcardResp,
    isAll: Boolean,
    pagingState: PagingUiState,
    collectionId: String,
    renderedQuestions: Map<String, RenderedText>,
    renderedAnswers: Map<String, RenderedText>,
    ttsManager: TtsManager,
    playingAudio: AudioPlayback?,
    onPlayingAudioChange: (AudioPlayback?) -> Unit,
    viewModel: FlashCardViewModel,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    navigation: (String) -> Unit,
) {
    // This effect is keyed on card.id, so bindAll runs when the row enters composition and again
    // only if a different card lands at this position; a changed index with the same id does not
    // re-run it.
    LaunchedEffect(card.id) { viewModel.bindAll(index) }
    // A row counts as playing when the caller's single playback entry points at this position, so
    // at most one row shows PLAYING at a time.
    val playing = playingAudio?.index == index
    // A null learned value is passed as an empty key, only the exact string "1" counts as
    // collected, and a null card id leaves both texts null.
    FlashCardListItem(
        modifier = Modifier.padding(horizontal = 16.dp),
        index = index + 1,
        status = statusFromKey(card.learned ?: ""),
        collected = card.collected == "1",
        question = card.id?.let { renderedQuestions[it] },
        answer = card.id?.let { renderedAnswers[it] },
        speakerState = if (playing) SpeakerState.PLAYING else SpeakerState.IDLE,
        onPlay = {
            ttsManager.stop()
            val question = card.question ?: ""
            when {
                // stop() has already run above for every branch, so tapping the playing row
                // silences it and clears the entry, and tapping another row first cuts off
                // whatever was speaking.
                playing -> onPlayingAudioChange(null)
                // only media, no text: nothing to read
                !TtsManager.isTextOrBlankHtml(question) -> R.string.your_card_contains_media_speak_not_support.showToastResource()
                // The engine is asked about the raw question HTML, but the text actually spoken
                // below is the plain-text conversion of it.
                ttsManager.canSpeak(question) -> {
                    // The listener is set before speaking starts, so when the text finishes the
                    // shared entry is cleared and the speaker on this row returns to IDLE.
                    ttsManager.setOnDoneListener { onPlayingAudioChange(null) }
                    // This entry is marked as playing; the not-ready branch below stores it with
                    // the default flag instead.
                    onPlayingAudioChange(AudioPlayback(index, question, isPlaying = true))
                    ttsManager.speak(TtsManager.htmlToPlainText(question))
                }
                // the engine is not ready yet: its ready listener speaks the pending entry
                else -> onPlayingAudioChange(AudioPlayback(index, question))
            }
        },
        onCollect = {
            requireLogin(true, context, launcher) {
                // The requested state is the opposite of the current one: "1" asks to uncollect,
                // and null or any other value asks to collect. The updated card is then written
                // back through updateCardAfterEdit.
                viewModel.collectOrNot(card.collected != "1", card) { viewModel.updateCardAfterEdit(it) }
            }
        },
        onClick = {
            requireLogin(true, context, launcher) {
                // The route carries the zero-based position, not the displayed number. The preview
                // type is EasyRating for the all-cards view and MediumRating otherwise.
                navigation(
                    NavRoute.FlashCardPreviewRoute.toRoute(
                        index.toString(),
                        previewType = if (isAll) Difficulty.EasyRating else Difficulty.MediumRating,
                    )
                )
            }
        },
    )
    // Every row, including the last, is followed by a 12dp gap.
    Spacer(Modifier.height(12.dp))
    // Only the row at the last loaded position appends the paging footer; with 3 items that is the
    // row at position 2, and an empty list shows none.
    if (index == pagingState.items.size - 1) LoadingModule(pagingState.loadState)
}

/** A row of the card search: the card with its status, speaker and collect toggle. */
@Composable
internal fun FlashCardStatsItem(
    modifier: Modifier,
    index: Int,
    status: FilterStatus,
    collected: Boolean,
    pair: RenderedText,
    pair1: RenderedText?,
    onSpeak: () -> Unit,
    onToggleCollect: () -> Unit,
    onItemClick: () -> Unit,
) = FlashCardListItem(modifier, index, status, collected, pair, pair1, SpeakerState.IDLE, onSpeak, onToggleCollect, onItemClick)
