/*
 * Builds the mistake-book screen from the single state object that PracticeViewModel publishes,
 * loading it on first show when it is absent and refreshing it on every resume. A gradient header
 * sits behind a column that holds the toolbar, the two summary totals (all mistakes and today's)
 * and a card listing one row per mistake type. Each total or row opens the practice route in
 * mistake mode with its own question list, but only when that list is non-empty. While the state
 * is still null, the card is replaced by a reload placeholder; when the state holds an empty type
 * list, the card shows an empty state that points to the practice detail route. A busy flag from
 * the same view model decides whether a loading dialog is drawn.
 */
package com.torvelio.app.ui.practice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.navigation.NavRoute
import com.torvelio.app.R
import com.torvelio.app.ui.widget.CommonEmptyPlaceHolder
import com.torvelio.app.ui.widget.Item4QuestionType
import com.torvelio.app.ui.widget.LoadingDialog
import com.torvelio.app.ui.widget.Toolbar
import com.torvelio.app.ui.widget.clickButtonCardStyle
import com.torvelio.app.ui.widget.MistakesTotal as mistakesTotal
import ui.colors.ColorPalette
import ui.widget.gradient.GradientButton

/**
 * 我的错题本页面
 *
 * 展示错题总览信息（错题数、今日错题数）
 * 展示各类型错题列表，点击可进入做题
 */
