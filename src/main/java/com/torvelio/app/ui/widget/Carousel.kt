/*
 * Shows a horizontal pager of flashcards that flip between question and answer when tapped, with a
 * thin progress track under the pager. FlashCardCarousel looks up pre-parsed question and answer
 * text by card id and passes it to SimpleFlippableCard. SimpleFlippableCard drives a Flippable
 * through its controller and blocks overlapping flips with a flag. An Animatable running for the
 * same duration as the flip clears that flag. Each face renders the pre-parsed text if it has it,
 * otherwise the raw HTML with LaTeX, then adds thumbnails for the images extractImages finds in
 * that HTML. DynamicCarouselIndicator reads the pager state on every recomposition, so its thumb
 * follows a drag continuously.
 */
package com.torvelio.app.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.torvelio.app.R
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.ui.widget.richeditor.HtmlParser
import com.torvelio.app.ui.widget.richeditor.RichTextDisplay
import com.torvelio.app.ui.widget.richeditor.RichTextDisplayWithLatex
import com.torvelio.app.ui.widget.richeditor.extractImages
import com.wajahatkarim.flippable.FlipAnimationType
import com.wajahatkarim.flippable.Flippable
import com.wajahatkarim.flippable.rememberFlippableController

import card.AppCard
import card.AppCardShape
import theme.PrimaryColor
import app.account.clickableWithoutRipple

import kotlinx.coroutines.launch

/**
 * The contentPadding of 22dp plus pageSpacing of 6dp shrinks each page by 44dp, so 16dp of each
 * neighbouring card shows at the edges. A card whose id is null, or missing from a map, gets a
 * null pair and falls back to parsing its HTML.
 */
@Composable
fun FlashCardCarousel(
    items: List<FlashcardResp>,
    imageClickListener: HtmlParser.ImageClickListener?,
    questionParsed: Map<String, Pair<AnnotatedString, Map<String, InlineTextContent>>> = emptyMap(),
    answerParsed: Map<String, Pair<AnnotatedString, Map<String, InlineTextContent>>> = emptyMap()
) {
    // The page count is a lambda over items.size, so the pager follows a list whose size changes.
    val pagerState = rememberPagerState(pageCount = { items.size })
    val pageSpacing = 6.dp
    val horizontalPadding = 22.dp
    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            pageSpacing = pageSpacing,
        ) { page ->
            val resp = items.getOrNull(page) ?: return@HorizontalPager
            // Height is width / 1.36; a 300dp wide card is about 220.6dp tall.
            val cardModifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.36f)
            SimpleFlippableCard(
                modifier = cardModifier,
                data = resp,
                imageClickListener = imageClickListener,
                questionPair = resp.id?.let { questionParsed[it] },
                answerPair = resp.id?.let { answerParsed[it] }
            )
        }
        Spacer(Modifier.height(5.dp))
        // Hides itself when there are one or zero pages.
        DynamicCarouselIndicator(pagerState, Modifier)
    }
}

/**
 * Draws a fixed-width track with a sliding thumb whose position is the pager's fractional page
 * index scaled over the track.
 */
@Composable
fun DynamicCarouselIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    activeColor: Color = PrimaryColor,
    inactiveColor: Color = PrimaryColor.copy(alpha = 0.1f),
    width: Dp = 50.dp,
    height: Dp = 4.dp,
    minWidth: Dp = 12.dp
) {
    val pageCount = pagerState.pageCount
    // Returning here also keeps pageCount - 1 below from being zero.
    if (pageCount <= 1) return
    // The thumb gets an equal share of the track per page, but never less than minWidth
    val indicatorWidth = remember(width, pageCount) {
        (width / pageCount).coerceAtMost(width).coerceAtLeast(minWidth)
    }

    // Worked numbers with the defaults and 5 pages: 50 / 5 = 10dp, raised to the 12dp minimum;
    // maxOffset = 38dp; on page 2 the thumb sits at 38 * 2 / 4 = 19dp.
    Box(modifier.size(width, height).background(inactiveColor, CircleShape)) {
        // currentPageOffsetFraction adds the drag offset, so the value sits between whole pages
        // mid-swipe, about 1.5 halfway from page 1 to page 2.
        val progress = pagerState.currentPage + pagerState.currentPageOffsetFraction
        val maxOffset = width - indicatorWidth
        // Progress runs from 0 on the first page to 1 on the last, so the thumb spans exactly 0 to
        // maxOffset.
        Box(
            modifier = Modifier
                .offset(x = maxOffset * (progress / (pageCount - 1)))
                .size(indicatorWidth, height)
                .background(activeColor, CircleShape)
        )
    }
}

