/*
 * Builds rounded card widgets for the practice and mistake screens: a two-column mistake counter,
 * a practice result summary with a gauge and three tallies, an answer panel, a short preview and a
 * small colored tag. The cards take formatted strings and string resource ids rather than loading
 * data themselves. The result and mistake cards lay out their columns through ResultPart and
 * MistakesPart. Taps leave the file only through the callbacks handed to MistakesTotal, and
 * nothing here keeps state between recompositions.
 */
package com.torvelio.app.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvelio.app.R
import com.torvelio.app.data.resp.PracticeResult
import com.torvelio.app.ui.widget.richeditor.RichTextDisplayWithLatex
import app.account.clickableWithoutRipple
import theme.AppFonts
import ui.colors.ColorPalette

/**
 * Shows all-time and today mistake counts side by side in a white card, with two pin images over
 * its top edge. The surface is pushed down 8.dp while the 30.dp-tall pins start at the top of the
 * Box, so the top 8.dp of each pin sits above the card and the rest overlaps it.
 */
@Composable
fun MistakesTotal(allCount: String, todayCount: String, allMistakeCallback: () -> Unit, todayMistakeCallback: () -> Unit) {
    // Horizontal inset of each pin from its corner. In left-to-right layout a positive x offset
    // moves right, so the end pin uses -60.dp to come inward from TopEnd.
    val pinOffset = 60.dp
    // Shared by both pins: the 15 by 30 dp size is set here, and each pin then adds its own
    // alignment and offset.
    val pinModifier = Modifier.size(15.dp, 30.dp)
    Box {
        Surface(
            modifier = Modifier.padding(top = 8.dp),
            shape = RoundedCornerShape(12.dp),
            color = Color.White
        ) {
            Row(
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                // weight(1f) gives the two columns equal shares of the row width left after the
                // 0.5.dp divider. Reusing one modifier for both columns works because Modifier
                // chains are immutable values.
                val partModifier = Modifier.weight(1f).fillMaxWidth()

                // The all-time column runs allMistakeCallback as its onClick, and the today column
                // runs todayMistakeCallback.
                MistakesPart(
                    partModifier,
                    R.string.mistake_all_time,
                    allCount
                ) { allMistakeCallback() }

                // Fixed 0.5 by 24 dp separator, centred vertically by the row's alignment.
                VerticalDivider(Modifier.size(0.5.dp, 24.dp), color = ColorPalette.divider())

                MistakesPart(
                    partModifier,
                    R.string.mistake_today,
                    todayCount
                ) { todayMistakeCallback() }
            }
        }

        // Two pins on the top edge of the card, each set in from its side
        Image(painterResource(R.mipmap.ic_pin), "", pinModifier.align(Alignment.TopStart).offset(x = pinOffset))
        Image(painterResource(R.mipmap.ic_pin), "", pinModifier.align(Alignment.TopEnd).offset(x = -pinOffset))
    }
}

/** practiceResultCard(practiceResult = ...): the name and parameter the result screen calls. */
@Composable
fun practiceResultCard(practiceResult: PracticeResult) = PracticeResultCard(practiceResult)

/**
 * Draws the practice summary: a half-circle image with the correct rate centred on it and a
 * progress gauge over it. Below that comes a row of correct, mistake and unanswered counts
 * separated by dividers.
 */
@Composable
fun PracticeResultCard(result: PracticeResult) {
    // right_rate is a percentage, the progress takes a fraction
    val rate = result.right_rate.toFloat() * 0.01.toFloat()
    
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = Color.White
    ) {
        Column(
            Modifier
                .padding((16.0).dp, (32.0).dp),
            horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
        ) {
            // All three children fill this 210 by 110 dp box and are drawn in order. The image is
            // the bottom layer, the label and rate sit above it, and WeDashboardProgress is drawn
            // last, on top.
            Box(Modifier
                .size((210.0).dp, (110.0).dp)
            ) {
                Image(
                    painterResource(R.mipmap.img_practice_result_half_circle),
                    "", 
                    Modifier.fillMaxSize()
                )

                // Arrangement.Center places the label and rate in the vertical middle of the box.
                Column(
                    Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                ) {
                    Text(
                        stringResource(R.string.correct_rate),
                        color = ColorPalette.textPrimary(),
                        fontSize = (14.0).sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = (19.6).sp
                    )

                    RichText4Rate(result.right_rate)
                }

                // Receives rate, the fraction computed above, not the raw right_rate.
                WeDashboardProgress(
                    modifier = Modifier.fillMaxSize(),
                    value = rate,
                    barHeight = (6.0).dp,
                    backgroundColor = ColorPalette.accent(),
                    progressColor = ColorPalette.divider()
                )
            }
            
            // Gap between the gauge box and the tally row.
            Spacer(Modifier.height((40.0).dp))
            
            // Each ResultPart gets weight(1f), so the three counts take equal thirds of the width
            // left after the two dividers.
            Row(
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                ResultPart(
                    Modifier.weight(1f),
                    R.string.correct,
                    result.right,
                    ColorPalette.correct()
                )
                
                VerticalDivider(Modifier.size(0.5.dp, 24.dp), color = ColorPalette.divider())
                
                ResultPart(
                    Modifier.weight(1f),
                    R.string.mistake,
                    result.mistake,
                    ColorPalette.mistake()
                )
                
                VerticalDivider(Modifier.size(0.5.dp, 24.dp), color = ColorPalette.divider())
                
                // The unanswered tally reads its number from result.unlearned.
                ResultPart(
                    Modifier.weight(1f),
                    R.string.unanswered,
                    result.unlearned,
                    ColorPalette.unanswered()
                )
            }
        }
    }
}

