package com.torvelio.app.ui.widget.richeditor

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor
import androidx.compose.ui.unit.Density as ScreenDensity
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.torvelio.app.R
import app.account.clickableWithoutRipple as appClickable
import org.jsoup.nodes.Element

@JvmField
val sharedBuilder = StringBuilder()

suspend fun buildHtmlWithLatex(
    context: Context,
    html: String,
    textSizePx: Float,
    density: ScreenDensity,
    label: Pair<String, Map<String, InlineTextContent>>? = null,
    color: Int = android.graphics.Color.BLACK
): Pair<AnnotatedString, Map<String, InlineTextContent>> = withContext(Dispatchers.Default) {
    val latexBitmaps = withContext(renderScope) {
        buildLatexBitmaps(context, html, textSizePx, color)
    }
    HtmlParser().parse(html, label, latexBitmaps, density)
}

/**
 * 从 HTML 中提取指定类名的图片列表
 *
 * @param html HTML 字符串
 * @param className 图片标签的类名
 * @return 图片信息列表，按在 HTML 中出现的顺序排列
 */
fun extractImages(html: String, className: String): List<ImageInfo> {
    return try {
        Jsoup.parse(html)
            .select("img.$className")
            .map { element ->
                ImageInfo(
                    src = element.attr("abs:src"),
                    alt = element.attr("alt"),
                    className = element.attr("class"),
                    width = element.attr("width"),
                    height = element.attr("height"),
                    flag = className
                )
            }.filter { it.src.isNotBlank() }
    } catch (e: Exception) {
        emptyList()
    }
}

fun extractMedia(html: String, type: HtmlTagType): List<MediaInfo> =
    Jsoup.parse(html).select("${type.tag}.${type.cssClass}").mapNotNull { element ->
        val src = element.attr("src").ifBlank { return@mapNotNull null }
        val duration = if (element.hasAttr("data-duration")) {
            element.attr("data-duration").toLongOrNull() ?: 0L
        } else {
            0L
        }
        MediaInfo(src, duration)
    }

/** The visible text of [html], tags removed and entities decoded. */
fun stripHtml(html: String): String = Jsoup.parse(html).text()

/** [html] parsed into a document, for [extractText]. */
fun parseHtml(html: String): org.jsoup.nodes.Document = Jsoup.parse(html)

/** A parsed document's visible text. */
fun extractText(doc: org.jsoup.nodes.Document): String = doc.text()

/**
 * 规范化 HTML，使用 Jsoup 进行完整解析和序列化
 */
fun normalizeHtml(html: String): String = try {
    Jsoup.parse(html).html()
} catch (e: Exception) {
    html
}

/**
 * 收集 HTML 文本中以 $...$ 或 $$...$$ 包裹的 LaTeX 公式，
 * 渲染为位图并以公式内容为键返回。
 */
fun buildLatexBitmaps(
    context: Context,
    html: String,
    textSizePx: Float,
    color: Int = android.graphics.Color.BLACK
): Map<String, Bitmap> {
    val latexBitmaps = mutableMapOf<String, Bitmap>()
    // The $$ alternative comes first so a display formula is not split into empty $ pairs; lazy
    // groups stop at the nearest closing delimiter, and formulas may span lines.
    val latexRegex = """\$\$(.+?)\$\$|\$(.+?)\$""".toRegex(RegexOption.DOT_MATCHES_ALL)
    val doc = Jsoup.parse(html)

    doc.body().traverse(object : NodeVisitor {
        override fun head(node: Node, depth: Int) {}

        override fun tail(node: Node, depth: Int) {
            if (node is TextNode) {
                latexRegex.findAll(node.text()).forEach { match ->
                    val content = match.groupValues[1].ifEmpty { match.groupValues[2] }.trim()
                    // Each formula renders once; a null render stores nothing, so it is retried at
                    // its next occurrence.
                    if (content.isNotEmpty() && content !in latexBitmaps) {
                        LatexRenderer.render(context, content, textSizePx, color)
                            ?.let { latexBitmaps[content] = it }
                    }
                }
            }
        }
    })

    return latexBitmaps
}


