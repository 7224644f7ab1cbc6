/*
 * Builds the home screen: a background image, a slogan banner, one upload tile, and a "recently
 * studied" list, with a blurred strip pinned to the bottom and a loading overlay on top. Data
 * comes from MainViewModel.uiState and UserStore.userInfo. Each resume refreshes the user and,
 * when logged in, reloads home data through refreshHomeData. Uploading takes two steps: tapping
 * the tile opens a popup of upload types, and confirming a type stores it and launches the
 * document picker. The picker's result passes the uri and that type to viewModel.uploadFile, whose
 * callback opens the flashcard or practice screen. The popup can also save a bundled sample
 * spreadsheet to a location the user picks.
 */
package com.torvelio.app.ui.main

import android.content.res.Resources
import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.rememberLifecycleOwner

import ui.widget.gradient.GradientButton

import com.torvelio.app.OpenDocumentContract
import com.torvelio.app.R
import com.torvelio.app.data.dao.RecentlyStudiedItemEntity
import com.torvelio.app.documentMimeTypes
import com.torvelio.app.ui.flashcard.MyFlashCardActivity
import com.torvelio.app.ui.practice.PracticeActivity
import com.torvelio.app.ui.widget.ClickableIcon
import com.torvelio.app.ui.widget.Item4Select
import com.torvelio.app.ui.widget.CommonHorizonalDivider as LineDivider
import com.torvelio.app.ui.widget.LoadingOverlay
import com.torvelio.app.ui.widget.PrimaryButton
import com.torvelio.app.ui.widget.SelectItem
import com.torvelio.app.ui.widget.SystemBarsEffect
import com.torvelio.app.ui.widget.WePopup

import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState

import dialog.show
import dialog.weDialogState
import dialog.show

import model.UploadType

import theme.accentColor
import theme.backGroundColor
import theme.hintColor
import theme.mainBackgroundColor
import theme.questionIconColor
import theme.titleColor
import theme.white

import app.account.UserStore
import app.account.requireLogin as checkLoginAndRun
import app.account.formatDate
import app.account.AuthUtils.isLoggedIn
import app.account.clickableWithoutRipple as noRippleClick
import util.showToastResource

