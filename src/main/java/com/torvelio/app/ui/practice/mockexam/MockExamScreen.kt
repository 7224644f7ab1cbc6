/*
 * Runs the mock exam page from the flows of MockExamViewModel: the exam info, the question id
 * order, the countdown, the answer cards and the loading flag. The pager follows idList and looks
 * each question up in info.questions by id, while the toolbar shows the time left as mm:ss.
 * CollectSubmitEvents and AutoSubmitWhenExpired are composed on every pass, ahead of the
 * empty-list branch. The answer sheet is a dialog opened and closed through sheetExpand.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torvelio.app.R
import com.torvelio.app.ui.components.CollectButton
import com.torvelio.app.ui.practice.QuestionPager
import com.torvelio.app.ui.widget.AnswerList
import com.torvelio.app.ui.widget.Toolbar
import dialog.rememberDialogState
import ui.colors.ColorPalette
import ui.widget.gradient.GradientButton
import utils.QuestionTypes

/** The seconds left on an exam's clock; -1 until the exam is loaded. */
internal fun State<Long>.getCountDownRemaining(): Long = value

/**
 * 模拟考试答题页：倒计时、题目、收藏、答题卡与交卷；时间到自动交卷，交卷后进入成绩页。
 * @param paperToken the started exam's token
 */
@Composable
fun MockExamScreen(paperToken: String, onBack: () -> Unit, onFinish: () -> Unit, onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    // Scoped to the activity, so the result screen reads the same instance after the exam page is
    // popped.
    val viewModel: MockExamViewModel = hiltViewModel(context as ViewModelStoreOwner)
    val info by viewModel.examInfoState.collectAsState()
    val ids by viewModel.idListState.collectAsState()
    // Kept as a State object rather than a delegate, so it can be passed to AutoSubmitWhenExpired
    // and read through getCountDownRemaining.
    val countDown = viewModel.countDownState.collectAsState()
    val cards by viewModel.answerCardsState.collectAsState()
    val loading by viewModel.loadingState.collectAsState()
    val resources = LocalResources.current
    val dialog = rememberDialogState()
    val scope = rememberCoroutineScope()
    // A plain MutableState, not a delegate, because scrollToItemAndCollapse receives the state
    // object itself.
    val sheetExpand = remember { mutableStateOf(false) }
    // With no keys, one MockExamMediaOpener is built per entry into composition and reused across
    // recompositions.
    val listener = remember { MockExamMediaOpener(context) }
    CollectSubmitEvents(viewModel, paperToken, onNavigate)
    AutoSubmitWhenExpired(countDown, viewModel, paperToken, resources, dialog)
    // System back calls onFinish, the same as the toolbar's back, not onBack.
    BackHandler { onFinish() }
    // Null ids become an empty list, which both sizes the pager and selects the loading or retry
    // view.
    val idList = ids.orEmpty()
    // The page count is a lambda read on demand, so the pager follows the size of idList once ids
    // arrive.
    val pagerState = rememberPagerState { idList.size }
    Column(Modifier.fillMaxSize().background(ColorPalette.background())) {
        // Negative values show as 00:00. For example, 125 seconds gives 125 / 60 = 2 and 125 % 60
        // = 5, shown as 02:05.
        Toolbar(center = {
            val left = countDown.getCountDownRemaining().coerceAtLeast(0)
            Text("%02d:%02d".format(left / 60, left % 60), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }, onBack = onFinish)
        // With no ids, this shows a spinner while loading, and otherwise a retry button that
        // fetches the exam again for paperToken. return@Column leaves only the Column, so the
        // dialog code below still runs.
        if (idList.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                if (loading) CircularProgressIndicator()
                else GradientButton(onClick = { viewModel.fetchMockExamInfo(paperToken) }, content = MockExamComposables.retryTextLambda)
            }
            return@Column
        }
        // getOrNull keeps an out-of-range page from throwing. The lookup then yields null, and the
        // header below receives nulls.
        val question = info?.questions?.get(idList.getOrNull(pagerState.currentPage))
        // Counts as collected only when the field is the string "1". Null or any other value
        // counts as not collected.
        val collected = question?.collected == "1"
        Column(Modifier.padding(horizontal = 16.dp)) {
            // The number shown is 1-based, so page 0 of 20 reads 1/20. The toggle requests the
            // opposite of the current flag and does nothing when there is no question id.
            QuestionProgress(
                QuestionTypes.toQuestionType(question?.qtype)?.iconResId(),
                (pagerState.currentPage + 1).toString(),
                idList.size.toString(),
                collected
            ) { question?.id?.let { viewModel.toggleCollect(it, !collected) } }
            Spacer(Modifier.height(16.dp))
        }
        Box(Modifier.weight(1f)) {
            // Pages follow the order of idList. The questions are passed as the map's values, or
            // an empty list while info is null.
            QuestionPager(
                pagerState,
                idList,
                info?.questions?.values?.toList().orEmpty(),
                isExamMode = true,
                hidesAnswers = true,
                mistakeQuestionCallbacks = viewModel,
                listener = listener
            )
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // getAnswerCards is requested as the sheet opens, so the dialog shows answerCardsState
            // as the cards arrive.
            OutlinedButton(onClick = {
                viewModel.getAnswerCards()
                sheetExpand.value = true
            }) { Text(stringResource(R.string.answer_sheet)) }
            Spacer(Modifier.width(16.dp))
            // A manual submit passes paperToken, resources and the same dialog state that
            // AutoSubmitWhenExpired receives to confirmAndSubmit.
            GradientButton(
                modifier = Modifier.weight(1f).height(50.dp),
                onClick = { viewModel.confirmAndSubmit(paperToken, resources, dialog, false) },
                content = MockExamComposables.submitPaperTextLambda
            )
        }
    }
    // Dismissing the dialog resets sheetExpand, which removes the dialog on the next composition.
    if (sheetExpand.value) {
        Dialog(onDismissRequest = { sheetExpand.value = false }) {
            Surface(shape = RoundedCornerShape(16.dp)) {
                Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    MockExamComposables.answerSheetTitleLambda()
                    Spacer(Modifier.height(12.dp))
                    // AnswerList gets the current page index. Picking a card passes the scope, the
                    // index and sheetExpand to scrollToItemAndCollapse.
                    AnswerList(cards, pagerState.currentPage) { pagerState.scrollToItemAndCollapse(scope, it, sheetExpand) }
                }
            }
        }
    }
}

/**
 * The current question's type, its number out of the total, and the collect toggle.
 */
@Composable
fun QuestionProgress(iconId: Int?, current: String, total: String, collected: Boolean, onCollect: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Without an icon id, both the image and its 12 dp gap are left out, so the counter starts
        // at the row's edge.
        if (iconId != null) {
            Image(painterResource(iconId), contentDescription = null, modifier = Modifier.height(20.dp))
            Spacer(Modifier.width(12.dp))
        }
        Text(current, color = ColorPalette.primary(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text("/$total", color = ColorPalette.textSecondary(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // The weighted spacer pushes the collect button to the end of the row.
        Spacer(Modifier.weight(1f))
        CollectButton(collected = collected, size = 24.dp, onClick = onCollect)
    }
}
