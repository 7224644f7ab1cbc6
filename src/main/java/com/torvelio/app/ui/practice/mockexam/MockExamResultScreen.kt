/*
 * Shows the outcome of a submitted mock exam. It reads a nullable result from the activity-scoped
 * exam view model and passes it to ResultCard, which shows the score, the duration and four
 * equal-width count columns built by TopBottom. When the wrong-answer count is above zero, a
 * button opens the mistake-question route for the result's id. System back and the toolbar's back
 * both call onFinish. Two private top-level text styles are shared by the card and its columns.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.elapsedBetween
import app.navigation.NavRoute
import kotlin.Function1 as NavigationCallback
import com.torvelio.app.R
import com.torvelio.app.data.resp.MockExamResultResp
import com.torvelio.app.ui.widget.MyButton
import com.torvelio.app.ui.widget.Toolbar
import theme.AppFonts
import ui.colors.ColorPalette

@Composable
fun MockExamResultScreen(onBack: () -> Unit, onFinish: () -> Unit, navigation: NavigationCallback<String, Unit>) {
    // The activity holds the instance the exam screen submitted through; that screen's own entry
    // is popped by now, so the result is read from the activity's store.
    val viewModel: MockExamViewModel = viewModel(LocalContext.current as ViewModelStoreOwner)
    // collectAsState recomposes the screen each time the view model publishes a result. The value
    // stays null until one arrives, and every reader below turns null into empty text or zeros.
    val resultState = viewModel.resultState.collectAsState()
    // Routes system back to onFinish, the same callback the toolbar's back button uses, so both
    // exits behave the same.
    BackHandler {
        onFinish()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.pageBackground())
    ) {
        // The background art is drawn first inside the Box, so the Column declared after it is
        // painted on top.
        Image(
            painter = painterResource(R.mipmap.img_practice_result_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Toolbar({}, onBack = { onFinish() })
            Spacer(modifier = Modifier.height(16.dp))
            ResultCard(resp = resultState.value)
            Spacer(modifier = Modifier.height(16.dp))
            val result = resultState.value
            // A missing or non-numeric error_total counts as 0 and hides the button. For example,
            // "3" shows the button, while null, "" or "x" do not.
            val errorTotal = result?.error_total?.toIntOrNull() ?: 0
            if (errorTotal > 0) {
                MyButton(
                    modifier = (Modifier
                        .fillMaxWidth())
                        .height(50.dp),
                    text = stringResource(R.string.mistake_question_detail),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    bgColor = ColorPalette.secondaryColor(),
                    textColor = ColorPalette.surfaceColor(),
                    onClick = {
                        val id = resultState.value?.id?.takeIf {
                            it.isNotEmpty()
                        }
                        if (id != null) {
                            // Navigation goes through the caller's callback with the route string
                            // built from the result id.
                            navigation.invoke(NavRoute.MockExamMistakeQuestionListRoute.toRoute(id))
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun ResultCard(resp: MockExamResultResp?) {
    // Missing start or submit times are passed as empty strings. The duration text for that case
    // comes from whatever elapsedBetween returns.
    val duration = elapsedBetween(resp?.start_time ?: "", resp?.submit_time ?: "")
    val right = resp?.right_total?.toIntOrNull() ?: 0
    // Each count is parsed the same way, so unparsable values show as 0 rather than failing. These
    // counts feed the rate, which uses integer division and leaves unanswered questions out. For
    // example, right 7 and wrong 3 gives 700 / 10 = 70, and right 2 and wrong 1 gives 200 / 3 =
    // 66. The divisor cannot be zero because rate is only divided when right is above zero.
    val wrong = resp?.error_total?.toIntOrNull() ?: 0
    val noAnswer = resp?.no_answer_total?.toIntOrNull() ?: 0
    // Correct rate in percent of answered questions; zero when nothing was answered correctly.
    val rate = if (right == 0) 0 else right * 100 / (right + wrong)

    Surface(
        shape = RoundedCornerShape(12.dp),
        color = ColorPalette.surfaceColor()
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // The score is shown as the raw string from the response, and is empty while no result
            // is loaded.
            Text(
                text = resp?.score ?: "",
                color = ColorPalette.scoreColor(),
                fontSize = 48.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 72.sp
            )

            Spacer(modifier = Modifier.height(3.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // scale(-1f, 1f) mirrors this decoration horizontally, so it and the unflipped
                // copy after the label frame the score caption symmetrically.
                Image(
                    painterResource(R.mipmap.img_decorate_line),
                    contentDescription = "",
                    modifier = Modifier
                        .scale(-1f, 1f)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = stringResource(R.string.score),
                    style = LabelTextStyle.copy(color = ColorPalette.captionColor())
                )
                Spacer(modifier = Modifier.width(12.dp))
                Image(
                    painterResource(R.mipmap.img_decorate_line),
                    contentDescription = "",
                )
            }
            Spacer(modifier = Modifier.height(9.dp))
            // The duration label and the formatted duration are joined with a single space.
            Text(
                text = stringResource(R.string.mock_exam_duration) + " " + duration,
                style = LabelTextStyle.copy(color = ColorPalette.hintColor())
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Bottom alignment lines up the bottoms of the four columns, so their labels sit on
            // one row.
            Row(
                verticalAlignment = Alignment.Bottom,
                modifier = Modifier
                    .padding(vertical = 16.dp)
            ) {
                TopBottom(
                    "${right}",
                    stringResource(R.string.correct),
                    ColorPalette.correctColor()
                )
                TopBottom(
                    "${wrong}",
                    stringResource(R.string.mistake),
                    ColorPalette.mistakeColor()
                )
                TopBottom(
                    "${noAnswer}",
                    stringResource(R.string.unanswered),
                    ColorPalette.secondaryColor()
                )
                // The rate is passed as a bare number. The true flag makes TopBottom append a
                // smaller "%".
                TopBottom(
                    "${rate}",
                    stringResource(R.string.correct_rate),
                    ColorPalette.correctColor(),
                    true
                )
            }
        }
    }
}

/**
 * This is a RowScope extension so it can use weight(1f): every call in the same Row takes an equal
 * share of its width. It stacks a number over a label. With hightLight set, it renders the number
 * plus a "%" suffix as styled spans.
 */