// ========== 主界面Composable ==========
@Composable
fun MainScreen() {
    val context = LocalContext.current
    // The view model is scoped to the current context cast to ViewModelStoreOwner, so it lives in
    // that owner's store (normally the hosting activity). The cast throws ClassCastException when
    // the context is not such an owner.
    val viewModel: MainViewModel = hiltViewModel(context as ViewModelStoreOwner)
    val uiState by viewModel.uiState.collectAsState()
    val hazeState = rememberHazeState()
    val res = LocalResources.current
    // Collecting UserStore.userInfo makes this composable recompose whenever the stored user
    // changes.
    val userInfo by UserStore.userInfo.collectAsState()
    SystemBarsEffect()
    rememberLifecycleOwner()
    // The Unit key means the effect is registered once. Its body still runs on every ON_RESUME,
    // for example when returning from the practice or flashcard screen. onPauseOrDispose is
    // required by the API and does nothing here.
    LifecycleResumeEffect(Unit) {
        UserStore.refreshUserInfo()
        // isLoggedIn() is read at resume time, after refreshUserInfo has been called, so home data
        // loads only when that check passes at that moment.
        if (isLoggedIn()) {
            refreshHomeData(viewModel, res)
        }
        onPauseOrDispose {}
    }

    // The result callback is empty. The launcher is only handed to checkLoginAndRun in the two
    // upload paths below.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) {}

    // rememberSaveable keeps the chosen type across activity recreation while the external picker
    // is in front. This requires UploadType to be storable in a Bundle. The value is set just
    // before the picker launches and cleared after a handled pick.
    var selectedUploadType by rememberSaveable { mutableStateOf<UploadType?>(null) }

    // Both a uri and a pending type are needed. A cancelled pick returns a null uri, which leaves
    // selectedUploadType as it was until the next confirm overwrites it.
    val documentPickerLauncher = rememberLauncherForActivityResult(
        contract = OpenDocumentContract()
    ) { uri: Uri? ->
        if (uri != null && selectedUploadType != null) {
            // The !! holds because the null check is on the line above, in the same callback. On
            // success this callback shows a toast, reloads the recent list so the new item shows
            // up, and then routes by the returned type.
            viewModel.uploadFile(uri, context.contentResolver, selectedUploadType!!) { id, type ->
                R.string.parse_success.showToastResource()
                viewModel.getRecentlyStudiedList()
                // Flashcards opens MyFlashCardActivity. Every other type opens PracticeActivity.
                // Both receive the id returned by the upload.
                if (type == UploadType.Flashcards) {
                    MyFlashCardActivity.start(context, id)
                } else {
                    PracticeActivity.start(context, id)
                }
            }
            // The reset runs right after uploadFile is called, not inside its callback. This is
            // safe for the upload because uploadFile has already received the type as an argument.
            selectedUploadType = null
        }
    }

    // Plain remember, unlike selectedUploadType, so an open popup is not restored after
    // recreation.
    var uploadTypePopupVisible by remember { mutableStateOf(false) }
    val weDialogState = weDialogState()
    val scrollState = rememberScrollState()

    Surface(color = mainBackgroundColor) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The image is the first child of the Box, so it is drawn behind the scrolling column.
            // Only its width is constrained.
            Image(
                painter = painterResource(id = R.mipmap.img_main_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds,
            )
            // The column is the haze source, so the bottom overlay blurs whatever this column
            // draws beneath it. The column scrolls, so content can run past the screen height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .hazeSource(state = hazeState)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The status bar inset plus 12dp, then 27dp more, keeps the slogan below the
                // status bar.
                Spacer(
                    modifier = Modifier
                        .statusBarsPadding()
                        .height(12.dp)
                )

                Spacer(modifier = Modifier.height(27.dp))

                // Slogan 口号
                Slogan()

                Spacer(modifier = Modifier.height(9.dp))

                // The tile has two entry points. Tapping the tile leads to the upload-type popup.
                // Its question-mark icon shows the upload rules in a dialog.
                UploadOperateAreaNew(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    onUploadClick = { action ->
                        when (action) {
                            ActionItem.UploadAction -> {
                                // The popup is opened only from the block passed to
                                // checkLoginAndRun, along with true, the context and
                                // cameraLauncher. Whether and when that block runs is decided
                                // inside checkLoginAndRun.
                                checkLoginAndRun(
                                    true,
                                    context,
                                    cameraLauncher
                                ) {
                                    uploadTypePopupVisible = true
                                }
                            }
                        }
                    },
                    onSecondaryClick = { action ->
                        when (action) {
                            ActionItem.UploadAction -> {
                                // Both strings are resolved at click time from the LocalResources
                                // captured during composition.
                                val content = res.getString(R.string.upload_rules)
                                val ok = res.getString(R.string.ok)
                                // The arguments are positional: the rules text, the confirm label,
                                // an empty second label, null, and two callbacks that do nothing.
                                // What each slot means is set by show.
                                weDialogState.show(
                                    content,
                                    ok,
                                    "",
                                    null,
                                    {
                                    },
                                    {}
                                )
                            }

                            else -> {}
                        }
                    }
                )

                Spacer(Modifier.height(15.dp))

                // 最近学习模块（包含标题与内容）
                RecentlyStudiedModule(
                    state = uiState,
                    onItemClick = { viewModel.deleteRecentlyStudied(it) }
                )
                // Ends the scrollable content. The blurred overlay below is sized by
                // MainBottomSpacer(true).
                MainBottomSpacer()
            }

            // 悬浮在底部的半透明模糊层
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .hazeEffect(
                        state = hazeState,
                        style = HazeStyle.Unspecified.copy(blurRadius = 4.dp)
                    )
            ) {
                // The overlay Box has no height of its own, so this spacer sets it. hazeEffect
                // then blurs the column underneath with a 4dp radius, on top of an otherwise
                // unspecified style.
                MainBottomSpacer(true)
            }
        }
    }

    // The popup is declared outside the Surface and is shown while uploadTypePopupVisible is true.
    // Dismissing it, or tapping its close icon, sets the flag back to false.
    WePopup(
        show = uploadTypePopupVisible,
        onDismissRequest = { uploadTypePopupVisible = false },
        enableHaptic = false
    ) {
        // On confirm, the popup is closed first. checkLoginAndRun then decides whether the
        // document picker is launched.
        UploadTypeSelector(
            onDismiss = { uploadTypePopupVisible = false },
            onConfirm = { type ->
                uploadTypePopupVisible = false
                checkLoginAndRun(true, context, cameraLauncher) {
                    // The type must be stored before launching, because the picker's result
                    // arrives in a separate callback that reads it back. documentMimeTypes limits
                    // which files the picker offers.
                    selectedUploadType = type
                    documentPickerLauncher.launch(documentMimeTypes)
                }
            }
        )
    }

    // 加载蒙层（覆盖在界面上方）
    if (uiState.isLoading) {
        // Composed last, so it sits above the screen content while uiState.isLoading is true,
        // showing uiState.loadingMsg.
        LoadingOverlay(
            text = uiState.loadingMsg
        )
    }
}

