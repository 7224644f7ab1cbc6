package com.torvelio.app.ui.practice

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.torvelio.app.R
import com.torvelio.app.data.resp.PracticeDetail
import com.torvelio.app.ui.flashcard.UiState
import com.torvelio.app.ui.practice.mockexam.MockExamActivity
import com.torvelio.app.ui.widget.AutoFocusTextField
import com.torvelio.app.ui.widget.CommonIcon
import com.torvelio.app.ui.widget.EmptyPlaceHolder
import com.torvelio.app.ui.widget.MoreMenuItem as IconMenuItem
import com.torvelio.app.ui.widget.LoadingDialog
import com.torvelio.app.ui.widget.CommonHorizonalDivider as MenuDivider
import com.torvelio.app.ui.widget.TitleBarMoreItem as MenuItem
import com.torvelio.app.ui.widget.TitleMore as MoreMenu
import com.torvelio.app.ui.widget.ProgressBar
import com.torvelio.app.ui.widget.RetryButton
import com.torvelio.app.ui.widget.ToolBar
import com.torvelio.app.ui.widget.ToolbarBack
import dialog.DialogType
import dialog.show
import dialog.rememberDialogState
import kotlinx.coroutines.flow.distinctUntilChanged
import app.navigation.NavRoute
import ui.colors.ColorPalette
import app.account.ShareMedia
import app.account.UserStore
import app.account.clickableWithoutRipple as clickableNoRipple
import app.account.log
import app.account.requireLogin
import app.account.shareMedia
import util.showToast

