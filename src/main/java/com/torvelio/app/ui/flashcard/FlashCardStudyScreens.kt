/*
 * Runs two study rounds, easy flash and spaced repetition, each built from a shared top bar, a
 * swipeable card and rating buttons. Each screen takes the activity-scoped FlashCardViewModel for
 * settings and cached cards, plus its own round view model for order, counts and undo. Card
 * details that the round model emits on its flow are kept in a map by id and used before the
 * cache. A swipe and a button both run the same rate lambda, so both update the round in the same
 * order. When the round ends, the result screen replaces the study view.
 */
package com.torvelio.app.ui.flashcard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.PageBackground
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torvelio.app.R
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.ui.widget.BottomActionBtn
import com.torvelio.app.ui.widget.BottomActionBtn4EasyFlash
import com.torvelio.app.ui.widget.CommonIcon
import com.torvelio.app.ui.widget.ReviewRating
import com.torvelio.app.ui.widget.WeDropCard

/** Title row of a study round: back, progress, undo. */
@Composable
private fun StudyTopBar(progress: String, canUndo: Boolean, onBack: () -> Unit, onUndo: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CommonIcon(modifier = Modifier, icon = R.mipmap.ic_toolbar_back, onClick = { onBack() })
        Text(progress, Modifier.weight(1f), textAlign = TextAlign.Center)
        // Undo stays visible but is disabled when canUndo is false.
        TextButton(onClick = onUndo, enabled = canUndo) { Text("撤销") }
    }
}

/**
 * Flash study ("easy flash"): each card of [ids] is swiped or rated easy or forgotten until every
 * card is easy; the result shows the counts, and the forgotten ones can be studied again.
 */
@Composable
fun FlashCardEasyFlashScreen(
    ids: List<String>,
    onBack: () -> Unit,
    onFinish: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val context = LocalContext.current
    val setModel: FlashCardViewModel = hiltViewModel(context as ViewModelStoreOwner)
    val vm: FlashCardEasyFlashViewModel = hiltViewModel()
    val settings by setModel.settingsStore.settings.collectAsState()
    // The map lives across recompositions. Each emitted list overwrites entries by id, and cards
    // without an id are skipped.
    val details = remember { mutableStateMapOf<String, FlashcardResp>() }
    LaunchedEffect(Unit) { vm.updatesFlow.collect { list -> list.forEach { card -> card.id?.let { details[it] = card } } } }
    // This is keyed on ids, so a new id list reloads the round: it loads the cards, then updates
    // the remaining count, then prefetches nearby cards.
    LaunchedEffect(ids) {
        vm.loadCards(ids, setModel.collectionIdStateFlow.value)
        vm.updateRemainingCount()
        vm.fetchNearbyEasyCards()
    }
    val stats by vm.stats.collectAsState()
    BackHandler { onBack() }
    // The result shows only when the round has cards, so an empty round stays on the study view.
    // The early return skips the study layout.
    if (stats.showResult && vm.cardsSnapshot.isNotEmpty()) {
        FlashCardResultScreen4EasyFlash(
            FlashCardResult.EasyFlashStats(stats.easyCount, stats.hardCount, stats.easyPercent),
            onBack = onBack,
            onReview = { vm.selectPendingCards(); vm.fetchNearbyEasyCards() },
            onReset = { vm.clearSelection(); vm.updateRemainingCount(); vm.fetchNearbyEasyCards() },
        )
        return
    }
    // The rate lambda captures this index, so moveToNextCard starts from the card shown in this
    // composition.
    val index = vm.currentIndexState.intValue
    val current = vm.cardsSnapshot.getOrNull(index)
    // Swipes and buttons both go through here, in this order: record the rating, recount, advance,
    // prefetch.
    val rate = { id: String, rating: ReviewRating ->
        vm.updateCardState(id, rating)
        vm.updateRemainingCount()
        vm.moveToNextCard(index)
        vm.fetchNearbyEasyCards()
    }
    Column(Modifier.fillMaxSize().background(PageBackground).statusBarsPadding().navigationBarsPadding()) {
        // Progress shows selectedIndexState over totalCountState. After an undo the remaining
        // count is recomputed, just as after a rating.
        StudyTopBar("${vm.selectedIndexState.intValue}/${vm.totalCountState.intValue}", vm.canUndoState.value, onBack) { vm.undo(); vm.updateRemainingCount() }
        Box(Modifier.weight(1f).fillMaxWidth().padding(16.dp)) {
            WeDropCard(
                resp = current?.let { details[it.id] ?: setModel.cachedCard(it.id) },
                onClickListener = ImageClickOpener(context),
                onDrop = { id, rating -> rate(id, rating as ReviewRating) },
                flashcardSettings = settings,
                index = index,
            )
        }
        // The buttons show the hard and easy counts. A tap does nothing while there is no current
        // card.
        BottomActionBtn4EasyFlash(stats.hardCount, stats.easyCount, Modifier.fillMaxWidth()) { rating ->
            current?.let { rate(it.id, rating) }
        }
    }
}