/**
 * Runs on each resume while logged in. It starts four view model loads in this fixed order, and
 * only initResources receives the Resources.
 */
private fun refreshHomeData(viewModel: MainViewModel, resources: Resources) {
    viewModel.getRecentlyStudiedList()
    viewModel.initResources(resources)
    viewModel.loadProfile()
    viewModel.getGoldCoinInfo()
}

/**
 * Has two separate click targets. The close icon at the top end calls onClick. Tapping anywhere
 * else on the card, or its Continue button, calls onSecondaryClick.
 */
@Composable
private fun RecentlyStudiedCard(
    modifier: Modifier,
    title: String,
    iconRes: Int,
    items: List<String>,
    onClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    val itemColor = remember { white }
    val cardBackgroundColor = backGroundColor
    val cardCornerRadius = 21.dp
    Surface(
        modifier = modifier.noRippleClick {
            onSecondaryClick()
        },
        shape = RoundedCornerShape(cardCornerRadius),
        color = cardBackgroundColor
    ) {
        Box {
            // The 28dp close button sits at the top-end corner with 4dp padding, so it reaches
            // 32dp in from the edge.
            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .size(28.dp),
            ) {
                Icon(
                    painter = painterResource(R.mipmap.ic_close),
                    contentDescription = null,
                    tint = white,
                )
            }
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                //标题、图标
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = "",
                        modifier = Modifier.size(36.dp)
                    )
                    Spacer(Modifier.width(7.dp))
                    // weight(1f) lets the title take the space left after the 36dp icon and 7dp
                    // gap. The 32dp end padding matches the close button's 4dp padding plus its
                    // 28dp size, so the text never runs under the button. Titles longer than 3
                    // lines end in an ellipsis.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f).padding(end = 32.dp),
                        color = titleColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 24.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }
                Spacer(Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                    ) {
                        // Each entry becomes a row with a 5dp dot. The 3dp spacer goes only before
                        // the second and later rows, so two items produce row, 3dp gap, row.
                        items.forEachIndexed { index, item ->
                            if (index != 0) {
                                Spacer(modifier = Modifier.height(3.dp))
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(
                                    modifier = Modifier
                                        .size(5.dp)
                                        .background(itemColor, CircleShape)
                                )
                                Spacer(modifier = Modifier.width(5.dp))
                                Text(
                                    text = item,
                                    color = itemColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 15.sp,
                                )
                            }
                        }
                    }
                    // The button reuses onSecondaryClick, so it does the same thing as tapping the
                    // card body.
                    GradientButton(
                        onClick = onSecondaryClick,
                    ) {
                        Text(text = stringResource(R.string.continue_str))
                    }
                }
            }
        }
    }
}

/**
 * Turns each RecentlyStudiedItemEntity into a card, with 12dp between cards and 24dp side margins.
 */
@Composable
private fun RecentlyStudiedList(
    list: List<RecentlyStudiedItemEntity>,
    onItemClick: (String) -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        list.forEachIndexed { index, item ->
            val count = item.questionCount.toIntOrNull() ?: 0
            // questionCount is a string, and toIntOrNull turns anything non-numeric into 0: "12"
            // gives 12, while "abc" gives 0. Only UploadType.Questions.value gets the question
            // wording and icon. Every other type value, including unknown ones, is labelled, drawn
            // and opened as flashcards.
            val countText = if (item.type == UploadType.Questions.value) {
                "${count}道试题"
            } else {
                "${count}张闪卡"
            }
            // The two bullet lines are the count text and item.time passed through formatDate. The
            // close icon hands item.collectionId up to onItemClick. The card and its button open
            // the matching activity with that same id.
            RecentlyStudiedCard(
                modifier = Modifier.fillMaxWidth(),
                title = item.name,
                iconRes = if (item.type == UploadType.Questions.value) R.mipmap.ic_question2 else R.mipmap.ic_flashcard2,
                items = listOf(
                    countText,
                    formatDate(item.time, false)
                ),
                onClick = { onItemClick(item.collectionId) },
                onSecondaryClick = {
                    if (item.type == UploadType.Questions.value) {
                        PracticeActivity.start(context, item.collectionId)
                    } else {
                        MyFlashCardActivity.start(context, item.collectionId)
                    }
                }
            )
        }
    }
}

