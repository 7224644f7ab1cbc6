/*
 * Composable widgets for the practice screen. EncourageString shows a feedback line whose phrase
 * and color depend on a string code. ImgList lays out image URLs in a horizontal strip. MediaList
 * parses HTML content for media and shows the first image, audio and video, passing clicks to an
 * optional listener. Each function keeps its own remembered state, and none of them shares state
 * with another.
 */
package com.torvelio.app.ui.practice.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.torvelio.app.R
import com.torvelio.app.ui.flashcard.FlashCardImageWidget
import com.torvelio.app.ui.widget.baseTextStyle
import com.torvelio.app.ui.widget.richeditor.HtmlTagType
import com.torvelio.app.ui.widget.richeditor.ImageInfo
import com.torvelio.app.ui.widget.richeditor.MediaInfo
import com.torvelio.app.ui.widget.richeditor.extractMedia as parseMedia

import theme.correctColor
import theme.hintColor
import theme.wrongColor

import app.account.randomPhrase

@Composable
fun EncourageString(
    content: String?,
    rightStyle: String?,
) {
    // A new phrase is picked whenever the content changes
    val rightPhraseRes = remember(content) { randomPhrase(true) }
    // Both phrases are picked up front and keyed only on content. Switching rightStyle between "1"
    // and "2" for the same content therefore keeps the same phrase instead of drawing a new one.
    val wrongPhraseRes = remember(content) { randomPhrase(false) }
    val message: String
    val style: TextStyle
    // "1" gives the correctColor phrase and "2" the wrongColor phrase. Any other value, null
    // included, falls through to the select_answer prompt.
    if (rightStyle == "1") {
        message = stringResource(rightPhraseRes)
        style = baseTextStyle().copy(
            color = correctColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
        )
    } else if (rightStyle == "2") {
        message = stringResource(wrongPhraseRes)
        style = baseTextStyle().copy(
            color = wrongColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
        )
    } else {
        message = stringResource(R.string.select_answer)
        // Unlike the other two branches, this style is built from scratch rather than copied from
        // baseTextStyle(), so it carries only the four properties set here.
        style = TextStyle(
            color = hintColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
        )
    }
    Column {
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            style = style
        )
        Spacer(Modifier.height(3.5.dp))
    }
}

@Composable
fun ImgList(imgList: List<ImageInfo>) {
    LazyRow {
        // The gap goes only before items after the first, so n images get n-1 gaps. For example, 3
        // images take 3×62 + 2×8 = 202dp of width.
        itemsIndexed(imgList) { index, info ->
            if (index != 0) {
                Spacer(modifier = Modifier.width(8.dp))
            }
            // An image that fails to load shows ic_error. Crop fills the 62dp square, which is
            // then clipped to rounded corners.
            AsyncImage(
                model = info.url,
                contentDescription = "",
                modifier = Modifier
                    .size(62.dp)
                    .clip(RoundedCornerShape(6.dp)),
                error = painterResource(R.mipmap.ic_error),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun MediaList(
    content: String,
    mediaSize: Dp = 62.dp,
    listener: PracticeTextListener? = null,
) {
    // These start as null, so nothing is drawn until the effect below has run. After content
    // changes, the old media stays on screen until the effect reassigns it.
    var questionImg by remember { mutableStateOf<MediaInfo?>(null) }
    var questionAudio by remember { mutableStateOf<MediaInfo?>(null) }
    var questionVideo by remember { mutableStateOf<MediaInfo?>(null) }

    // Only the first image, audio and video found in the content are shown
    LaunchedEffect(content) {
        // getOrNull(0) returns null for an empty list, so a media type missing from the content
        // simply hides its widget.
        questionImg = parseMedia(content, HtmlTagType.IMG).getOrNull(0)
        questionAudio = parseMedia(content, HtmlTagType.AUDIO).getOrNull(0)
        questionVideo = parseMedia(content, HtmlTagType.VIDEO).getOrNull(0)
    }

    // Widgets appear in the order image, audio, video, each mediaSize wide with 5dp between them.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(5.dp)) {
        // With no listener, a null click handler is passed. Otherwise the lambda passes this
        // item's url to the matching listener method; the audio and video blocks below follow the
        // same rule.
        questionImg?.let { img ->
            FlashCardImageWidget(
                Modifier.width(mediaSize),
                img,
                HtmlTagType.IMG,
                false,
                if (listener != null) {
                    { listener.onImageClick(img.url) }
                } else null
            )
        }
        questionAudio?.let { audio ->
            FlashCardImageWidget(
                Modifier.width(mediaSize),
                audio,
                HtmlTagType.AUDIO,
                false,
                if (listener != null) {
                    { listener.onAudioClick(audio.url) }
                } else null
            )
        }
        questionVideo?.let { video ->
            FlashCardImageWidget(
                Modifier.width(mediaSize),
                video,
                HtmlTagType.VIDEO,
                false,
                if (listener != null) {
                    { listener.onVideoClick(video.url) }
                } else null
            )
        }
    }
}

@Composable
fun CommonBottomButtonSpacer() {
    // A fixed-height blank area with no content of its own.
    Spacer(Modifier.height(77.dp))
}
