/*
 * Runs a practice session as a pager with one question per page, backed by the activity-scoped
 * PracticeViewModel. DoPracticeScreen collects the view model's flows, asks it to load the id list
 * once, and lets QuestionPager draw each page from the collected questions. Each page change saves
 * progress, fetches that page's question and records the page index. Leaving the screen goes
 * through exitActivity or through finishEvent, and both store the current page before navigating.
 * An answer-sheet popup, shown only in PracticeModeOption mode, offers jumping to a question,
 * redoing the set, or finishing.
 */
package com.torvelio.app.ui.practice

import android.graphics.PointF

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.torvelio.app.R
import com.torvelio.app.data.resp.Question
import com.torvelio.app.ui.components.CollectButton
import com.torvelio.app.ui.imagepreview.ImagePreviewActivity
import com.torvelio.app.ui.other.MediaPlayerActivity
import com.torvelio.app.ui.practice.PracticeMode.PracticeModeOption
import com.torvelio.app.ui.practice.mockexam.MistakeQuestionCallbacks
import com.torvelio.app.ui.practice.widget.ChildQuestion
import com.torvelio.app.ui.practice.widget.PracticeTextListener
import com.torvelio.app.ui.practice.widget.QuestionParent
import com.torvelio.app.ui.widget.AnswerCardOperate as AnswerSheetBottomBar
import com.torvelio.app.ui.widget.AnswerList as AnswerSheetGrid
import com.torvelio.app.ui.widget.AnswerSheetHeader
import com.torvelio.app.ui.widget.CommonButton
import com.torvelio.app.ui.widget.CommonIcon
import com.torvelio.app.ui.widget.LoadingWithRotatingIcon as CommonLoadingIndicator
import com.torvelio.app.ui.widget.LoadingDialog
import com.torvelio.app.ui.widget.ProgressBar
import com.torvelio.app.ui.widget.Label as QuestionTypeTag
import com.torvelio.app.ui.widget.ToolBar
import com.torvelio.app.ui.widget.WePopup

import app.account.UserStore
import util.getQuestionTypeByCode
import ui.colors.ColorPalette
import dialog.rememberDialogState
import dialog.show
import question.QuestionType

import kotlinx.coroutines.launch