/**
 * Both branches draw the same header. A non-empty list adds 12dp, the cards, and 32dp below. An
 * empty list shows a 100dp placeholder image and a hint line, followed by 36dp.
 */
@Composable
private fun RecentlyStudiedModule(
    state: MainViewModel.State,
    onItemClick: (String) -> Unit,
) {
    val recentlyStudiedList = state.recentlyStudiedList

    if (recentlyStudiedList.isNotEmpty()) {
        Text(
            text = stringResource(R.string.recently_studied),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = titleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 26.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
        RecentlyStudiedList(
            list = recentlyStudiedList,
            onItemClick = onItemClick
        )
        Spacer(modifier = Modifier.height(32.dp))
    } else {
        Text(
            text = stringResource(R.string.recently_studied),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = titleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 26.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Image(
            painter = painterResource(R.mipmap.img_empty),
            contentDescription = "",
            modifier = Modifier.size(100.dp)
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.no_recent_study_records),
            color = hintColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp,
        )
        Spacer(modifier = Modifier.height(36.dp))
    }
}

@Composable
private fun Slogan() {
    // Remembered once and then copied with a 14sp size and 20sp line height for the slogan text.
    val titleStyle = remember {
        TextStyle(
            color = white,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 18.sp
        )
    }
    // Modifier order matters here. The outer 24dp padding becomes a margin, the rounded background
    // at 40% alpha is drawn inside it, and the 16dp padding after it insets the content within
    // that background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .background(backGroundColor.copy(alpha = 0.4f), RoundedCornerShape(21.dp))
            .padding(16.dp),
    ) {
        // offset moves only where the icon is drawn, 20dp lower. The row's measured height is
        // unchanged, so the icon can shift without enlarging the banner.
        Icon(
            painter = painterResource(R.mipmap.ic_spark),
            contentDescription = "",
            modifier = Modifier
                .size(21.dp)
                .offset(y = 20.dp),
            tint = accentColor,
        )
        Spacer(modifier = Modifier.width(3.dp))
        Text(
            text = stringResource(R.string.home_slogan),
            style = titleStyle.copy(fontSize = 14.sp, lineHeight = 20.sp),
        )
    }
}

//上传操作区
@Composable
private fun UploadOperateAreaNew(
    modifier: Modifier,
    onUploadClick: (ActionItem) -> Unit,
    onSecondaryClick: (ActionItem) -> Unit,
) {
    // With a single entry and weight(1f), the tile takes the full row width. The 9dp spacer
    // applies only between tiles, from the second tile onward.
    val actions = listOf(
        ActionItem.UploadAction
    )

    Row(
        modifier = modifier
    ) {
        actions.forEachIndexed { index, item ->
            if (index != 0) {
                Spacer(modifier = Modifier.width(9.dp))
            }
            UploadOperateBtn(
                modifier = Modifier.weight(1f),
                item = item,
                onClick = {
                    onUploadClick(item)
                },
                onSecondaryClick = if (item != null) {
                    { onSecondaryClick(item) }
                } else null
            )
        }
    }
}

//上传操作按钮
@Composable
fun UploadOperateBtn(
    modifier: Modifier,
    item: ActionItem,
    onClick: () -> Unit,
    onSecondaryClick: (() -> Unit)? = null,
) {
    val titleStyle = remember {
        TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp
        )
    }
    // The whole tile reacts to taps without a ripple and calls onClick. The question icon is laid
    // over its bottom-end corner.
    Box(
        modifier = modifier
            .background(backGroundColor, RoundedCornerShape(12.dp))
            .noRippleClick {
                onClick()
            }
    ) {
        // The asymmetric padding, 22dp on top and 30.5dp below, surrounds a 41dp icon, a 4.5dp gap
        // and the title. The column is centred in the tile.
        Column(
            modifier = Modifier
                .padding(
                    PaddingValues(
                        top = 22.dp,
                        bottom = 30.5.dp
                    )
                )
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(item.iconRes),
                contentDescription = "",
                modifier = Modifier.size(41.dp)
            )
            Spacer(modifier = Modifier.height(4.5.dp))
            Text(
                text = stringResource(item.titleRes),
                color = item.color,
                style = titleStyle
            )
        }
        // The question-mark icon is composed only when onSecondaryClick is non-null. Tapping it
        // invokes that callback.
        onSecondaryClick?.let {
            Icon(
                painter = painterResource(R.mipmap.ic_question),
                contentDescription = "question",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(4.dp)
                    .size(18.dp)
                    .noRippleClick {
                        it()
                    },
                tint = questionIconColor
            )
        }
    }
}