fun removeMediaTags(
    html: String,
    types: List<HtmlTagType> = listOf(
        HtmlTagType.ImageTagType,
        HtmlTagType.VideoTagType,
        HtmlTagType.AudioTagType
    )
): String {
    val doc = Jsoup.parse(html)

    // Matches by tag only, so elements of these tags are removed whatever their class.
    val selector = types.joinToString(", ") { it.tag }

    doc.select(selector).remove()

    // Returns body content only, not a full document.
    return doc.body().html()
}

/**
 * Turns HTML into an AnnotatedString plus the inline content its placeholders need. Instance
 * fields hold state for the current parse, so one instance parses one document at a time.
 */
class HtmlParser {

    companion object {
        /**
         * The double-dollar branch is tried first, so display math is not split into two
         * single-dollar matches. Both are lazy, and DOT_MATCHES_ALL lets a formula span line
         * breaks. Group 1 holds double-dollar content and group 2 single-dollar content.
         */
        private val LATEX_REGEX = Regex("""\$\$(.+?)\$\$|\$(.+?)\$""", RegexOption.DOT_MATCHES_ALL)
    }

    private var latexCounter = 0
    private var latexBitmaps: Map<String, Bitmap> = emptyMap()
    private var density: Density? = null
    private val imageContents = mutableMapOf<String, TextUnit>()

    private fun createImageInlineContent(
        element: Element,
        placeholderId: String,
        onImageClick: (String) -> Unit
    ): InlineTextContent? {
        val cls = element.attr("class")
        // Images with this class produce no placeholder and no text. The caller then skips their
        // children and does not set the image flag.
        if (cls == "img-custom") return null

        val imgSrc = element.attr("src")
        // A missing or non-integer attribute such as "50px" falls back to 48.
        val width = element.attr("width").toIntOrNull() ?: 48
        val height = element.attr("height").toIntOrNull() ?: 48
        val widthSp = width.sp
        val heightSp = height.sp
        // Records the declared height under the placeholder id in the instance map, not the
        // returned one. parse clears it on every call.
        imageContents[placeholderId] = heightSp

        // The placeholder is always 48.sp square and the image box 48.dp, whatever width and
        // height the tag declares.
        return InlineTextContent(
            Placeholder(48.sp, 48.sp, PlaceholderVerticalAlign.Center)
        ) {
            val imageWidth = widthSp.value.dp
            AsyncImage(
                model = imgSrc,
                contentDescription = "嵌入图片",
                modifier = Modifier
                    .size(48.dp)
                    .appClickable {
                        onImageClick.invoke(imgSrc)
                    }
                    .fillMaxSize(),
                error = painterResource(id = R.mipmap.ic_error),
                contentScale = ContentScale.Fit,
            )
        }
    }

    private var imageClickListener: ImageClickListener? = null
    fun setImageClickListener(listener: ImageClickListener?) {
        this.imageClickListener = listener
    }