/**
 * Wraps a question face and an answer face in a Flippable; both faces call the same flipCard, so
 * front and back share one lock.
 */
@Composable
fun SimpleFlippableCard(
    modifier: Modifier = Modifier,
    data: FlashcardResp,
    imageClickListener: HtmlParser.ImageClickListener?,
    questionPair: Pair<AnnotatedString, Map<String, InlineTextContent>>? = null,
    answerPair: Pair<AnnotatedString, Map<String, InlineTextContent>>? = null
) {
    // True while a flip runs; later taps are ignored until it clears.
    var flipping by remember { mutableStateOf(false) }
    val flippableController = rememberFlippableController()
    val scope = rememberCoroutineScope()
    // Serves only as a timer whose end releases the lock; its value is not read anywhere else.
    val animatedFloat = remember { Animatable(0f) }
    // Used both as flipDurationMs and as the timer length, so the lock opens as the flip animation
    // ends.
    val duration = 200
    val flipType = FlipAnimationType.VERTICAL_CLOCKWISE

    fun flipCard() {
        // The flag is set synchronously before anything is launched, so a second tap in the same
        // frame already sees it and returns.
        if (flipping) return
        flipping = true
        scope.launch {
            // Resets from the previous run's value of 1, otherwise animateTo(1f) would finish at
            // once and release the lock early.
            animatedFloat.snapTo(0f)
            animatedFloat.animateTo(1f, tween(durationMillis = duration, easing = FastOutSlowInEasing))
            flipping = false
        }
        // Called after the timer coroutine is launched; the controller toggles whichever side is
        // showing.
        flippableController.flip()
    }

    // flipOnTouch is off, so flips happen only through flipCard and always pass its lock.
    Flippable(
        modifier = modifier,
        frontSide = {
            SimpleCardFront(
                onClick = { flipCard() },
                data = data,
                imageClickListener = imageClickListener,
                pair = questionPair
            )
        },
        backSide = {
            SimpleCardBack(
                onClick = { flipCard() },
                data = data,
                imageClickListener = imageClickListener,
                pair = answerPair
            )
        },
        flipController = flippableController,
        flipDurationMs = duration,
        flipOnTouch = false,
        cameraDistance = 400f,
        flipAnimationType = flipType,
        onFlippedListener = {}
    )
}

/**
 * Question face: centred, vertically scrolling text plus a row of image thumbnails, where a tap
 * anywhere on the card flips it.
 */