@Composable
fun RowScope.TopBottom(
    topText: String,
    bottomText: String,
    color: Color,
    hightLight: Boolean = false
) {
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (hightLight) {
            val spanStyle = SpanStyle(
                color = color,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.numberFontFamily()
            )
            // Span styles override Text's own fontSize inside their ranges. For a rate of 70, the
            // text is "70" at 24sp followed by "%" at 16sp, both bold in the number font.
            val builder = buildAnnotatedString {
                withStyle(
                    spanStyle.copy(
                        fontSize = 24.sp,
                    )
                ) {
                    append(topText)
                }
                withStyle(
                    spanStyle.copy(
                        fontSize = 16.sp
                    )
                ) {
                    append("%")
                }
            }
            // The color, size and font given here apply only where the spans set nothing, so the
            // visible sizes come from the spans.
            Text(
                text = builder,
                color = color,
                fontSize = 24.sp,
                fontFamily = AppFonts.numberFontFamily(),
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )
        } else {
            Text(
                text = topText,
                color = color,
                fontSize = 24.sp,
                fontFamily = AppFonts.numberFontFamily(),
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )
        }

        Spacer(modifier = Modifier.height(4.dp))
        // The label takes ScoreValueStyle unchanged, including its caption color.
        Text(
            text = bottomText,
            textAlign = TextAlign.Center,
            style = ScoreValueStyle
        )
    }
}

/**
 * Private top-level values are initialized once, so the ColorPalette color is captured at that
 * time. Both uses in this file replace that color through copy.
 */
private val LabelTextStyle = TextStyle(
    color = ColorPalette.secondaryColor(),
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 20.sp
)

/**
 * This is the style of the small labels under each number in TopBottom.
 */
private val ScoreValueStyle = TextStyle(
    color = ColorPalette.captionColor(),
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 18.sp
)