/**
 * 上传类型选择界面
 */
@Composable
private fun UploadTypeSelector(
    onDismiss: () -> Unit,
    onConfirm: (UploadType) -> Unit,
) {
    val context = LocalContext.current
    // The ids 0 and 1 are the values selectedType holds and that the Continue button maps to
    // UploadType. selectedType starts at 0, so flashcards are preselected.
    val uploadTypes = listOf(
        Item4Select(0, R.mipmap.ic_flashcard2, R.string.flashcards, R.string.ai_extracts_content_flashcards),
        Item4Select(1, R.mipmap.ic_question2, R.string.questions, R.string.ai_extracts_content_online_test_questions),
    )
    var selectedType by remember { mutableStateOf(0) }
    val titleStyle = remember {
        TextStyle(
            color = white,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 18.sp
        )
    }

    // Sample file to copy
    var fileName by remember { mutableStateOf<String?>(null) }

    // CreateDocument launcher for target selection
    val mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    // CreateDocument asks the user where to save an .xlsx file. fileName is copied to a local and
    // cleared first, so a stale name cannot leak into a later result. A null uri, meaning the user
    // cancelled, does nothing further.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument(mimeType)
    ) { uri: Uri? ->
        val sampleFileName = fileName
        fileName = null
        if (uri != null && sampleFileName != null) {
            // 1. 读取 assets 样例文件
            val result = kotlin.runCatching {
                // The sample is streamed from the app's assets into the chosen uri. Both streams
                // are closed by use, even if the copy throws.
                context.assets.open(sampleFileName).use { input ->
                    // 2. 写入用户选择的 Uri
                    context.contentResolver.openOutputStream(uri)?.use { output ->
                        input.copyTo(output)
                    }
                }
                // This line is inside runCatching, so the success toast appears only when opening
                // and copying threw nothing.
                R.string.save_success.showToastResource()
            }
            // Any exception from the asset, the output stream or the copy leads to this failure
            // toast instead.
            if (result.isFailure) {
                R.string.upload_fail_please_try_again.showToastResource()
            }
        }
    }

    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        color = backGroundColor
    ) {
        // The navigation bar inset keeps the Continue button above the system navigation bar at
        // the bottom of the sheet.
        Column(
            modifier = Modifier
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header is a fixed 56dp high. The title is centred, and the close icon sits at
            // the end, inside 31dp of side padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 31.dp)
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = titleColor,
                    text = stringResource(R.string.choose_what_to_generate),
                )
                Box(
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    ClickableIcon(
                        modifier = Modifier,
                        iconRes = R.mipmap.ic_close,
                        tint = Color.White,
                        onClick = { onDismiss() }
                    )
                }
            }

            LineDivider()

            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 选项列表
                uploadTypes.forEach { option ->
                    val isSelected = option.id == selectedType
                    // Tapping an option only changes the local selectedType. Nothing is reported
                    // outward until Continue is pressed.
                    SelectItem(
                        data = option,
                        selected = isSelected,
                        onClick = { selectedType = option.id }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.file_type_support),
                style = titleStyle
            )
            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )
            // The "view sample" link picks the asset by the current selection: 0 gives
            // sample_flashcard.xlsx, and anything else gives sample_question.xlsx. That name also
            // serves as the suggested file name passed to launch.
            Text(
                text = stringResource(R.string.view_sample_document),
                modifier = Modifier
                    .noRippleClick {
                        // Choose sample file and prompt user for target location
                        val sampleName = if (selectedType == 0) {
                            "sample_flashcard.xlsx"
                        } else {
                            "sample_question.xlsx"
                        }
                        // Stored before launching, because the CreateDocument result callback
                        // above reads this state to know which asset to copy.
                        fileName = sampleName
                        launcher.launch(sampleName)
                    },
                style = titleStyle.copy(color = accentColor)
            )

            Spacer(
                modifier = Modifier
                    .height(24.dp)
            )

            // 确认按钮
            PrimaryButton(
                titleId = R.string.continue_str,
                onClick = {
                    val type = when (selectedType) {
                        // Maps the selection id back to an upload type, mirroring the ids in
                        // uploadTypes: 0 is Flashcards and 1 is Questions.
                        0 -> UploadType.Flashcards
                        1 -> UploadType.Questions
                        else -> null
                    }
                    if (type != null) {
                        // Only a non-null type reaches onConfirm. Since selectedType is only ever
                        // set to 0 or to an option id of 0 or 1, every press produces a type.
                        onConfirm(type)
                    }
                }
            )
        }
    }
}
