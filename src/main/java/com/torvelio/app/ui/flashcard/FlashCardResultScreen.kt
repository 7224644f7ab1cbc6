/*
 * Renders the result screens shown after a flashcard session: one for the easy-flash mode and one
 * for the spaced-repetition mode. Each screen is a full-size Box holding two layers, a content
 * column at the top and a divider-plus-action panel pinned to the bottom edge. The easy-flash
 * screen picks its encouragement text from the percent. Its panel shows a review button only when
 * there are hard items. The spaced-repetition screen shows fixed text, three counted stat rows and
 * a single restart button. The callbacks are passed straight to the buttons and the toolbar, and
 * no state is kept here.
 */
package com.torvelio.app.ui.flashcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torvelio.app.R
import com.torvelio.app.ui.widget.ProgressBar
import com.torvelio.app.ui.widget.ToolBar

import components.BorderedButton
import ui.widget.gradient.GradientButton
import components.TitleGradient

import app.account.clickableWithoutRipple

import theme.AppFontFamily
import theme.Blue
import theme.DividerColor
import theme.Gray
import theme.Orange
import theme.PageBackground
import theme.PanelBackground
import theme.PrimaryColor
import theme.PrimaryLightColor

@Composable
fun FlashCardResultScreen4EasyFlash(
    data: FlashCardResult.EasyFlashStats,
    onBack: () -> Unit,
    onReview: () -> Unit,
    onReset: () -> Unit
) {
    // The threshold is inclusive and read on a 0 to 100 scale, matching the division by 100 in
    // TotalBoard4EasyFlash. A percent of 50 gives encourage_correct_2, and 49 gives
    // encourage_incorrect_1.
    val encourageId = if (data.percent >= 50) {
        R.string.encourage_correct_2
    } else {
        R.string.encourage_incorrect_1
    }

    Surface(color = PageBackground) {
        // The Box layers the bottom panel over the content column. Because the panel is declared
        // second, it draws on top wherever the two overlap.
        Box(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ToolBar(
                    title = {},
                    onBack = onBack,
                    showBack = true,
                    horizontalPadding = 16.dp
                )
                //得体之封面
                CongratulationPart(
                    imageId = R.mipmap.congraturation,
                    wordId = encourageId
                )

                Spacer(modifier = Modifier.height(30.dp))
                TotalBoard4EasyFlash(data)
            }
            // The panel is aligned to BottomCenter of the Box, and safeDrawingPadding lifts it
            // clear of system bars and cutouts.
            Column(
                Modifier
                    .fillMaxWidth()
                    .safeDrawingPadding()
                    .align(Alignment.BottomCenter)
            ) {
                HorizontalDivider(
                    Modifier.fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = DividerColor
                )
                // data.hard is the same count shown beside the forget label on the board, and it
                // decides whether the review button appears.
                ActionPart4EasyFlash(
                    wrongItemCount = data.hard,
                    onReview = onReview,
                    onReset = onReset
                )
            }
        }
    }
}

@Composable
fun FlashCardResultScreen4SpacedRepetition(
    data: FlashCardResult.SpacedRepetitionStats,
    onBack: () -> Unit,
    onRestart: () -> Unit
) {
    Surface(color = PageBackground) {
        Box(Modifier.fillMaxSize()) {
            // Unlike the easy-flash screen, this column scrolls, so the stats can be brought up
            // from under the pinned panel.
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ToolBar(
                    title = {},
                    onBack = onBack,
                    showBack = true,
                    horizontalPadding = 16.dp
                )

                Spacer(modifier = Modifier.height(10.dp))
                Image(
                    painter = painterResource(id = R.mipmap.congraturation),
                    contentDescription = "",
                    modifier = Modifier.size(220.dp, 200.dp)
                )
                Text(
                    text = stringResource(id = R.string.encourage_correct_2),
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                    style = TextStyle(brush = TitleGradient, fontSize = 32.sp, fontWeight = FontWeight.Bold, lineHeight = 48.sp)
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.flashcard_result_spaced_subtitle),
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                    style = TextStyle(brush = TitleGradient, fontSize = 32.sp, fontWeight = FontWeight.Bold, lineHeight = 48.sp)
                )
                Spacer(modifier = Modifier.height(36.dp))
                SpacedRepetitionStats(data)
                // The 75dp spacer covers the panel's own height: 12dp of top padding, a 50dp
                // button and 12dp of bottom padding make 74dp, plus the 0.5dp divider.
                Spacer(modifier = Modifier.height(75.dp))
                // The panel is also pushed up by safeDrawingPadding. Adding the safe-drawing
                // bottom inset here lets the last stat row scroll fully above it.
                Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.safeDrawing))

            }
            Column(
                Modifier
                    .fillMaxWidth()
                    .safeDrawingPadding()
                    .align(Alignment.BottomCenter)
            ) {
                HorizontalDivider(
                    Modifier.fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = DividerColor
                )
                // Padding is applied after the background, so the PanelBackground fill includes
                // the 16dp/12dp margin around the button.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .background(PanelBackground)
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    GradientButton(
                        modifier = Modifier.fillMaxWidth().height(50.dp),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                        shape = RoundedCornerShape(12.dp),
                        onClick = onRestart
                    ) {
                        Text(text = stringResource(id = R.string.flashcard_result_restart))
                    }
                }
            }
        }
    }
}