@Composable
fun SimpleCardFront(
    onClick: () -> Unit,
    data: FlashcardResp,
    imageClickListener: HtmlParser.ImageClickListener?,
    pair: Pair<AnnotatedString, Map<String, InlineTextContent>>? = null
) {
    val scrollState = rememberScrollState()
    // Leaves horizontal drags to the pager and keeps vertical leftovers inside the card
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * If the leftover after the text scrolled is mostly horizontal, e.g. (30, 10), nothing
             * is claimed and the pager can take it. If it is (5, 20), all of it is claimed.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                return if (kotlin.math.abs(available.x) > kotlin.math.abs(available.y)) {
                    Offset.Zero
                } else {
                    available
                }
            }

            /**
             * Claims all leftover fling velocity on both axes.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                return available
            }
        }
    }
    val textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)

    // The click handler covers the whole card, so only the small image icons react to taps
    // separately.
    AppCard(
        modifier = Modifier
            .fillMaxSize()
            .clickableWithoutRipple { onClick() }
            .nestedScroll(nestedScrollConnection),
        shape = AppCardShape,
        elevation = 1.dp
    ) {
        // Short text is centred in the card; text longer than the card scrolls inside the Column.
        Box(
            modifier = Modifier.padding(12.dp).fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Pre-parsed text is preferred over re-parsing the HTML each time.
                if (pair != null) {
                    RichTextDisplay(modifier = Modifier, annotatedText = pair.first, inlineContent = pair.second, style = textStyle, textAlign = TextAlign.Center)
                } else {
                    // A null question renders as an empty string.
                    RichTextDisplayWithLatex(htmlContent = data.question ?: "", modifier = Modifier, style = textStyle, textAlign = TextAlign.Center)
                }
                // Images are always taken from the raw question HTML, whichever branch rendered
                // the text above.
                val images = extractImages(data.question ?: "", "img-custom")
                if (images.isNotEmpty()) {
                    Spacer(Modifier.height(12.dp))
                    Row(modifier = Modifier) {
                        // Each thumbnail, including the last, is followed by an 8dp gap.
                        for (img in images) {
                            SimpleImgPreview(src = img.src, height = 100.dp) {
                                // With a null listener, tapping the icon does nothing.
                                imageClickListener?.onImageClick(img.src)
                            }
                            Spacer(Modifier.width(8.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Answer face: the same layout and scroll handling as SimpleCardFront, but it reads answerPair and
 * data.answer.
 */
@Composable
fun SimpleCardBack(
    onClick: () -> Unit,
    data: FlashcardResp,
    imageClickListener: HtmlParser.ImageClickListener?,
    pair: Pair<AnnotatedString, Map<String, InlineTextContent>>? = null
) {
    val scrollState = rememberScrollState()
    // Leaves horizontal drags to the pager and keeps vertical leftovers inside the card
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                return if (kotlin.math.abs(available.x) > kotlin.math.abs(available.y)) {
                    Offset.Zero
                } else {
                    available
                }
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                return available
            }
        }
    }
    val textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)

    AppCard(
        modifier = Modifier
            .fillMaxSize()
            .clickableWithoutRipple { onClick() }
            .nestedScroll(nestedScrollConnection),
        shape = AppCardShape,
        elevation = 1.dp
    ) {
        Box(
            modifier = Modifier.padding(12.dp).fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (pair != null) {
                    RichTextDisplay(modifier = Modifier, annotatedText = pair.first, inlineContent = pair.second, style = textStyle, textAlign = TextAlign.Center)
                } else {
                    RichTextDisplayWithLatex(htmlContent = data.answer ?: "", modifier = Modifier, style = textStyle, textAlign = TextAlign.Center)
                }
                // Images come from the raw answer HTML even when answerPair supplied the text.
                val images = extractImages(data.answer ?: "", "img-custom")
                if (images.isNotEmpty()) {
                    Spacer(Modifier.height(12.dp))
                    Row(modifier = Modifier) {
                        for (img in images) {
                            SimpleImgPreview(src = img.src, height = 100.dp) {
                                imageClickListener?.onImageClick(img.src)
                            }
                            Spacer(Modifier.width(8.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Square thumbnail of side height with a detail icon in its bottom-end corner; only that icon, not
 * the image itself, takes the click.
 */
@Composable
fun SimpleImgPreview(
    src: String,
    height: Dp,
    onClick: () -> Unit
) {
    Box(modifier = Modifier) {
        // Loads src asynchronously and crops it into a rounded square; if the load fails, ic_error
        // is shown.
        AsyncImage(
            model = src,
            contentDescription = "",
            modifier = Modifier
                .size(height)
                .clip(RoundedCornerShape(8.dp)),
            error = painterResource(R.mipmap.ic_error),
            contentScale = ContentScale.Crop
        )
        // Drawn after the image, so it stacks on top, inset by 5dp from the corner.
        Image(
            painter = painterResource(R.mipmap.ic_img_detail),
            contentDescription = "",
            modifier = Modifier
                .padding(5.dp)
                .align(Alignment.BottomEnd)
                .clickableWithoutRipple { onClick() }
        )
    }
}
