/*
 * Shows a preview of generated practice content. It asks the shared PracticeViewModel to load the
 * preview once, then renders whatever its previewResult state holds. While that state is null, a
 * centred loading indicator fills the space under the toolbar. Once it is set, a scrolling list
 * shows a summary card for the set's info, a section header and one preview card per question,
 * with a divider and a fixed button below. Card is the reusable icon-and-two-lines row used for
 * that summary.
 */
package com.torvelio.app.ui.practice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.torvelio.app.R
import com.torvelio.app.ui.widget.Card4Preview
import com.torvelio.app.ui.widget.LoadingWithRotatingIcon
import com.torvelio.app.ui.widget.ToolBarTitle
import com.torvelio.app.ui.widget.Toolbar
import com.torvelio.app.ui.widget.clickButtonCardStyle

import model.PracticeMode

import app.navigation.NavRoute

import theme.BackgroundPrimary
import theme.BackgroundSecondary
import theme.ColorPrimary
import theme.DividerColor
import theme.TextPrimaryDark
import theme.TextSecondary

// 预览卡片组件
@Composable
fun Card(icon: Int, title: String, description: String) {
    // Icon, spacer and text column sit in one white rounded row. The icon's tint is Unspecified,
    // so the drawable keeps its own colours, and its content description is the flashcard string
    // whatever icon is passed.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 图标
        Icon(
            painter = painterResource(id = icon),
            contentDescription = stringResource(R.string.flashcard),
            modifier = Modifier
                .size(40.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(16.dp))

        // 文本部分
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The column's weight(1f) gives both text lines all the width left after the 40dp icon
            // and 16dp gap, so long text is cut to one line with an ellipsis instead of pushing
            // the icon out.
            Text(
                text = title,
                color = TextPrimaryDark,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = description,
                color = TextSecondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

// 生成结果预览页面
@Composable
fun GeneratedResultPreviewScreen(
    onBack: () -> Unit,
    navigation: (String) -> Unit
) {
    // The view model is scoped to the hosting context rather than to this navigation entry, so
    // other screens that resolve it from the same owner share its state. The context must
    // implement ViewModelStoreOwner, or the cast throws.
    val viewModel: PracticeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    // The screen recomposes whenever previewResult emits. A null value means the preview has not
    // arrived yet and selects the loading branch below.
    val previewResp by viewModel.previewResult.collectAsState()
    // 练习模式
    val practiceMode: PracticeMode = PracticeMode.Exam
    // These placeholders are always overwritten by the exhaustive when block below before they are
    // read.
    var title = ""
    var description = ""
    var icon = 0
    // Both modes use the same toolbar title; only the section header text and the summary icon
    // differ.
    when (practiceMode) {
        PracticeMode.Exam -> {
            title = stringResource(R.string.preview_title)
            description = stringResource(R.string.exam_peview)
            icon = R.mipmap.ic_question2
        }

        PracticeMode.Card -> {
            title = stringResource(R.string.preview_title)
            description = stringResource(R.string.card_peview)
            icon = R.mipmap.ic_flashcard2
        }
    }

    // 首次进入页面时执行
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the load starts once when the screen enters composition and is not
        // repeated on recomposition; it runs again only if the screen leaves and re-enters
        // composition.
        viewModel.updateQuestionsPreview()
    }
    Column(
        modifier = Modifier
            .background(BackgroundPrimary)
    ) {
        Toolbar(
            onBack = { onBack() },
            center = {
                ToolBarTitle(
                    string = title
                )
            },
            horizontalPadding = 12.dp
        )

        // A non-null response yields the list, divider and button. A null response falls through
        // to the elvis run branch and shows the spinner.
        previewResp?.let {
            // 预览内容区域
            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f),
            ) {
                // The summary card shows the response's info name and creation time, using empty
                // text when either is missing, so a partial response still renders the card.
                item {
                    Spacer(modifier = Modifier.height(12.dp))

                    // 预览卡片
                    Card(
                        icon = icon,
                        title = previewResp?.info?.name ?: "",
                        description = previewResp?.info?.created_at ?: ""
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                }

                // 只在数据存在时显示列表项
                previewResp?.preview?.let { list ->
                    // 问题类型标题
                    item {
                        // The header reuses the mode description chosen above. This block exists
                        // only when preview is non-null, so a response without a list shows just
                        // the summary card and the button.
                        Text(
                            text = description,
                            color = TextPrimaryDark,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 24.sp
                        )

                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // There is one Card4Preview per entry, in list order. A null question is shown
                    // as empty text rather than skipping the entry.
                    items(list) { item ->
                        Card4Preview(content = item.question ?: "")

                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }

            // The LazyColumn's weight(1f) takes all height left in the Column, which keeps this
            // divider and the button pinned to the bottom while the list scrolls. The button hands
            // the practice detail route string to the navigation callback.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = DividerColor
            )

            // 底部固定区域
            Box(
                modifier = Modifier
                    .background(BackgroundSecondary)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // 前往答题按钮
                clickButtonCardStyle(
                    text = stringResource(R.string.goto_practise),
                    onClick = {
                        navigation(NavRoute.PracticeDetailRoute.route)
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(),
                    cornerRadius = 16.dp,
                    textSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    backgroundColor = ColorPrimary,
                    textColor = BackgroundSecondary
                )
            }
        } ?: run {
            // 加载状态
            Box(
                modifier = Modifier
                    .weight(1f),  // 自动填充剩余空间
                contentAlignment = Alignment.Center
            ) {
                // This stays until previewResult becomes non-null. The weighted Box fills the
                // space below the toolbar, so the indicator is centred in it.
                LoadingWithRotatingIcon()
            }
        }
    }
}
