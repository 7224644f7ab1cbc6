/*
 * Checks the rich editor's HTML helpers under Robolectric with a plain Application. extractMedia
 * picks media by tag, class and source. buildLatexBitmaps renders each distinct LaTeX span once.
 * HtmlParser.parse swaps LaTeX and images for numbered inline slots. removeMediaTags and stripHtml
 * clean text, and FormatUtil.formatTimeMS formats audio times.
 */
package com.torvelio.app.ui.widget.richeditor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import common.FormatUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules rich text rests on: media found in HTML, LaTeX spans turned into images, tags removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HtmlParserTest {
    /**
     * The sample holds audio with and without the custom class, a video with an empty src, one
     * img-custom, and three LaTeX spans, two of which are x^2. In this raw string, ${'$'} writes a
     * literal dollar sign.
     */
    private val html = """<p>Listen <audio class="custom-audio" src="http://127.0.0.1/a.mp3" data-duration="61000"></audio>
        <audio class="other" src="http://127.0.0.1/b.mp3"></audio><video class="custom-video" src=""></video>
        <img class="img-custom" src="http://127.0.0.1/c.png">then $ x^2 $ and $${'$'}\frac{1}{2}$${'$'} and ${'$'}x^2${'$'}</p>"""

    @Test
    fun mediaOfTheRightTagAndClassWithASource() {
        // Only the custom-class audio is returned, and its duration comes from data-duration.
        assertEquals(listOf(MediaInfo("http://127.0.0.1/a.mp3", 61000)), extractMedia(html, HtmlTagType.AUDIO))
        assertEquals(emptyList<MediaInfo>(), extractMedia(html, HtmlTagType.VIDEO))
        assertEquals("http://127.0.0.1/c.png", extractMedia(html, HtmlTagType.IMG).single().url)
        assertEquals(0L, extractMedia(html, HtmlTagType.IMG).single().duration)
    }

    @Test
    fun eachLatexSpanRendersOnceAndBecomesAnInlineImage() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val bitmaps = buildLatexBitmaps(context, html, 40f)
        // "$ x^2 $" and "$x^2$" share one key, so the spaces are not part of the key. The $$ span
        // gives the second key.
        assertEquals(setOf("x^2", "\\frac{1}{2}"), bitmaps.keys)
        assertTrue(bitmaps.values.all { it.width > 0 && it.height > 0 })

        val (text, inline) = HtmlParser().parse("<p>a \$x^2\$ b</p>", null, bitmaps, null)
        // The one LaTeX span becomes slot html_latex_0, and its source must not stay in the text.
        assertEquals(setOf("html_latex_0"), inline.keys)
        assertTrue(text.text.startsWith("a ") && text.text.endsWith(" b") && "x^2" !in text.text)
    }

    @Test
    fun eachPictureHasItsOwnInlineSlot() {
        val (_, inline) = HtmlParser().parse("<p><img src=\"http://127.0.0.1/a.png\"> and <img src=\"http://127.0.0.1/b.png\"></p>", null, emptyMap(), null)
        assertEquals(setOf("image_0", "image_1"), inline.keys)
    }

    @Test
    fun tagsAndMediaAreRemoved() {
        val stripped = removeMediaTags(html)
        assertTrue("<audio" !in stripped && "<img" !in stripped && "<video" !in stripped && "Listen" in stripped)
        // The entity is decoded, tags are dropped, and the br and block break between "b" and "c"
        // become one space.
        assertEquals("a & b c", stripHtml("<p>a &amp; <b>b</b></p><br><div>c</div>"))
        assertEquals("", stripHtml("<img src='x'><p> </p>").trim())
    }

    @Test
    fun audioTimesAreMinutesAndSeconds() {
        assertEquals("01:01", FormatUtil.formatTimeMS(61_000))
        assertEquals("61:05", FormatUtil.formatTimeMS(3_665_000))
        // 3 665 000 ms is 61 min 5 s, and minutes are not carried into hours. A negative time
        // shows as 00:00.
        assertEquals("00:00", FormatUtil.formatTimeMS(-5))
    }
}