/**
 * Stacks a large count over a small caption. icon is used as a string resource id for the caption,
 * and content is shown as given. color tints the count, and color1 tints the caption, defaulting
 * to the primary text color.
 */
@Composable
fun ResultPart(modifier: Modifier, icon: Int, content: String, color: Color, color1: Color = ColorPalette.textPrimary()) {
    Column(
        modifier,
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        Text(
            text = content,
            color = color,
            fontSize = (24.0).sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.numberFamily(),
            lineHeight = (36.0).sp
        )

        Spacer(Modifier.height((4.0).dp))
        Text(
            text = stringResource(icon),
            color = color1,
            fontSize = (12.0).sp,
            fontWeight = FontWeight.Normal,
            lineHeight = (16.8).sp
        )
    }
}

/**
 * Shows the correct answer under a bold heading on the answer background. answer goes to
 * RichTextDisplayWithLatex unchanged with a plain Modifier, so the column's 16.dp padding and full
 * width set its bounds.
 */
@Composable
fun AnswerBoard(answer: String) {
    Surface(
        shape = RoundedCornerShape(12.0.dp),
        color = ColorPalette.answerBackground()
    ) {
        Column(
            Modifier
                .padding(16.dp)
                .fillMaxWidth(), 
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // 标题
            Text(
                text = stringResource(R.string.right_answer),
                color = ColorPalette.textPrimary(),
                fontSize = (16.0).sp,
                fontWeight = FontWeight.Bold,
                lineHeight = (24.0).sp
            )

            Spacer(Modifier.height((8.0).dp))
            RichTextDisplayWithLatex(answer, Modifier)
        }
    }
}

/**
 * Short preview card: content goes to RichTextDisplayWithLatex with maxLines = 3. Padding is
 * applied after fillMaxWidth, so the text is inset 16.dp inside the full-width white surface.
 */
@Composable
fun Card4Preview(content: String) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = Color.White
    ) {
        RichTextDisplayWithLatex(
            content,
            Modifier.fillMaxWidth().padding(16.dp),
            maxLines = 3
        )
    }
}

/**
 * Small tag: color fills the 4.dp-rounded background and color1 colors the text. The padding is on
 * the Text inside the Surface, so it widens the colored area around the text. modifier goes to the
 * Surface and so positions the whole tag.
 */
@Composable
fun Label(modifier: Modifier, content: String, color: Color, color1: Color, fontSize: TextUnit = 12.sp, fontWeight: FontWeight = FontWeight.Medium, lineHeight: TextUnit = 18.sp, verticalPadding: Dp = 1.5.dp, horizontalPadding: Dp = 6.dp) {
    Surface(
        modifier, 
        shape = RoundedCornerShape(4.dp), 
        color = color
    ) {
        Text(
            text = content,
            modifier = Modifier.padding(horizontalPadding, verticalPadding),
            color = color1,
            fontSize = fontSize,
            fontWeight = fontWeight,
            lineHeight = lineHeight
        )
    }
}

/**
 * One column of MistakesTotal: the count in the mistake color and number font, then the caption
 * with a forward arrow. icon is a string resource id, resolved once into title and used both as
 * the caption and as the arrow's content description. The whole column, spacers included, carries
 * clickableWithoutRipple with onClick.
 */
@Composable
fun MistakesPart(modifier: Modifier, icon: Int, content: String, onClick: () -> Unit) {
    val title = stringResource(icon)
    Column(
        modifier = modifier.clickableWithoutRipple { onClick() },
        horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
    ) {
        // The 36.dp top spacer and the 16.dp bottom spacer lie inside the column, so they add to
        // its height and to the area the modifier covers.
        Spacer(Modifier.height((36.0).dp))
        Text(
            text = content,
            color = ColorPalette.mistake(),
            fontSize = (32.0).sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.numberFamily(),
            lineHeight = (18.0).sp,
        )

        Spacer(Modifier.height((4.0).dp))
        Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
            Text(
                text = title,
                fontSize = (14.0).sp,
                fontWeight = FontWeight.Medium,
                lineHeight = (20.0).sp,
            )
            Icon(
                painterResource(R.mipmap.ic_forward),
                title,
                Modifier.size(20.dp)
            )
        }
        Spacer(Modifier.height((16.0).dp))
    }
}