    /**
     * @param densityOverride 外部传入的 Density，用于把公式位图尺寸换算为 sp
     */
    fun parse(
        html: String,
        questionAnswer: Pair<String?, Map<String, InlineTextContent>?>?,
        latexBitmaps: Map<String, Bitmap>,
        densityOverride: Density?
    ): Pair<AnnotatedString, Map<String, InlineTextContent>> {
        // Resets the per-parse state, so formula ids restart at html_latex_0 and heights from an
        // earlier call are dropped.
        imageContents.clear()
        this.latexBitmaps = latexBitmaps
        this.latexCounter = 0
        this.density = densityOverride

        val doc = Jsoup.parse(html)
        // Starts from the caller's inline content so the label id resolves. Images and formulas
        // are added to the same map and returned with it.
        val mathMathMap = mutableMapOf<String, InlineTextContent>()
        questionAnswer?.second?.let {
            mathMathMap.putAll(it)
        }

        val builder = AnnotatedString.Builder()

        questionAnswer?.first?.let {
            // The label goes before any body content.
            builder.appendInlineContent(it, "[label]")
        }

        // These are shared mutable cells passed down the recursion. Nested elements write them and
        // later restore or reset them.
        val decorationState = mutableStateOf(TextDecoration.None)
        val baseLineShiftState = mutableStateOf<BaselineShift?>(null)
        val prevHadBlockElement = mutableStateOf(false)
        val prevHadScriptElement = mutableStateOf(false)
        val lastAlignmentStart = mutableStateOf(0)
        var imageIndex = 0

        parseNode(
            doc.body(), builder.length,
            builder, mathMathMap,
            imageIndex, decorationState, baseLineShiftState,
            prevHadBlockElement, prevHadScriptElement,
            lastAlignmentStart
        )

        // Add spacing at the end if the last block contained images
        if (prevHadBlockElement.value && lastAlignmentStart.value < builder.length) {
            appendParagraphSpacing(builder, lastAlignmentStart.value, builder.length)
        }

        return builder.toAnnotatedString() to mathMathMap
    }

    private fun parseChildren(
        element: Element,
        questionPadMaxLength: Int,
        builder: AnnotatedString.Builder,
        imageContents: MutableMap<String, InlineTextContent>,
        currentImageIndex: Int,
        decorationState: MutableState<TextDecoration>,
        baseLineShiftState: MutableState<BaselineShift?>,
        prevHadBlockElement: MutableState<Boolean>,
        prevHadScriptElement: MutableState<Boolean>,
        lastAlignmentStart: MutableState<Int>,
    ) {
        for (child in element.childNodes()) {
            parseNode(
                child, questionPadMaxLength,
                builder, imageContents,
                currentImageIndex, decorationState, baseLineShiftState,
                prevHadBlockElement, prevHadScriptElement,
                lastAlignmentStart
            )
        }
    }

