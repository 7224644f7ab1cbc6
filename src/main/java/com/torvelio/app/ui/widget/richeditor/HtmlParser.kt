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

import unit.ScreenDensity

@JvmField
val sharedBuilder = StringBuilder()

suspend fun buildHtmlWithLatex(
    context: Context,
    html: String,
    textSizePx: Float,
    density: ScreenDensity,
    label: Pair<String, Map<String, InlineTextContent>>? = null,
    color: Int = android.graphics.Color.BLACK
): AnnotatedString = withContext(Dispatchers.Default) {
    val latexBitmaps = withContext(getRenderScope()) {
        buildLatexBitmaps(context, html, textSizePx, color)
    }
    HtmlParser().parse2(html, label, latexBitmaps, density)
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