@Composable
fun DoPracticeScreen(
    questionsIdFullList: List<String>,
    onBack: () -> Unit,
    pageType: PracticeMode,
    initPageIndex: Int,
    qtype: String,
    navigation: (String) -> Unit,
    navigationWithPop: (String) -> Unit
) {
    // The activity's instance holds the open set and its questions, which the result page reads too.
    val viewModel = hiltViewModel<PracticeViewModel>(LocalContext.current as ViewModelStoreOwner)
    val activity = LocalContext.current
    val scope = rememberCoroutineScope()
    val dialogState = rememberDialogState()
    val questionIdList by viewModel.questionIds.collectAsState()
    val questions by viewModel.questionItems.collectAsState()
    var showRedoFlow by remember { mutableStateOf(false) }
    val answerSheetItems by viewModel.answerSheetItems.collectAsState()
    viewModel.answers.collectAsState()
    val practiceDetail by viewModel.practiceDetail.collectAsState()
    val userInfo by UserStore.loginUserInfo.collectAsState()
    val isAdmin = !practiceDetail?.info?.uid.isNullOrBlank()
            && !userInfo.uid.isNullOrBlank()
            && practiceDetail?.info?.uid == userInfo.uid

    // Sends media taps from question content to full-screen activities: images to
    // ImagePreviewActivity, and both audio and video to MediaPlayerActivity, each with the tapped
    // url.
    val textListener = object : PracticeTextListener {
        override fun onImageClick(url: String) {
            //预览图片
            ImagePreviewActivity.start(activity, url)
        }

        override fun onAudioClick(url: String) {
            MediaPlayerActivity.start(activity, url)
        }

        override fun onVideoClick(url: String) {
            MediaPlayerActivity.start(activity, url)
        }
    }

    // An empty id list still gives the pager one page, so the division at progress never divides
    // by zero: with no ids, size is 1 and the counter reads "/1".
    val size = if (questionIdList.isNotEmpty()) questionIdList.size else 1
    // While ids are still loading, the pager starts at page 0, because a single-page pager has no
    // later page. The real start page is applied by the effect that waits for a non-empty list.
    val initPageIndexSel = if (questionIdList.isNotEmpty()) initPageIndex else 0
    // 页面加载后加载题目
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the screen enters composition. It passes the
        // caller's initPageIndex unchanged.
        viewModel.loadIdsFullList(questionsIdFullList, pageType, initPageIndex)
    }

    // 跟踪是否已经初始化过分页，避免重复执行
    var hasScrolledToInitPage by remember { mutableStateOf(false) }

    // initialPage is only read when the state is first created. The page-count lambda reads size
    // on each call, so the pager grows once the ids arrive.
    val pagerState = rememberPagerState(initialPage = initPageIndexSel) { size }

    LaunchedEffect(Unit) {
        // Collects for the screen's whole lifetime. Each route gets the question type appended, so
        // route "result" with qtype "3" navigates to "result/3". The page index is stored first so
        // the view model still holds the position after this screen is popped.
        viewModel.finishEvent.collect { route ->
            viewModel.setCurrentPage(pagerState.currentPage)
            navigationWithPop("$route/$qtype")
        }
    }
    // Fires when the list turns non-empty. After the jump, the flag keeps this from scrolling
    // again and pulling the user back. A start index of 0 needs no scroll, so the flag stays false
    // in that case.
    LaunchedEffect(questionIdList.isNotEmpty(), hasScrolledToInitPage) {
        if (questionIdList.isNotEmpty() && !hasScrolledToInitPage && initPageIndex > 0) {
            pagerState.scrollToPage(initPageIndex)
            hasScrolledToInitPage = true
        }
    }
    // System back takes the same exit path as the toolbar back arrow.
    BackHandler {
        exitActivity(viewModel, pagerState, onBack)
    }
    // Reruns whenever currentPage changes. saveProgress is called before setCurrentPage records
    // the new index.
    LaunchedEffect(pagerState.currentPage) {
        viewModel.saveProgress()
        viewModel.fetchQuestion(pagerState.currentPage)
        viewModel.setCurrentPage(pagerState.currentPage)
    }
    // Resolves the question shown on the current page through the id list. A null result leaves
    // the title blank, hides the continue button and makes the collect tap do nothing.
    val question = viewModel.getQuestion(viewModel.getQuestionId(pagerState.currentPage))
    val typeNameRes = getQuestionTypeByCode(question?.qtype)?.nameRes
    // A3 类题目显示父题型名称，其余显示题型名称
    val title = if (question?.parent_qtype == QuestionType.A3.code) {
        stringResource(QuestionType.A3.nameRes)
    } else if (typeNameRes != null) {
        stringResource(typeNameRes)
    } else {
        ""
    }
    // One-based fraction of pages reached. For example, page index 2 of 10 gives (2 + 1) / 10 =
    // 0.3.
    val progress = (pagerState.currentPage + 1).toFloat() / size
    val toggleState = remember { mutableStateOf(false) }
    val isLoading by viewModel.isLoading.collectAsState()
    // Drawn on top of the screen for as long as isLoading is true.
    if (isLoading) {
        LoadingDialog()
    }
    Box {
        Column(modifier = Modifier.background(ColorPalette.pageBackground)) {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                ToolBar(
                    title = {},
                    actions = {
                        if (pageType is PracticeModeOption) {
                            // Opens the answer-sheet popup and asks the view model for the sheet
                            // items of this question type.
                            CommonIcon(
                                Modifier,
                                R.mipmap.ic_answer_card,
                                onClick = {
                                    showRedoFlow = true
                                    viewModel.loadAnswerSheet(qtype)
                                }
                            )
                        }
                    },
                    onBack = { exitActivity(viewModel, pagerState, onBack) }
                )
            }
            // Everything below the toolbar, including the answer-sheet popup, is composed only
            // when isReady() returns true.
            if (viewModel.isReady()) {
                Box {
                    Column {
                        Spacer(modifier = Modifier.height(25.dp))
                        Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                            if (title.isNotBlank()) {
                                QuestionTypeTag(Modifier, title, ColorPalette.primary, Color.White)
                                Spacer(modifier = Modifier.width(12.dp))
                            }
                            // Shows the one-based page number, followed by the total page count.
                            Text(
                                text = (pagerState.currentPage + 1).toString(),
                                color = ColorPalette.primary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 24.sp
                            )
                            Text(
                                text = "/$size",
                                color = ColorPalette.textSecondary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 24.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // The collected flag is the string "1". A tap sends the opposite of
                            // the current state for this question's id, and does nothing when
                            // there is no question.
                            CollectButton(
                                collected = question?.collected == "1",
                                onClick = {
                                    val id = question?.id
                                    if (id != null) {
                                        val collected = question?.collected == "1"
                                        viewModel.collectQuestion(id, collected.not())
                                    }
                                }
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        ProgressBar(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            progress,
                            ColorPalette.primary,
                            ColorPalette.progressTrack,
                            3.dp,
                            true
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // weight(1f) gives the pager all height left under the header rows.
                        Box(modifier = Modifier.weight(1f)) {
                            // hidesAnswers = true reaches ChildQuestion as false. The view model
                            // is passed as MistakeQuestionCallbacks, so a left swipe on the last
                            // page calls its finishExam.
                            QuestionPager(
                                pagerState = pagerState,
                                idLookupList = questionIdList.map { it.questionId },
                                questions = questions,
                                isExamMode = false,
                                hidesAnswers = true,
                                isOwner = true,
                                mistakeQuestionCallbacks = viewModel,
                                listener = textListener
                            )
                        }
                    }
                    // 已作答时显示继续按钮
                    val answered = question?.result == "1" || question?.result == "2"
                    // Sits over the bottom of the pager and shows the continue button only when
                    // the current question's result is "1" or "2".
                    Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                        AnimatedVisibility(
                            visible = answered,
                            modifier = Modifier,
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            CommonButton(
                                R.string.continue_to_learn,
                                onClick = {
                                    if (!pagerState.isScrollInProgress) {
                                        // Taps during a scroll are ignored, so a quick double tap
                                        // cannot skip a page. On the last page the tap finishes
                                        // the practice instead: with pageCount 10 and current page
                                        // 9, finishPractice is called.
                                        if (pagerState.currentPage < pagerState.pageCount - 1) {
                                            // 滚动到下一页
                                            scope.launch {
                                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                            }
                                        } else {
                                            viewModel.finishPractice()
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
                // Visibility follows showRedoFlow. Dismissing the popup sets it back to false.
                WePopup(
                    visible = showRedoFlow,
                    fillWidth = true,
                    onDismissRequest = { showRedoFlow = false }
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .navigationBarsPadding(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        ToolBar(
                            title = {},
                            actions = {
                                CommonIcon(
                                    Modifier,
                                    R.mipmap.ic_close,
                                    onClick = {
                                        scope.launch {
                                            showRedoFlow = false
                                        }
                                    }
                                )
                            },
                            onBack = null,
                            height = 58.dp,
                            horizontalPadding = 16.dp,
                            showDivider = false
                        )
                        AnswerSheetHeader()
                        // Gets the sheet items and the current page. Picking an index jumps there
                        // without animation and then closes the popup.
                        AnswerSheetGrid(answerSheetItems, pagerState.currentPage) { index ->
                            scope.launch {
                                pagerState.scrollToPage(index)
                                showRedoFlow = false
                            }
                        }
                        HorizontalDivider(thickness = 0.5.dp, color = ColorPalette.divider)
                        // Strings are resolved here because stringResource is composable and
                        // cannot be called inside the click lambdas below.
                        val redoConfirm = stringResource(R.string.redo_confirm)
                        val redoHint = stringResource(R.string.redo_hint)
                        val confirmText = stringResource(R.string.confirm)
                        val cancelText = stringResource(R.string.cancel)
                        // The first lambda closes the popup and asks for confirmation. Only after
                        // the user confirms does it call redo for this question type and then, in
                        // the same coroutine, jump back to the first page. The second lambda
                        // closes the popup and finishes the practice.
                        AnswerSheetBottomBar(
                            {
                                scope.launch {
                                    showRedoFlow = false
                                    dialogState.show(redoConfirm, redoHint, confirmText = confirmText, cancelText = cancelText) {
                                        scope.launch {
                                            viewModel.redo(qtype)
                                            pagerState.scrollToPage(0)
                                        }
                                    }
                                }
                            },
                            {
                                scope.launch {
                                    showRedoFlow = false
                                    viewModel.finishPractice()
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one page per id, finding each page's question by id in questions. It chooses the A3
 * parent layout or the single-question layout, and shows a loading indicator until the question is
 * present. It also turns a left swipe on the last page into a finishExam callback when not in exam
 * mode.
 */
@Composable
fun QuestionPager(
    pagerState: PagerState,
    idLookupList: List<String>,
    questions: List<Question>,
    isExamMode: Boolean = false,
    hidesAnswers: Boolean = true,
    isOwner: Boolean = true,
    mistakeQuestionCallbacks: MistakeQuestionCallbacks? = null,
    listener: PracticeTextListener? = null
) {
    val builder = remember { StringBuilder() }
    // All pages share these two points, and each gesture overwrites them, so they hold only the
    // latest touch's down and up positions.
    val downPoint = PointF(1.0f, 2.0f)
    val upPoint = PointF(1.0f, 2.0f)
    // One page on each side of the visible one is kept composed. Pages are keyed by question id,
    // so idLookupList must have an entry for every index the pager asks for.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        beyondViewportPageCount = 1,
        key = { index -> idLookupList[index] }
    ) { page ->
        val question = remember(page, questions) {
            questions.find { questionItem ->
                questionItem.id == (idLookupList.getOrNull(page) ?: "")
            }
        }
        // The parent layout is used only for A3 questions, and only when `isExamMode` is
        // false.
        val isParentQuestion = question?.parent_qtype == QuestionType.A3.code && !isExamMode
        question?.let {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // requireUnconsumed = false lets this see touches that the pager or the
                        // question content already consumed. A cancelled gesture returns with no
                        // action. A leftward move larger than touchSlop on the last page triggers
                        // finishExam: for example, down at x 600, up at x 500 and slop 20 gives
                        // 100 > 20.
                        awaitEachGesture {
                            val down = awaitFirstDown(requireUnconsumed = false)
                            downPoint.set(down.position.x, down.position.y)
                            val up = waitForUpOrCancellation() ?: return@awaitEachGesture
                            upPoint.set(up.position.x, up.position.y)
                            // 最后一页左滑时请求下一题
                            if (!isExamMode &&
                                pagerState.currentPage == pagerState.pageCount - 1 &&
                                downPoint.x - upPoint.x > viewConfiguration.touchSlop
                            ) {
                                mistakeQuestionCallbacks?.finishExam()
                            }
                        }
                    }
            ) {
                // Uses the parent layout only under the A3 and non-exam condition computed above.
                if (isParentQuestion) {
                    QuestionParent(
                        it,
                        hidesAnswers,
                        isOwner,
                        mistakeQuestionCallbacks,
                        listener = listener
                    )
                } else {
                    // `ChildQuestion` receives the inverse of `hidesAnswers`, while
                    // `QuestionParent` receives it unchanged.
                    ChildQuestion(
                        it,
                        !hidesAnswers,
                        isOwner,
                        isExamMode,
                        mistakeQuestionCallbacks,
                        listener
                    )
                }
            }
        } ?: Box {
            // Shown while the page's question is not yet in the list.
            CommonLoadingIndicator()
        }
    }
}

/*
* 退出
* */
fun exitActivity(practiceViewModel: PracticeViewModel, state: PagerState, onBack: () -> Unit) {

    // The view model is told about the exit and given the final page before the caller navigates
    // away.
    practiceViewModel.onExit()
    practiceViewModel.setCurrentPage(state.currentPage)

    onBack.invoke()
}

/** Opens or closes the answer sheet, which holds the redo action. */
internal fun updateRedoDialogVisible(sheetExpand: MutableState<Boolean>, visible: Boolean) {
    // Writes the flag directly: true shows the sheet and false hides it.
    sheetExpand.value = visible
}
