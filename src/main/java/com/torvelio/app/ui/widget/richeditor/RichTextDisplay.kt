package com.torvelio.app.ui.widget.richeditor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ui.colors.ColorPalette
import com.torvelio.app.ui.widget.createLabelText
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 渲染专用线程
 * 
 * 使用单线程池执行 LaTeX 渲染。
 */
val renderScope = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

/**
 * 富文本展示组件
 *
 * @param modifier 修饰符
 * @param annotatedText 解析后的 AnnotatedString
 * @param inlineContent 行内内容映射
 * @param maxLines 最大行数
 * @param style 文本样式
 * @param textAlign 文本对齐方式
 */
@Composable
fun RichTextDisplay(
    modifier: Modifier,
    annotatedText: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle(
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    textAlign: TextAlign? = null
) {
    Text(
        text = annotatedText,
        modifier = modifier.fillMaxWidth(),
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        inlineContent = inlineContent,
        style = style
    )
}

/**
 * 带 LaTeX 支持的富文本展示组件
 *
 * 完整渲染管线：
 * 1. 在渲染线程中生成 LaTeX 位图
 * 2. 在后台调度器中解析 HTML 内容
 * 3. 在主线程中展示富文本
 *
 * @param htmlContent HTML 内容
 * @param modifier 修饰符
 * @param maxLines 最大行数
 * @param style 文本样式
 * @param textAlign 文本对齐方式
 * @param label 标签文本
 * @param placeholder 内容为空时显示的占位符
 * @param onClickListener 图片点击监听器
 */
@Composable
fun RichTextDisplayWithLatex(
    htmlContent: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle(
        fontSize = 16.sp,
        lineHeight = 24.sp
    ),
    textAlign: TextAlign? = null,
    label: String = "",
    placeholder: String = "",
    onClickListener: HtmlParser.ImageClickListener? = null
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // sp to px scales by density and font scale, e.g. 16.sp at density 2 and fontScale 1 is 32px.
    val textSizePx = with(density) { style.fontSize.toPx() }
    
    // Keyed on htmlContent, so new content resets this to null and nothing is drawn, not even the
    // placeholder, until the new parse finishes.
    var parsedContent by remember(htmlContent) {
        mutableStateOf<Pair<AnnotatedString, Map<String, InlineTextContent>>?>(null)
    }
    
    val textMeasurer = rememberTextMeasurer()
    // Kept across recompositions; the click listener is swapped in by the effect below instead of
    // rebuilding the parser.
    val htmlParser = remember { HtmlParser() }
    
    // 当监听器变化时更新 HtmlParser
    LaunchedEffect(onClickListener) {
        htmlParser.setImageClickListener(onClickListener)
    }
    
    // Only a change of htmlContent reruns parsing; a new label, style or density keeps the
    // previous result.
    LaunchedEffect(htmlContent) {
        // 在 Default 调度器中执行渲染与解析
        val result = withContext(Dispatchers.Default) {
            // 渲染 LaTeX 位图
            val latexBitmaps = withContext(renderScope) {
                // renderScope has one thread, so LaTeX rendering from every instance runs one at a
                // time.
                buildLatexBitmaps(context, htmlContent, textSizePx)
            }
            
            // 创建标签文本
            val labelText = if (label.isNotBlank()) {
                createLabelText(
                    label = label,
                    textColor = ColorPalette.labelTextColor(),
                    labelColor = ColorPalette.labelBackgroundColor(),
                    density = density,
                    textMeasurer = textMeasurer
                )
            } else {
                null
            }
            
            // 解析 HTML 内容并填充 LaTeX 位图
            // 使用 parse 方法，需要 Density 参数
            htmlParser.parse(htmlContent, labelText, latexBitmaps, density)
        }
        
        // withContext resumes on the effect's coroutine, so state is written back from
        // composition's context, not the worker threads.
        parsedContent = result
    }
    
    val isBlank = remember(htmlContent) {
        // Tags are stripped first, so markup with no visible text and no picture still counts as
        // blank and shows the placeholder; a picture alone (an option "<img src=...>") is content.
        parseHtml(htmlContent).let { extractText(it).isBlank() && it.select("img").isEmpty() }
    }
    
    // 显示结果
    parsedContent?.let { (content, inlineContent) ->
        if (isBlank) {
            Text(
                text = placeholder,
                modifier = modifier.fillMaxWidth(),
                color = ColorPalette.errorColor(),
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = style
            )
        } else {
            Text(
                text = content,
                modifier = modifier.fillMaxWidth(),
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = style,
                inlineContent = inlineContent
            )
        }
    }
}