    private fun parseNode(
        node: Node,
        questionPadMaxLength: Int,
        builder: AnnotatedString.Builder,
        imageContents: MutableMap<String, InlineTextContent>,
        currentImageIndex: Int,
        decorationState: MutableState<TextDecoration>,
        baseLineShiftState: MutableState<BaselineShift?>,
        prevHadBlockElement: MutableState<Boolean>,
        prevHadScriptElement: MutableState<Boolean>,
        lastAlignmentStart: MutableState<Int>
    ) {
        when (node) {
            is TextNode -> {
                var text = node.text()
                if (text.isNotEmpty()) {
                    val resolvedDecoration = decorationState.value
                    val resolvedBaselineShift = baseLineShiftState.value
                    val style = SpanStyle(
                        baselineShift = resolvedBaselineShift ?: BaselineShift.None,
                        textDecoration = resolvedDecoration
                    )

                    // With no bitmaps, text is never scanned for formulas, so dollar signs stay
                    // literal.
                    if (latexBitmaps.isEmpty()) {
                        val start = builder.length
                        builder.append(text)
                        builder.addStyle(style, start, builder.length)
                        // Alignment of the following line starts after the last newline
                        if (text.contains("\n")) {
                            // This is the index just after the last newline. For example, if
                            // builder length is 10 after appending "ab\ncd": 5 - 2 - 1 = 2, so the
                            // start is 10 - 2 = 8.
                            lastAlignmentStart.value =
                                builder.length - (text.length - text.lastIndexOf("\n") - 1)
                        }
                        // Skips the formula scan below.
                        return
                    }

                    var lastEnd = 0
                    LATEX_REGEX.findAll(text).forEach { match ->
                        if (match.range.first > lastEnd) {
                            val segment = text.substring(lastEnd, match.range.first)
                            val start = builder.length
                            builder.append(segment)
                            builder.addStyle(style, start, builder.length)
                            if (segment.contains("\n")) {
                                lastAlignmentStart.value =
                                    builder.length - (segment.length - segment.lastIndexOf("\n") - 1)
                            }
                        }
                        // Bitmaps are looked up by the trimmed formula body. Without a matching
                        // bitmap, the whole match, dollar signs included, stays as styled text.
                        val latexContent = (match.groupValues[1].ifEmpty { match.groupValues[2] }).trim()
                        val matchedBitmap = latexBitmaps[latexContent]
                        if (matchedBitmap != null) {
                            insertLatexInlineContent(matchedBitmap, builder, imageContents)
                        } else {
                            val start = builder.length
                            builder.append(match.value)
                            builder.addStyle(style, start, builder.length)
                        }
                        // range.last is inclusive, so scanning resumes one past the closing dollar
                        // sign.
                        lastEnd = match.range.last + 1
                    }
                    if (lastEnd < text.length) {
                        val segment = text.substring(lastEnd)
                        val start = builder.length
                        builder.append(segment)
                        builder.addStyle(style, start, builder.length)
                        if (segment.contains("\n")) {
                            lastAlignmentStart.value =
                                builder.length - (segment.length - segment.lastIndexOf("\n") - 1)
                        }
                    }
                }
            }

            is Element -> {
                when (node.tagName()) {
                    "strong", "b" -> {
                        // withStyle pushes the bold style for the children and pops it afterwards.
                        builder.withStyle(
                            SpanStyle(fontWeight = FontWeight.Bold)
                        ) {
                            parseChildren(
                                node, questionPadMaxLength,
                                builder, imageContents,
                                currentImageIndex, decorationState, baseLineShiftState,
                                prevHadBlockElement, prevHadScriptElement,
                                lastAlignmentStart
                            )
                        }
                    }

                    "em" -> {
                        builder.withStyle(
                            SpanStyle(fontStyle = FontStyle.Italic)
                        ) {
                            parseChildren(
                                node, questionPadMaxLength,
                                builder, imageContents,
                                currentImageIndex, decorationState, baseLineShiftState,
                                prevHadBlockElement, prevHadScriptElement,
                                lastAlignmentStart
                            )
                        }
                    }

                    "u" -> {
                        // Decorations combine, so u inside s gets both. The old value is restored
                        // afterwards, so later siblings do not inherit it.
                        val originDecoration = decorationState.value
                        decorationState.value = originDecoration + TextDecoration.Underline
                        parseChildren(
                            node, questionPadMaxLength,
                            builder, imageContents,
                            currentImageIndex, decorationState, baseLineShiftState,
                            prevHadBlockElement, prevHadScriptElement,
                            lastAlignmentStart
                        )
                        decorationState.value = originDecoration
                    }

                    "s", "del" -> {
                        val originDecoration = decorationState.value
                        decorationState.value = originDecoration + TextDecoration.LineThrough
                        parseChildren(
                            node, questionPadMaxLength,
                            builder, imageContents,
                            currentImageIndex, decorationState, baseLineShiftState,
                            prevHadBlockElement, prevHadScriptElement,
                            lastAlignmentStart
                        )
                        decorationState.value = originDecoration
                    }

                    "sup" -> {
                        // This flag stays set until the enclosing p or div ends, which then picks
                        // the 32.sp spacing if it held no image.
                        prevHadScriptElement.value = true
                        val originShift = baseLineShiftState.value
                        // A nested sub or sup replaces the outer shift rather than adding to it.
                        baseLineShiftState.value = BaselineShift.Superscript
                        parseChildren(
                            node, questionPadMaxLength,
                            builder, imageContents,
                            currentImageIndex, decorationState, baseLineShiftState,
                            prevHadBlockElement, prevHadScriptElement,
                            lastAlignmentStart
                        )
                        baseLineShiftState.value = originShift
                    }

                    "sub" -> {
                        prevHadScriptElement.value = true
                        val originShift = baseLineShiftState.value
                        baseLineShiftState.value = BaselineShift.Subscript
                        parseChildren(
                            node, questionPadMaxLength,
                            builder, imageContents,
                            currentImageIndex, decorationState, baseLineShiftState,
                            prevHadBlockElement, prevHadScriptElement,
                            lastAlignmentStart
                        )
                        baseLineShiftState.value = originShift
                    }

                    "span" -> {
                        // Only hex and rgb colors are recognised. Other spans just pass their
                        // children through.
                        val colorSpan = parseColorStyle(node)
                        if (colorSpan != null) {
                            builder.withStyle(colorSpan) {
                                parseChildren(
                                    node, questionPadMaxLength,
                                    builder, imageContents,
                                    currentImageIndex, decorationState, baseLineShiftState,
                                    prevHadBlockElement, prevHadScriptElement,
                                    lastAlignmentStart
                                )
                            }
                        } else {
                            parseChildren(
                                node, questionPadMaxLength,
                                builder, imageContents,
                                currentImageIndex, decorationState, baseLineShiftState,
                                prevHadBlockElement, prevHadScriptElement,
                                lastAlignmentStart
                            )
                        }
                    }

                    "img" -> {
                        val placeholderId = "image_${this.imageContents.size}"
                        val content = createImageInlineContent(
                            node, placeholderId
                        ) {
                            // The listener is read at click time, so one set after parsing still
                            // receives clicks.
                            imageClickListener?.onImageClick(it)
                        }
                        if (content != null) {
                            // Only images that produced content mark the block for image spacing.
                            prevHadBlockElement.value = true
                            imageContents[placeholderId] = content
                            val start = builder.length
                            builder.appendInlineContent(placeholderId, "[图片]")
                            val end = builder.length
                            // The placeholder gets the current underline or strike so it matches
                            // the surrounding text.
                            builder.addStyle(SpanStyle(textDecoration = decorationState.value), start, end)
                            parseChildren(
                                node, questionPadMaxLength,
                                builder, imageContents,
                                currentImageIndex + 1, decorationState, baseLineShiftState,
                                prevHadBlockElement, prevHadScriptElement,
                                lastAlignmentStart
                            )
                        }
                    }

                    "p", "div" -> {
                        val alignment = parseAlignment(node)

                        // Start a new line before blocks without explicit alignment
                        if (builder.length > questionPadMaxLength && alignment == null) {
                            builder.append("\n")
                        }

                        // Record the start position of this block element
                        val blockStart = builder.length
                        lastAlignmentStart.value = blockStart

                        parseChildren(
                            node, questionPadMaxLength,
                            builder, imageContents,
                            currentImageIndex, decorationState, baseLineShiftState,
                            prevHadBlockElement, prevHadScriptElement,
                            lastAlignmentStart
                        )

                        // Apply alignment to this block element
                        if (alignment != null && blockStart < builder.length) {
                            val style = ParagraphStyle(textAlign = alignment)
                            builder.addStyle(style, start = blockStart, builder.length)
                        }

                        // Add line spacing if the block contained images or sub/superscripts
                        if (prevHadBlockElement.value) {
                            appendParagraphSpacing(
                                builder,
                                lastAlignmentStart.value,
                                builder.length
                            )
                            // When both flags are set, only image spacing applies and the script
                            // flag carries into the next block.
                            prevHadBlockElement.value = false
                        } else if (prevHadScriptElement.value) {
                            appendDivSpacing(builder, lastAlignmentStart.value, builder.length)
                            prevHadScriptElement.value = false
                        }
                        // Content after this block counts as a new run for alignment and spacing.
                        lastAlignmentStart.value = builder.length
                    }

                    else -> {
                        // Any other tag, including body and br, adds no styling or text of its
                        // own.
                        parseChildren(
                            node, questionPadMaxLength,
                            builder, imageContents,
                            currentImageIndex, decorationState, baseLineShiftState,
                            prevHadBlockElement, prevHadScriptElement,
                            lastAlignmentStart
                        )
                    }
                }
            }
        }
    }