/**
 * Spaced repetition: the cards of [ids] come round until each is rated easy; every rating is
 * recorded for the card, and the result shows how often each rating was given.
 */
@Composable
fun FlashCardSpacedRepetitionScreen(
    colId: String,
    ids: List<String>,
    onBack: () -> Unit,
    onFinish: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val context = LocalContext.current
    val setModel: FlashCardViewModel = hiltViewModel(context as ViewModelStoreOwner)
    val vm: FlashCardPracticeScreenViewModel = hiltViewModel()
    val settings by setModel.settingsStore.settings.collectAsState()
    val details = remember { mutableStateMapOf<String, FlashcardResp>() }
    // Only onTotalFinish sets this flag, and only restart clears it.
    var finished by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { vm.reportFlow.collect { list -> list.forEach { card -> card.id?.let { details[it] = card } } } }
    // Sets the cards, then starts the timer, then fetches the collection. A failed fetch is
    // ignored, and a null result leaves the collection unset.
    LaunchedEffect(ids) {
        vm.setCards(ids, colId)
        vm.startTimer()
        vm.fetchCollectionDetail(colId, { it?.let(vm::setCollection) }, {})
    }
    BackHandler { onBack() }
    if (finished) {
        FlashCardResultScreen4SpacedRepetition(
            FlashCardResult.SpacedRepetitionStats(vm.masteredCount.intValue, vm.fuzzyCount.intValue, vm.unknownCount.intValue),
            onBack = onBack,
            onRestart = {
                vm.setCards(ids, colId, force = true)
                vm.startTimer()
                finished = false
            },
        )
        return
    }
    val progress by vm.progress.collectAsState()
    val current = vm.cardsView.getOrNull(vm.currentIndex.intValue)
    // Each rating goes to rateCard. Its onFinish reports the card with the learned state that
    // learnedAfter gives for the rating, and onTotalFinish switches to the result. Nearby cards
    // are loaded after every rating.
    val rate = { id: String, rating: ReviewRating ->
        vm.rateCard(id, rating, onFinish = { vm.reportResult(id, learnedAfter(rating)) }, onTotalFinish = { finished = true })
        vm.loadNearbyCards()
    }
    Column(Modifier.fillMaxSize().background(PageBackground).statusBarsPadding().navigationBarsPadding()) {
        // The title shows progress.titleLeft over titleRight. Undo here only calls undoLast.
        StudyTopBar("${progress.titleLeft}/${progress.titleRight}", vm.canUndo.value, onBack) { vm.undoLast() }
        Box(Modifier.weight(1f).fillMaxWidth().padding(16.dp)) {
            WeDropCard(
                resp = current?.let { details[it.id] ?: setModel.cachedCard(it.id) },
                onClickListener = ImageClickOpener(context),
                onDrop = { id, rating -> rate(id, rating as ReviewRating) },
                flashcardSettings = settings,
                index = vm.currentIndex.intValue,
            )
        }
        // A tap does nothing while there is no current card.
        BottomActionBtn(Modifier.fillMaxWidth()) { rating -> current?.let { rate(it.id, rating) } }
    }
}
