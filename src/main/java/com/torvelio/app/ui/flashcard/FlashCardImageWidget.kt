/*
 * Draws one media item as a square tile; the tile's tag type picks what is drawn inside, and the
 * border and tap handling are added only when asked for.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.torvelio.app.R
import com.torvelio.app.ui.widget.richeditor.HtmlTagType
import com.torvelio.app.ui.widget.richeditor.MediaInfo

/**
 * A square tile for one media item of a question or card: the picture itself for an image, an
 * audio or video mark otherwise; a tap hands the item on. [selected] outlines the tile.
 */
@Composable
fun FlashCardImageWidget(
    modifier: Modifier,
    media: MediaInfo,
    type: HtmlTagType,
    selected: Boolean,
    onClick: (() -> Unit)?,
) {
    // The same shape clips the fill and draws the selection border, so the outline follows the
    // rounded corners.
    val shape = RoundedCornerShape(8.dp)
    // Order matters here: aspectRatio makes the box square before it is clipped, and clickable
    // comes last so the whole clipped tile takes taps. A null onClick leaves the tile with no
    // click handling at all.
    Box(
        modifier
            .aspectRatio(1f)
            .clip(shape)
            .background(Color(0xFFF2F3F5))
            .then(if (selected) Modifier.border(1.dp, Color(0xFF7D52FF), shape) else Modifier)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        when (type) {
            // Only IMG loads media.url through Coil, cropped to fill the square, and shows the
            // rich-text picture icon if loading fails. Every other type gets a 24dp mark: the
            // audio icon for AUDIO, and the video icon for any other tag.
            HtmlTagType.IMG -> AsyncImage(
                model = media.url,
                contentDescription = "image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                error = painterResource(R.mipmap.ic_rich_text_pic),
            )
            else -> Image(
                painterResource(if (type == HtmlTagType.AUDIO) R.mipmap.ic_audio else R.mipmap.ic_video),
                contentDescription = if (type == HtmlTagType.AUDIO) "audio" else "video",
                modifier = Modifier.size(24.dp),
            )
        }
    }
}