    private fun appendParagraphSpacing(
        builder: AnnotatedString.Builder,
        startIndex: Int,
        endIndex: Int
    ) {
        // An empty range would add a style over no characters.
        if (startIndex >= endIndex) return

        // Tallest image height recorded so far
        val imageContent = imageContents.values.maxByOrNull { it.value }

        val imageHeight = imageContent ?: 48.sp

        builder.addStyle(
            ParagraphStyle(
                lineHeight = imageHeight
            ), startIndex, endIndex
        )
    }

    private fun appendDivSpacing(
        builder: AnnotatedString.Builder,
        startIndex: Int,
        endIndex: Int
    ) {
        if (startIndex >= endIndex) return

        // Used for blocks with sub or superscripts but no images.
        builder.addStyle(
            ParagraphStyle(
                lineHeight = 32.sp
            ), startIndex, endIndex
        )
    }

    private fun parseColorStyle(element: Element): SpanStyle? {
        val style = element.attr("style")

        // Parse hex color: #ff0000 or #f00
        val hexMatch = """(?<![\w-])color:\s*#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})""".toRegex().find(style)
        if (hexMatch != null) {
            val hex = hexMatch.groups[1]!!.value
            // parseColor only accepts the six-digit form
            val fullHex = if (hex.length == 3) hex.map { "$it$it" }.joinToString("") else hex
            // parseColor returns an Android color int, which is wrapped as a Compose Color.
            val color = androidx.compose.ui.graphics.Color(Color.parseColor("#$fullHex"))
            return SpanStyle(color = color)
        }

        // Parse rgb color: rgb(255, 0, 0)
        val rgbMatch =
            """(?<![\w-])color:\s*rgb\(\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*\)""".toRegex().find(style)
        if (rgbMatch != null) {
            val r = rgbMatch.groups[1]!!.value.toInt()
            val g = rgbMatch.groups[2]!!.value.toInt()
            val b = rgbMatch.groups[3]!!.value.toInt()
            val color = androidx.compose.ui.graphics.Color(r, g, b)
            return SpanStyle(color = color)
        }

        return null
    }

