/*
 * Shows text in at most three lines, ending in an ellipsis, with each keyword match in
 * highlightColor and all other text in the secondary colour. Blank keywords are dropped; with none
 * left, the text is shown in the style's own colour. buildHighlightedText joins the escaped
 * keywords into one regex alternation and walks its matches from left to right, adding the gap
 * before each match and then the match.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import ui.colors.ColorPalette

@Composable
fun UniversalHighlightText(
    text: String,
    modifier: Modifier,
    keywords: List<String>,
    highlightColor: Color = ColorPalette.textPrimary(),
    style: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp),
    caseSensitive: Boolean = false,
) {
    // Blank keywords are removed because a blank one would add an empty or whitespace alternative
    // to the pattern.
    val validKeywords = keywords.filter { !it.isBlank() }
    if (validKeywords.isEmpty()) {
        BasicText(
            text = text,
            modifier = modifier,
            style = style,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        return
    }
    BasicText(
        text = buildHighlightedText(text, validKeywords, highlightColor, caseSensitive),
        modifier = modifier,
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
    )
}

private fun buildHighlightedText(
    text: String,
    keywords: List<String>,
    highlightColor: Color,
    caseSensitive: Boolean,
): AnnotatedString = buildAnnotatedString {
    var lastIndex = 0
    if (!keywords.isEmpty() && text.length != 0) {
        // Longer keywords first so the alternation prefers the longest match
        val pattern = buildKeywordPattern(keywords.sortedByDescending { it.length })
        val options = if (caseSensitive) emptySet() else setOf(RegexOption.IGNORE_CASE)
        for (match in Regex(pattern, options).findAll(text).toList()) {
            val range = match.range
            // A gap span is added only when the match starts past lastIndex, so adjacent matches
            // leave no empty span. For "cat dog" with ["dog"], the match is 4..6: "cat " gets the
            // secondary colour, "dog" is highlighted, and lastIndex becomes 7.
            if (range.first > lastIndex) {
                withStyle(SpanStyle(color = ColorPalette.textSecondary())) {
                    append(text.substring(lastIndex, range.first))
                }
            }
            withStyle(SpanStyle(color = highlightColor)) {
                append(match.value)
            }
            // range.last is inclusive, so the next gap starts one past it.
            lastIndex = range.last + 1
        }
        if (lastIndex < text.length) {
            withStyle(SpanStyle(color = ColorPalette.textSecondary())) {
                append(text.substring(lastIndex))
            }
        }
    } else {
        append(text)
    }
}

private fun buildKeywordPattern(keywords: List<String>): String {
    if (keywords.isEmpty()) {
        return ""
    }
    // Regex.escape makes characters such as "." or "+" in a keyword match literally.
    return keywords.map { Regex.escape(it) }.joinToString("|")
}