@Composable
fun SpacedRepetitionStats(data: FlashCardResult.SpacedRepetitionStats) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 40.dp)) {
        // The rows are fixed in this order. simple is shown in Blue, the blur field is shown under
        // the hard label in Orange, and forget is shown in Gray.
        SpacedStatRow(Blue, R.string.flashcard_result_simple, data.simple)
        Spacer(modifier = Modifier.height(15.dp))
        SpacedStatRow(Orange, R.string.hard, data.blur)
        Spacer(modifier = Modifier.height(15.dp))
        SpacedStatRow(Gray, R.string.forget, data.forget)
    }
}

@Composable
fun SpacedStatRow(color: Color, nameId: Int, count: Int) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier
            .size(10.dp)
            .background(color, CircleShape))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = nameId),
            color = color,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal
        )
        // The weight(1f) spacer takes all leftover width, which pushes the count and unit to the
        // right edge. This only works because the Row fills the width.
        Spacer(modifier = Modifier.weight(1f))
        Text(text = count.toString(), color = color, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Text(text = stringResource(id = R.string.times_unit), color = color, fontSize = 14.sp)
    }
}

@Composable
fun CongratulationPart(imageId: Int, wordId: Int) {
    Image(painter = painterResource(id = imageId), contentDescription = "")
    Text(
        text = stringResource(id = wordId),
        modifier = Modifier.padding(horizontal = 16.dp),
        fontFamily = AppFontFamily,
        textAlign = TextAlign.Center,
        style = TextStyle(brush = TitleGradient, fontSize = 32.sp, fontWeight = FontWeight.Bold, lineHeight = 48.sp)
    )
}

//正确率面板
@Composable
fun TotalBoard4EasyFlash(data: FlashCardResult.EasyFlashStats) {
    // The style's 30sp line height is paired with the fixed 30dp cell height below. This keeps
    // each label and number vertically centered in its cell.
    val textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium, lineHeight = 30.sp)
    val cellModifier = Modifier.height(30.dp)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.size(70.dp), contentAlignment = Alignment.Center) {
            // The percent is turned into a fraction for ProgressBar, so 75 becomes 0.75. The label
            // inside shows the raw integer as "75%".
            ProgressBar(data.percent / 100F, PrimaryLightColor, PrimaryColor)
            Text(text = "${data.percent}%", color = PrimaryColor, style = textStyle)
        }

        //分割
        Spacer(modifier = Modifier.height(24.dp))
        //正确错误：标记、名称、次数各一列
        Row {
            // The three columns line up by position only. Cell one in each is the know/easy row in
            // Blue, and cell two is the forget/hard row in Gray. Each cell uses the same
            // cellModifier height. Reordering or resizing cells in one column would misalign the
            // rows.
            Column {
                Box(modifier = cellModifier, contentAlignment = Alignment.Center) {
                    Box(modifier = Modifier.size(11.dp).background(Blue, CircleShape))
                }
                Box(modifier = cellModifier, contentAlignment = Alignment.Center) {
                    Box(modifier = Modifier.size(11.dp).background(Gray, CircleShape))
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Box(modifier = cellModifier, contentAlignment = Alignment.Center) {
                    Text(text = stringResource(id = R.string.know), color = Blue, style = textStyle)
                }
                Box(modifier = cellModifier, contentAlignment = Alignment.Center) {
                    Text(text = stringResource(id = R.string.forget), color = Gray, style = textStyle)
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Box(modifier = cellModifier, contentAlignment = Alignment.Center) {
                    Text(text = data.easy.toString(), color = Blue, style = textStyle)
                }
                Box(modifier = cellModifier, contentAlignment = Alignment.Center) {
                    Text(text = data.hard.toString(), color = Gray, style = textStyle)
                }
            }
        }
    }
}

@Composable
fun ActionPart4EasyFlash(
    wrongItemCount: Int,
    onReview: () -> Unit,
    onReset: () -> Unit
) {
    // Both buttons take weight(1f) with a 12dp gap between them. When both are shown they split
    // the width equally. When the review button is omitted, the restart button takes the full
    // width.
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .background(PanelBackground)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // With zero hard items there is nothing to review, so the review button is left out of the
        // composition entirely.
        if (wrongItemCount > 0) {
            GradientButton(
                modifier = Modifier.weight(1f).height(50.dp),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                shape = RoundedCornerShape(12.dp),
                onClick = onReview
            ) {
                Text(text = stringResource(id = R.string.review_wrong))
            }
        }
        // The click is attached through the clickableWithoutRipple modifier rather than an onClick
        // parameter. Pressing this button therefore shows no ripple, unlike the GradientButton
        // beside it.
        BorderedButton(
            modifier = Modifier.weight(1f).height(50.dp)
                .clickableWithoutRipple { onReset() },
            borderColor = PrimaryColor,
            borderWidth = 1.5.dp,
            backgroundColor = PanelBackground
        ) {
            Text(text = stringResource(id = R.string.flashcard_result_restart))
        }
    }
}