    private fun parseAlignment(element: Element): TextAlign? {
        val align = element.attr("align")
        // The align attribute wins over a style text-align. Values match exactly, so "CENTER" is
        // not recognised.
        when (align) {
            "center" -> return TextAlign.Center
            "left" -> return TextAlign.Left
            "right" -> return TextAlign.Right
        }

        val style = element.attr("style")
        // Only left, center and right are recognised. Anything else yields no alignment.
        val alignMatch = """text-align\s*:\s*(left|center|right)""".toRegex().find(style)
        alignMatch?.groupValues?.getOrNull(1)?.let { match ->
            return when (match) {
                "center" -> TextAlign.Center
                "left" -> TextAlign.Left
                "right" -> TextAlign.Right
                else -> null
            }
        }

        return null
    }

    private fun insertLatexInlineContent(
        bitmap: Bitmap,
        builder: AnnotatedString.Builder,
        imageContents: MutableMap<String, InlineTextContent>
    ) {
        // Ids are unique within one parse because parse resets the counter.
        val id = "html_latex_${latexCounter++}"
        val d = this.density
        val widthPx = bitmap.width
        val heightPx = bitmap.height
        // With a density, the bitmap's pixel size becomes sp at that density. Without one, half
        // the pixel count is used as sp: a 200 px wide bitmap gives 100.sp.
        val widthDp = if (d != null) with(d) { widthPx.toSp() } else (widthPx * 0.5f).sp
        val heightDp = if (d != null) with(d) { heightPx.toSp() } else (heightPx * 0.5f).sp
        imageContents[id] = InlineTextContent(
            Placeholder(widthDp, heightDp, PlaceholderVerticalAlign.Center)
        ) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
            )
        }
        // "[formula]" is the alternate text for the placeholder.
        builder.appendInlineContent(id, "[formula]")
    }

    interface ImageClickListener {
        fun onImageClick(url: String)
    }
}