@Composable
fun MyMistakeCollectionScreen(onBack: () -> Unit, navigation: (String) -> Unit) {
    // The activity's instance holds the open set's id.
    val viewModel: PracticeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    // Recomposes whenever the view model emits a new value; null means nothing has loaded yet, and
    // the branch at the card below relies on that to choose between the list and the reload
    // placeholder.
    val mistakeCollection by viewModel.errorMessageFlow.collectAsState()

    // Keyed on Unit, so this runs once when the screen enters composition, not on each
    // recomposition. The view model lives in the context's ViewModelStoreOwner and can outlive
    // this screen, so data may already be present and the load is skipped.
    LaunchedEffect(Unit) {
        // 错题本数据为空时加载数据
        if (mistakeCollection == null) {
            viewModel.getMistakeBookData()
        }
    }

    // 监听页面恢复的生命周期事件，刷新错题本数据
    LifecycleResumeEffect(Unit) {
        // Runs each time the lifecycle owner reaches RESUMED, including the first time, so it also
        // runs when the screen is first shown, right after the initial load check above.
        viewModel.refreshMistakeBookData()
        // The API requires a pause-or-dispose block; nothing is registered on resume, so there is
        // nothing to undo here.
        onPauseOrDispose { }
    }
    // The system back gesture goes through the same onBack callback as the toolbar arrow.
    BackHandler { onBack() }

    // 错题类型列表
    val list = mistakeCollection?.error_type?.toList()
    // 错题集合
    val mistakes = mistakeCollection?.mistakes
    // 当日所有错题集合
    val today = mistakeCollection?.today
    val isBusy = viewModel.busyFlow.collectAsState()

    Box(
        modifier = Modifier
            .background(ColorPalette.pageBackground())
            .fillMaxSize()
    ) {
        // Both offsets share x, so the gradient is vertical; offsets are in pixels. At 3x density
        // the 145dp box is 435px tall, so its bottom edge reaches only about 54% (435/800) of the
        // way toward headerEnd.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(145.dp)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(ColorPalette.headerStart(), ColorPalette.headerEnd()),
                        start = Offset(100f, 0f),
                        end = Offset(100f, 800f),
                    ),
                ),
        )

        // Declared after the header box, so it is drawn on top of it; with no top padding, the
        // toolbar sits over the gradient.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Toolbar(
                center = {
                    Text(
                        text = stringResource(R.string.mistake_collection),
                        modifier = Modifier,
                        color = ColorPalette.textPrimary(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600,
                        textAlign = TextAlign.Center
                    )
                },
                tint = ColorPalette.textPrimary(),
                onBack = { onBack() }
            )

            Spacer(modifier = Modifier.height(12.dp))
            // Arguments are positional: the total count, today's count, then one click handler for
            // each. A count falls back to "0" when its object or field is null; before any data
            // arrives, both totals show 0.
            mistakesTotal(
                mistakes?.count ?: "0",
                today?.count ?: "0",
                {
                    // A null or empty question list makes the tap do nothing instead of opening a
                    // practice session with no questions.
                    if (!mistakes?.questions.isNullOrEmpty()) {
                        navigation(NavRoute.PracticeDoRoute.toRoute(mistakes.questions, PracticeMode.MistakeMode))
                    }
                },
                {
                    // Same guard for today's mistakes, which are kept in a separate list from the
                    // full set.
                    if (!today?.questions.isNullOrEmpty()) {
                        navigation(NavRoute.PracticeDoRoute.toRoute(today.questions, PracticeMode.MistakeMode))
                    }
                })
            Spacer(modifier = Modifier.height(12.dp))
            // Non-null, even when empty, shows the card; only null falls through to the reload
            // placeholder.
            if (list != null) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    color = Color.White
                ) {
                    LazyColumn {
                        item {
                            // An empty Text as the first lazy item leaves a blank row about one
                            // line tall above the first type row.
                            Text(text = "")
                        }
                        // Each entry is a triple: first is a string resource id for the type name,
                        // second the description text, third a nullable question list used for
                        // navigation.
                        itemsIndexed(items = list) { i, questionData ->
                            Item4QuestionType(
                                modifier = Modifier,
                                text = stringResource(id = questionData.first),
                                desc = questionData.second,
                                onClick = {
                                    if (!questionData.third.isNullOrEmpty()) {
                                        navigation(
                                            NavRoute.PracticeDoRoute.toRoute(
                                                questionData.third!!,
                                                PracticeMode.MistakeMode
                                            )
                                        )
                                    }
                                }
                            )

                            // Draws dividers only between rows; with three types, they follow
                            // indices 0 and 1 but not 2.
                            if (i != list.size - 1) {
                                HorizontalDivider(
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    thickness = 0.5.dp,
                                    color = ColorPalette.divider()
                                )
                            }
                        }
                        // With an empty type list, the card holds only the blank row and this
                        // empty state, and its button opens the practice detail route instead of a
                        // practice session.
                        if (list.isEmpty()) {
                            item {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Image(
                                        modifier = Modifier.size(140.dp),
                                        painter = painterResource(R.mipmap.img_empty),
                                        contentDescription = ""
                                    )
                                    Spacer(modifier = Modifier.height(16.dp))
                                    Text(
                                        text = stringResource(id = R.string.no_mistake),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 24.sp,
                                        color = ColorPalette.textTitle()
                                    )
                                    Spacer(modifier = Modifier.height(4.dp))
                                    Text(
                                        text = stringResource(id = R.string.no_mistake_hint),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        lineHeight = 20.sp,
                                        color = ColorPalette.textHint()
                                    )
                                    Spacer(modifier = Modifier.height(16.dp))
                                    clickButtonCardStyle(
                                        modifier = Modifier,
                                        text = stringResource(id = R.string.goto_practise),
                                        cornerRadius = 12.dp,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Medium,
                                        buttonColor = ColorPalette.buttonBackground(),
                                        textColor = ColorPalette.textPrimary(),
                                        contentPadding = PaddingValues(horizontal = 56.dp, vertical = 10.dp),
                                        onClick = {
                                            navigation(NavRoute.PracticeDetailRoute.route)
                                        }
                                    )
                                    Spacer(modifier = Modifier.height(32.dp))
                                }
                            }
                        }
                    }
                }
            } else {
                // 没有数据时显示重试按钮
                CommonEmptyPlaceHolder(modifier = Modifier.fillMaxSize()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Retry calls the same loader used on first launch, not the refresh used on
                    // resume.
                    GradientButton(
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
                        onClick = {
                            viewModel.getMistakeBookData()
                        },
                        content = {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center,
                            ) {
                                Text(
                                    text = stringResource(R.string.reload),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W600,
                                    color = ColorPalette.textPrimary()
                                )
                            }
                        }
                    )
                }
            }
        }
    }
    // Composed after and outside the root box, so the loading dialog is drawn last, while isBusy
    // is true, and it is removed as soon as the flag clears.
    if (isBusy.value) {
        LoadingDialog()
    }
}