@Composable
fun PracticeDetailScreen(onBack: () -> Unit, navigation: (String) -> Unit) {
    val context = LocalContext.current
    // The cast throws if the context is not a ViewModelStoreOwner. Both ViewModels are scoped to
    // the activity, not this destination, so other screens in the same activity share these
    // instances.
    val activity = context as ViewModelStoreOwner
    val viewModel: PracticeViewModel = hiltViewModel(activity)
    val screenViewModel: PracticeProgressViewModel = hiltViewModel(activity)
    val uiState by viewModel.uiState.collectAsState()
    val detail by viewModel.currentDetail.collectAsState()
    val lastPracticeIndex by viewModel.lastPracticeIndex.collectAsState()
    var menuVisible by remember { mutableStateOf(false) }
    val dialogState = rememberDialogState()
    val isRefreshing by viewModel.refreshing
    val pullToRefreshState = rememberPullToRefreshState()
    val userInfo by UserStore.userInfo.collectAsState()
    val questionSetId by viewModel.questionSetId.collectAsState()
    // These values are not read here. Collecting them keeps a lifecycle-aware subscription open
    // while the screen is at least started.
    viewModel.detailState.collectAsStateWithLifecycle()
    viewModel.syncState.collectAsStateWithLifecycle()
    // 仅当题库归属当前登录用户时可重命名
    val isOwnedBySelf = !detail?.info?.uid.isNullOrBlank() && userInfo.uid.isNotBlank() && detail?.info?.uid == userInfo.uid
    // pageIndexValue seeds the first visible item index and totalPagesValue seeds its scroll
    // offset. rememberLazyListState reads them only on first composition, so later emissions do
    // not move the list.
    val scrollIndex by screenViewModel.currentPageFlow.collectAsState()
    val scrollOffset by screenViewModel.totalPagesFlow.collectAsState()
    val listState = rememberLazyListState(scrollIndex, scrollOffset)
    // 列表滚动位置变化时同步保存
    LaunchedEffect(listState) {
        // Saves only when the index/offset pair actually changes, not on every frame of a scroll.
        snapshotFlow { Pair(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset) }
            .distinctUntilChanged()
            .collect { (index, offset) ->
                screenViewModel.updateProgress(index, offset)
            }
    }
    // Runs on every resume, including the first one, so coming back from a pushed route or
    // MockExamActivity reloads the detail. There is nothing to undo on pause.
    LifecycleResumeEffect(Unit) {
        viewModel.refreshQuestionSetDetail()
        onPauseOrDispose { }
    }
    val showLoading by viewModel.showLoading.collectAsState()
    val resources = LocalResources.current

    // The stored index is shifted up by one for display and clamped to the total. For example,
    // lastPracticeIndex 9 with total 10 shows "10/10", and lastPracticeIndex 10 also shows "10/10"
    // rather than "11/10".
    val recentLearnIndex = lastPracticeIndex + 1
    // A missing or non-numeric total falls back to 1.
    val totalCount = detail?.summary?.total?.toIntOrNull() ?: 1

    val finalIndex = if (recentLearnIndex > totalCount) totalCount else recentLearnIndex
    val sequential = "$finalIndex/$totalCount"
    log("DetailProgress: lastPracticeIndex=$lastPracticeIndex recentLearnIndex=$recentLearnIndex final=$finalIndex total=$totalCount sequential=$sequential", "Progress")
    val errorCount = detail?.error_col?.count.toString()
    val collectedCount = detail?.collected?.count.toString()
    // Loading replaces the content only while no detail exists yet. A reload with an existing
    // detail keeps the page visible under the refresh indicator.
    val showStateLayout = uiState is UiState.Error || uiState is UiState.Empty || (uiState is UiState.Loading && detail == null)
    // The state carries a string resource id or the text itself.
    val stateMessage = (uiState.text as? Int)?.let { stringResource(it) } ?: uiState.text as? String ?: ""
    Column(modifier = Modifier.background(ColorPalette.background())) {
        ToolBar(
            title = {},
            navigationIcon = { ToolbarBack { onBack() } },
            actions = actions@{
                // Search and the menu are hidden whenever the placeholder layout is shown.
                if (showStateLayout) return@actions
                Row {
                    Spacer(modifier = Modifier.width(16.dp))
                    CommonIcon(modifier = Modifier, icon = R.mipmap.ic_search, onClick = {
                        requireLogin(true, context, null) {
                            // A null question list makes the search tap do nothing. A missing
                            // owner uid is passed as an empty string.
                            detail?.questions?.let { questions ->
                                navigation(NavRoute.QuestionSearchRoute.toRoute(questionSetId, detail?.info?.uid ?: "", questions))
                            }
                        }
                    })
                    Spacer(modifier = Modifier.width(16.dp))
                    // Both opening and closing the menu go through the login check.
                    MoreMenu(menuVisible, { visible ->
                        requireLogin(true, context, null) {
                            menuVisible = visible
                        }
                    }) {
                        Column {
                            val shareUrl = detail?.info?.share_url
                            // The share entry exists only when the detail carries a non-blank
                            // share URL.
                            if (!shareUrl.isNullOrBlank()) {
                                MenuItem(IconMenuItem(R.mipmap.ic_share, R.string.share)) {
                                    requireLogin(true, context, null) {
                                        menuVisible = false
                                        // The value is copied to a local so the blank check and
                                        // the call see the same value.
                                        val id = questionSetId
                                        if (!id.isNullOrBlank()) {
                                            // The share sheet opens only from shareCollection's
                                            // callback, after the view model has handled the id.
                                            viewModel.shareCollection(id) {
                                                shareMedia(context as Activity, ShareMedia.TextMedia(text = shareUrl), title = resources.getString(R.string.share))
                                            }
                                        } else {
                                            R.string.invalid_parameters.showToast()
                                        }
                                    }
                                }
                            }
                            val name = detail?.info?.name ?: ""
                            // The cursor starts at the end of the current name. The state is not
                            // keyed on name, so it holds the name seen when this was first
                            // composed.
                            var renameText by remember { mutableStateOf(TextFieldValue(name, TextRange(name.length))) }
                            // Rename is offered only when both uids are non-blank and equal, so
                            // two blank uids never count as a match.
                            if (isOwnedBySelf) {
                                MenuDivider()
                                MenuItem(IconMenuItem(R.mipmap.ic_edit, R.string.rename)) {
                                    requireLogin(true, context, null) {
                                        menuVisible = false
                                        dialogState.show(
                                            title = resources.getString(R.string.edit_flashcard_collection_name),
                                            confirmText = resources.getString(R.string.confirm),
                                            cancelText = resources.getString(R.string.cancel),
                                            type = DialogType.Input,
                                            onConfirm = {
                                                viewModel.changeQuestionCollectionName(renameText.text)
                                            },
                                            content = {
                                                val placeholder = stringResource(R.string.please_input)
                                                AutoFocusTextField(
                                                    modifier = Modifier.fillMaxWidth().background(ColorPalette.background(), RoundedCornerShape(8.dp)).height(48.dp).padding(horizontal = 16.dp),
                                                    value = renameText,
                                                    hint = placeholder,
                                                    onValueChange = { renameText = it }
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            },
            horizontalPadding = 16.dp
        )
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = { refreshAll(viewModel) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).weight(1f),
            state = pullToRefreshState,
            indicator = {
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = isRefreshing,
                    modifier = Modifier.align(Alignment.TopCenter),
                    color = ColorPalette.refreshIndicator()
                )
            }
        ) {
            if (showStateLayout) {
                EmptyPlaceHolder(Modifier.fillMaxSize(), message = stateMessage) {
                    // The Loading state shows only the message; retry is offered just for Error
                    // and Empty.
                    if (uiState is UiState.Error || uiState is UiState.Empty) {
                        Spacer(modifier = Modifier.height(16.dp))
                        RetryButton { refreshAll(viewModel) }
                    }
                }
            } else {
                // If the state layout is off but detail is still null, the area stays empty.
                detail?.let { practiceDetail ->
                    Column(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState())
                    ) {
                        Spacer(modifier = Modifier.height(12.dp))
                        QuestionSetTotalInfo(Modifier, practiceDetail, viewModel)
                        Spacer(modifier = Modifier.height(24.dp))
                        PracticeModeEntry(R.mipmap.img_sequential_practice, R.string.sequential_practise, R.string.practice_mode_desc_1, sequential) {
                            // A null question list makes this entry do nothing. startIndex
                            // converts the 1-based display index back to zero-based, so "10/10"
                            // resumes at index 9.
                            practiceDetail.questions?.let { questionsJson ->
                                navigation(
                                    NavRoute.PracticeDoRoute.toRoute(
                                        questions = questionsJson,
                                        type = PracticeMode.Sequential,
                                        initPageIndex = finalIndex - 1
                                    )
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        // Shows the parsed total, including the fallback of 1.
                        PracticeModeEntry(R.mipmap.img_type_practice, R.string.question_type_practice, R.string.practice_mode_desc_2, totalCount.toString()) {
                            navigation(NavRoute.QuestionTypeSelectRoute.toRoute())
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        PracticeModeEntry(R.mipmap.img_mock_exam, R.string.mock_exam, R.string.practice_mode_desc_3) {
                            // Mock exam opens a separate activity instead of a nav route and shows
                            // no count. The resume refresh reloads the detail on return.
                            MockExamActivity.start(context = context, collectionId = questionSetId)
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        PracticeModeEntry(R.mipmap.img_my_mistake, R.string.my_mistake, R.string.practice_mode_desc_4, errorCount) {
                            navigation(NavRoute.PracticeMistakeRoute.toRoute())
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                        PracticeModeEntry(R.mipmap.img_my_collect, R.string.my_collection, R.string.practice_mode_desc_5, collectedCount) {
                            navigation(NavRoute.QuestionCollectionRoute.toRoute(questionSetId))
                        }
                        Spacer(modifier = Modifier.height(32.dp))
                    }
                }
            }
        }
    }
    // System back goes through the same onBack as the toolbar arrow.
    BackHandler { onBack() }
    // Drawn after the main column so the dialog sits above the page content.
    if (showLoading) {
        LoadingDialog()
    }
}

@Composable
fun PracticeModeEntry(
    iconId: Int,
    titleId: Int,
    descId: Int,
    extraContent: String? = null,
    onClick: () -> Unit
) {
    // The whole card is the tap target, with no ripple feedback.
    Surface(
        modifier = Modifier.fillMaxWidth().clickableNoRipple { onClick() },
        shape = RoundedCornerShape(12.dp),
        color = ColorPalette.cardBackground()
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(iconId), contentDescription = "", modifier = Modifier.size(40.dp))
            Spacer(modifier = Modifier.width(16.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = stringResource(titleId), color = ColorPalette.textPrimary(), fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = stringResource(descId), color = ColorPalette.textSecondary(), fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp)
            }
            // Callers pass null to omit the trailing count. An empty string still adds an empty
            // Text.
            if (extraContent != null) {
                Text(text = extraContent, color = ColorPalette.textSecondary(), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
fun QuestionSetTotalInfo(modifier: Modifier, detail: PracticeDetail, viewModel: PracticeViewModel) {
    // Non-numeric values fall back to 0 done and 1 total. For example, speed "30" and total "120"
    // give a bar ratio of 0.25.
    val progress = detail.summary.speed.toIntOrNull() ?: 0
    val total = detail.summary.total.toIntOrNull() ?: 1
    // Guards the division when the parsed total is 0 or negative.
    val ratio = if (total > 0) progress.toFloat() / total else 0f
    Column(modifier = modifier.background(ColorPalette.cardBackground(), RoundedCornerShape(12.dp)).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(R.mipmap.ic_practice_logo), contentDescription = "", modifier = Modifier.size(32.dp))
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text(text = detail.info.name, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        ProgressBar(modifier = Modifier.fillMaxWidth(), progress = ratio, progressColor = ColorPalette.primary(), trackColor = ColorPalette.secondary(), height = 3.dp)
        Spacer(modifier = Modifier.height(8.dp))
        Row {
            Text(text = stringResource(R.string.learning_progress), color = ColorPalette.textSecondary(), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = "$progress", color = ColorPalette.primary(), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(text = "/$total", color = ColorPalette.textPrimary(), fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** 下拉刷新与重试共用：先重置状态再重新拉取题库详情。 */
private fun refreshAll(viewModel: PracticeViewModel) {
    viewModel.resetState()
    viewModel.refreshQuestionSetDetail()
}
