/*
 * Shows one flash-card collection: its title-bar menu, a card carousel, tab and filter controls
 * over the paged card list, and a button that opens a study-mode picker. The screen reads
 * everything from a FlashCardViewModel and sends user actions back to it; most actions first pass
 * through requireLogin. A single TtsManager is shared by every list row through the
 * playingAudioPath state, which the rows set and the engine callbacks advance or clear. Picking a
 * study mode encodes the collection's cards as JSON and passes them in the navigation route. The
 * filter helpers at the end turn a status string into a label, colour or LearnStatus.
 */
package com.torvelio.app.ui.flashcard

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LifecycleResumeEffect

import ui.colors.ColorPalette

import com.torvelio.app.R
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.ui.widget.AutoFocusTextField
import com.torvelio.app.ui.widget.CommonEmptyPlaceHolder
import com.torvelio.app.ui.widget.CommonEmptyPlaceHolderRetry
import com.torvelio.app.ui.widget.CommonIconTinted
import com.torvelio.app.ui.widget.CommonTitleBar
import com.torvelio.app.ui.widget.FlashCardCarousel
import com.torvelio.app.ui.widget.MoreMenuItem as IconMenuItem
import com.torvelio.app.ui.widget.Item4Select
import com.torvelio.app.ui.widget.LoadingWithRotatingIcon
import com.torvelio.app.ui.widget.NotchShape
import com.torvelio.app.ui.widget.SelectItem
import com.torvelio.app.ui.widget.CommonHorizonalDivider as ShareAndRenameDummy
import com.torvelio.app.ui.widget.TitleBarMoreItem
import com.torvelio.app.ui.widget.TitleBarMoreMenu
import com.torvelio.app.ui.widget.WePopup
import com.torvelio.app.ui.widget.commonBottomButton

import app.account.UserStore
import app.account.clickableWithoutRipple
import app.account.requireLogin
import util.showToastResource
import app.account.showToastText

import dialog.DialogType
import dialog.show
import dialog.rememberDialogState

import java.util.Collections

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import app.navigation.NavRoute

import app.paging.LoadState

import app.speech.TtsManager

import theme.ThemeColors

/**
 * Lays the page out as a title bar, a pull-to-refresh area that takes the remaining height, and a
 * bottom learning button shown only once details have loaded. The study-mode popup sits outside
 * the Surface and is driven by showSheet. Back from the title bar calls onFinish; the onBack
 * parameter is not called here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FlashCardSetDetailScreen(
    onBack: () -> Unit, onFinish: () -> Unit, navigation: (String) -> Unit
) {
    val context = LocalContext.current
    // The view model is scoped to whatever ViewModelStoreOwner the current Context is, not to the
    // navigation entry, so other screens using the same owner get the same instance. The cast
    // throws if the Context is not a ViewModelStoreOwner.
    val viewModel: FlashCardViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val flashcardDetailUiState by viewModel.detailStateFlow.collectAsState()
    // Read through property delegation rather than collectAsState; it supplies the collection id
    // used by the share route, the list rows and the spaced-repetition route, and may be null or
    // blank.
    var flashCardCollectionRespId by viewModel.collectionIdStateFlow
    val collectionDetail by viewModel.collectionDetailFlow.collectAsState()
    val collectingFlow by viewModel.collectingFlow.collectAsState()
    var showMoreMenu by remember { mutableStateOf(false) }
    val dialogState = rememberDialogState()
    val refreshing by viewModel.refreshingState
    val pullRefreshState = rememberPullToRefreshState()
    val cardList by viewModel.allCardsPageFlow.collectAsState()
    val cardList4Learning by viewModel.collectedCardsPageFlow.collectAsState()
    val renderedQuestions by viewModel.renderedQuestionsFlow.collectAsState()
    val renderedAnswers by viewModel.renderedAnswersFlow.collectAsState()
    // Pictures tapped in the rendered rows and carousel cards open from this activity.
    LaunchedEffect(context) { viewModel.imageClickListener = ImageClickOpener(context) }
    // One speech engine per screen instance; it is shut down by the Unit-keyed effect below when
    // the screen leaves composition.
    val ttsManager = remember { TtsManager(context) }
    // Holds the entry waiting to be spoken or being spoken; null means nothing is queued. The list
    // rows write it through onPlayingAudioChange.
    var playingAudioPath by remember { mutableStateOf<AudioPlayback?>(null) }
    DisposableEffect(ttsManager) {
        // Once the engine is ready, speak the pending entry if it has not started yet
        ttsManager.setOnReadyListener {
            // Copied into a local val because a delegated property cannot be smart-cast after the
            // null check.
            val audioPath = playingAudioPath
            if (audioPath != null && !audioPath.isPlaying) {
                val rawText = audioPath.text
                // Speech starts only when three checks pass: the raw text is not blank, the
                // manager accepts it, and the text is still not blank after HTML is stripped. If
                // any check fails, control falls through and clears the pending entry.
                if (!rawText.isBlank() && ttsManager.canSpeak(rawText)) {
                    val plainText = TtsManager.htmlToPlainText(rawText)
                    if (!plainText.isBlank()) {
                        // isPlaying is set before speak so a later ready callback does not start
                        // the same entry a second time.
                        playingAudioPath = audioPath.copy(isPlaying = true)
                        ttsManager.speak(plainText)
                        return@setOnReadyListener
                    }
                }
            }
            // Reached when nothing is pending, the entry is already playing, or the text cannot be
            // spoken; in every such case the pending state is cleared.
            playingAudioPath = null
        }
        ttsManager.setOnErrorListener {
            // On an engine error the pending entry is dropped, so no row stays marked as playing,
            // and a toast is shown.
            playingAudioPath = null
            "音频加载失败，请重试".showToastText()
        }
        onDispose { }
    }
    DisposableEffect(Unit) { onDispose { ttsManager.shutdown() } }

    val userStore by UserStore.userInfo.collectAsState()
    val filterState by viewModel.filterStateFlow.collectAsState()
    val currentIsAll = filterState.currentIsAll
    val showFilter = filterState.showFilter
    viewModel.loadingFlow.collectAsState()
    val bannerList by viewModel.bannerListFlow.collectAsState()

    // The collection belongs to the signed-in user when both uids are present and equal
    val isSelf = if (!collectionDetail?.info?.uid.isNullOrBlank() && !userStore.uid.isNullOrBlank()) {
        collectionDetail?.info?.uid == userStore.uid
    } else {
        false
    }
    // A launcher with an empty result callback, needed only because requireLogin takes one.
    val emptyActivityResultLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    // Runs again whenever collectingFlow changes. When it turns true, both card lists are flagged
    // for a full reload before the detail is fetched again, so counts and lists stay in step.
    LaunchedEffect(collectingFlow) {
        if (collectingFlow) {
            viewModel.setNeedRefreshAll(true)
            viewModel.setNeedRefreshCollected(true)
            viewModel.loadDetail()
        }
    }

    // Calls refreshData each time the screen resumes, including when it first appears in a resumed
    // state; nothing needs undoing on pause.
    LifecycleResumeEffect(Unit) {
        viewModel.refreshData()
        onPauseOrDispose { }
    }
    val resource = LocalResources.current
    var showSheet by remember { mutableStateOf(false) }
    val containerColor = ColorPalette.surface()
    Surface(color = containerColor) {
        Column(modifier = Modifier.fillMaxSize()) {
            CommonTitleBar(
                title = { },
                actions = {
                    if (flashcardDetailUiState != DetailUiState.Success) return@CommonTitleBar
                    TitleBarMoreMenu(
                        expanded = showMoreMenu,
                        onExpandedChange = { expanded ->
                            requireLogin(true, context, emptyActivityResultLauncher) {
                                showMoreMenu = expanded
                            }
                        },
                    ) {
                        Column {
                            val shareUrl = collectionDetail?.info?.share_url
                            // The share entry appears only when the detail carries a non-blank
                            // share_url. Tapping it still needs a non-blank collection id;
                            // otherwise an invalid-parameters toast is shown instead of
                            // navigating.
                            if (shareUrl != null && !shareUrl.isBlank()) {
                                TitleBarMoreItem(
                                    IconMenuItem(R.mipmap.ic_share, R.string.share),
                                    onClick = {
                                        requireLogin(true, context, emptyActivityResultLauncher) {
                                            showMoreMenu = false
                                            val collectionId = flashCardCollectionRespId
                                            if (collectionId != null && !collectionId.isBlank()) {
                                                navigation(NavRoute.BleShareRoute.toRoute(collectionId))
                                            } else {
                                                R.string.invalid_parameters.showToastResource()
                                            }
                                        }
                                    },
                                )
                            }
                            val name = collectionDetail?.info?.name ?: ""
                            // The edit field starts with the current name and the cursor at the
                            // end; for a name of "Verbs", TextRange(5) puts a collapsed cursor
                            // after the "s". Edits are stored here and read only when the dialog
                            // is confirmed.
                            var renameText by remember {
                                mutableStateOf(TextFieldValue(name, TextRange(name.length)))
                            }
                            if (isSelf) {
                                // Drawn before the rename entry whether or not the share entry
                                // above was shown.
                                ShareAndRenameDummy()
                                TitleBarMoreItem(
                                    IconMenuItem(R.mipmap.ic_edit, R.string.rename),
                                    onClick = {
                                        requireLogin(true, context, emptyActivityResultLauncher) {
                                            showMoreMenu = false
                                            val title = resource.getString(R.string.edit_flashcard_collection_name)
                                            val confirm = resource.getString(R.string.confirm)
                                            val cancel = resource.getString(R.string.cancel)
                                            // A custom dialog that hosts the text field. Confirm
                                            // sends the current field text to renameCollection;
                                            // cancel leaves the name unchanged.
                                            dialogState.show(
                                                title = title,
                                                confirmText = confirm,
                                                cancelText = cancel,
                                                type = DialogType.Custom,
                                                onConfirm = { viewModel.renameCollection(renameText.text) },
                                                content = {
                                                    AutoFocusTextField(
                                                        modifier = Modifier
                                                            .fillMaxWidth()
                                                            .background(
                                                                ColorPalette.surface(),
                                                                RoundedCornerShape(8.dp)
                                                            )
                                                            .height(48.dp)
                                                            .padding(horizontal = 16.dp),
                                                        value = renameText,
                                                        placeholder = stringResource(R.string.please_input),
                                                        onValueChange = { renameText = it },
                                                    )
                                                },
                                            )
                                        }
                                    },
                                )
                            }
                        }
                    }
                },
                onBack = { onFinish() },
                backgroundColor = ColorPalette.titleBarBackground(),
                horizontalPadding = 16.dp,
            )
            // weight(1f) gives this box the space between the title bar and the bottom button. A
            // pull gesture and the Retry buttons both call refreshData, and the indicator follows
            // the view model's refreshing state.
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = { viewModel.refreshData() },
                modifier = Modifier.weight(1f),
                state = pullRefreshState,
                indicator = {
                    PullToRefreshDefaults.Indicator(
                        state = pullRefreshState,
                        isRefreshing = refreshing,
                        modifier = Modifier.align(Alignment.TopCenter),
                        color = ColorPalette.primary(),
                    )
                },
            ) {
                // Loading, Error and Empty share one placeholder that shows the state's message,
                // or an empty string when that message is null. Only Error and Empty add a Retry
                // button, so the user cannot trigger a second reload while one is already loading.
                when (flashcardDetailUiState) {
                    is DetailUiState.Loading, is DetailUiState.Error, is DetailUiState.Empty -> {
                        CommonEmptyPlaceHolder(
                            modifier = Modifier.fillMaxSize(),
                            message = flashcardDetailUiState.message ?: "",
                        ) {
                            if (flashcardDetailUiState is DetailUiState.Error || flashcardDetailUiState is DetailUiState.Empty) {
                                Spacer(Modifier.height(16.dp))
                                CommonEmptyPlaceHolderRetry { viewModel.refreshData() }
                            }
                        }
                    }

                    is DetailUiState.Success -> {
                        LazyColumn {
                            item {
                                // A null banner list means the carousel data has not arrived yet.
                                // In that case a bordered box at a 1.36 aspect ratio with a
                                // spinner is shown, plus a short 50×4 dp bar under it.
                                bannerList?.let {
                                    FlashCardCarousel(it, ImageClickOpener(context), renderedQuestions, renderedAnswers)
                                } ?: run {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 22.dp)
                                            .background(ColorPalette.sheetBackground())
                                            .aspectRatio(1.36f)
                                            .border(
                                                BorderStroke(1.dp, ThemeColors.border()),
                                                RoundedCornerShape(12.dp)
                                            ),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        LoadingWithRotatingIcon()
                                    }
                                    Spacer(Modifier.height(5.dp))
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Box(
                                            Modifier
                                                .background(
                                                    ColorPalette.primary().copy(alpha = 0.1f),
                                                    RoundedCornerShape(4.dp)
                                                )
                                                .size(50.dp, 4.dp)
                                        )
                                    }
                                }
                            }
                            item {
                                // The counts arrive as strings and each falls back to "0". The
                                // total falls back to op_num, the same value shown on the All tab,
                                // when the summary has no total.
                                val opNum = collectionDetail?.info?.op_num ?: "0"
                                val collectedCount = collectionDetail?.collected?.count ?: "0"
                                val total = collectionDetail?.summary?.total ?: opNum
                                val unlearned = collectionDetail?.summary?.unlearned ?: "0"
                                val learning = collectionDetail?.summary?.learning ?: "0"
                                val handled = collectionDetail?.summary?.handled ?: "0"
                                FlashCardDisplayOperator(
                                    allCount = opNum,
                                    collectedCount = collectedCount,
                                    totalCount = total,
                                    unlearnedCount = unlearned,
                                    learningCount = learning,
                                    handledCount = handled,
                                    isAll = currentIsAll,
                                    expanded = showFilter,
                                    allFilter = filterState.allFilter,
                                    collectedFilter = filterState.collectedFilter,
                                    onTabChange = { isAll ->
                                        requireLogin(true, context, emptyActivityResultLauncher) {
                                            viewModel.switchTab(isAll)
                                        }
                                    },
                                    onExpandedChange = { expanded ->
                                        requireLogin(true, context, emptyActivityResultLauncher) {
                                            viewModel.setFilterExpanded(expanded)
                                        }
                                    },
                                    onFilterSelect = {
                                        requireLogin(true, context, emptyActivityResultLauncher) {
                                            viewModel.setFilterState(it.state)
                                        }
                                    },
                                    onSearch = {
                                        requireLogin(true, context, emptyActivityResultLauncher) {
                                            navigation(NavRoute.FlashCardSearchRoute.route)
                                        }
                                    },
                                )
                            }
                            // The All tab shows the full paged list and the Collect tab shows the
                            // collected list. Each has its own load state, items and filter.
                            val pagingState = if (currentIsAll) cardList else cardList4Learning
                            // While the chosen list is loading, a single spinner row replaces the
                            // cards. When loading is done and no items are left, an empty
                            // placeholder row is shown instead.
                            if (pagingState.loadState is LoadState.Loading) {
                                item { LoadingWithRotatingIcon() }
                            } else if (pagingState.items.isEmpty()) {
                                item {
                                    CommonEmptyPlaceHolder(
                                        modifier = Modifier.fillMaxWidth(),
                                        message = "",
                                    ) { }
                                }
                            } else {
                                // Only FlashcardResp entries are shown, so any other item type in
                                // the page data is dropped. Rows are keyed by card id, with a
                                // missing id mapped to an empty key.
                                val cards = pagingState.items.filterIsInstance<FlashcardResp>()
                                // Each row receives the shared TtsManager and the current playing
                                // entry. It reports playback changes back through
                                // onPlayingAudioChange, so only one entry is tracked across all
                                // rows.
                                itemsIndexed(cards, key = { _, card -> card.id ?: "" }) { index, card ->
                                    FlashCardListItem(
                                        index = index,
                                        card = card,
                                        isAll = currentIsAll,
                                        pagingState = pagingState,
                                        collectionId = flashCardCollectionRespId,
                                        renderedQuestions = renderedQuestions,
                                        renderedAnswers = renderedAnswers,
                                        ttsManager = ttsManager,
                                        playingAudio = playingAudioPath,
                                        onPlayingAudioChange = { playingAudioPath = it },
                                        viewModel = viewModel,
                                        context = context,
                                        launcher = emptyActivityResultLauncher,
                                        navigation = navigation,
                                    )
                                }
                            }
                            item { Spacer(Modifier.height(16.dp)) }
                        }
                    }
                }
            }
            // The learning button needs both the Success state and a loaded detail. Tapping it
            // only opens the study-mode sheet after a login check.
            if (flashcardDetailUiState is DetailUiState.Success) {
                if (collectionDetail != null) {
                    commonBottomButton(
                        text = R.string.learning_flashcards,
                        modifier = Modifier
                            .background(ColorPalette.sheetBackground())
                            .navigationBarsPadding(),
                        onClick = {
                            requireLogin(true, context, emptyActivityResultLauncher) {
                                showSheet = true
                            }
                        },
                    )
                }
            }
        }
    }

    // cancelable is false, so the sheet closes only through the selector's close icon or after a
    // mode is picked. Both paths set showSheet to false.
    WePopup(
        show = showSheet,
        cancelable = false,
        onDismiss = { showSheet = false },
    ) {
        // The SelectItem ids 0 and 1 must match the branches of the when block below. An id with
        // no branch closes the sheet and does nothing else.
        val items = listOf(
            SelectItem(
                0,
                R.mipmap.ic_flashcard2,
                R.string.flashcards,
                R.string.learn_freely_recall_instantly,
            ),
            SelectItem(
                1,
                R.mipmap.img_spaced_repetition,
                R.string.spaced_repetition,
                R.string.learn_spaced_repetition,
            ),
        )
        StudyModeSelector(
            items = items,
            onClose = { showSheet = false },
            onClick = { selectedPosition ->
                showSheet = false
                when (selectedPosition) {
                    0 -> {
                        // Leaves without navigating when the detail or its card list is null or
                        // empty, so the route never carries an empty list. The sheet has already
                        // been closed at this point.
                        if (collectionDetail?.cards.isNullOrEmpty()) return@StudyModeSelector
                        // The whole card list travels as a JSON string inside the route, so the
                        // target screen does not fetch it again.
                        val json = Json.encodeToString(collectionDetail?.cards)
                        navigation(NavRoute.FlashCardEasyFlashRoute.toRoute(json))
                    }

                    1 -> {
                        if (collectionDetail?.cards.isNullOrEmpty()) return@StudyModeSelector
                        // Spaced repetition first prepares the view model, then navigates with the
                        // collection id and the shuffled cards. An empty list is rejected above in
                        // the same way as the flash-card mode.
                        viewModel.prepareSpacedRepetition()
                        // Shuffle a copy so the list shown on this page keeps its order
                        val shuffled = (collectionDetail?.cards ?: emptyList()).toMutableList()
                        Collections.shuffle(shuffled)
                        val json = Json.encodeToString(shuffled)
                        navigation(NavRoute.FlashCardSpacedRepetitionRoute.toRoute(flashCardCollectionRespId, json))
                    }
                }
            },
        )
    }
}

/**
 * A bottom-sheet body with a title, a close icon and one selectable row per item. Tapping a row
 * only changes the local selection. The start button then reports the selected item id through
 * onClick.
 */
@Composable
fun StudyModeSelector(
    items: List<SelectItem>, onClose: () -> Unit, onClick: (Int) -> Unit
) {
    // Starts on the first item's id. It is null only when items is empty, and then the start
    // button does nothing.
    var selectedPosition by remember { mutableStateOf(items.getOrNull(0)?.id) }
    Surface(
        color = ColorPalette.sheetBackground(),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        Column(
            modifier = Modifier.navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 31.dp),
            ) {
                Text(
                    text = stringResource(R.string.practice_mode),
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    CommonIconTinted(
                        modifier = Modifier,
                        icon = R.mipmap.ic_close,
                        tint = Color.Gray,
                        onClick = { onClose() },
                    )
                }
            }
            HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, ColorPalette.divider())
            Spacer(Modifier.height(24.dp))
            Column(
                modifier = Modifier.padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (item4Select in items) {
                    val isSelected = item4Select.id == selectedPosition
                    // Builds a badge lambda that draws the item's sub icon at the top end of its
                    // row. It is null for items without a sub icon, so Item4Select gets no badge
                    // for those.
                    val sub: (@Composable BoxScope.() -> Unit)? = if (item4Select.subIcon == null) null else {
                        {
                            Image(
                                painter = painterResource(item4Select.subIcon!!),
                                contentDescription = "label",
                                modifier = Modifier.align(Alignment.TopEnd),
                            )
                        }
                    }
                    Item4Select(
                        item4Select,
                        isSelected,
                        sub,
                        onClick = { selectedPosition = item4Select.id },
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, ColorPalette.divider())
            commonBottomButton(
                text = R.string.start_learning,
                onClick = {
                    val position = selectedPosition
                    if (position != null) {
                        onClick(position)
                    }
                },
            )
        }
    }
}

/**
 * Header for the card list: two tabs with counts, a search icon and a filter toggle that opens a
 * status menu. It keeps no state of its own. The caller's filterState and the flags passed in
 * decide which tab is styled as selected and whether the menu is open.
 */
@Composable
private fun FlashCardDisplayOperator(
    allCount: String,
    collectedCount: String,
    totalCount: String,
    unlearnedCount: String,
    learningCount: String,
    handledCount: String,
    isAll: Boolean,
    expanded: Boolean,
    allFilter: String,
    collectedFilter: String,
    onTabChange: (Boolean) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
    onFilterSelect: (LearnStatus) -> Unit,
    onSearch: () -> Unit,
) {
    // Two fixed styles mark the active tab: larger semibold primary text for the chosen tab and
    // smaller secondary text for the other.
    val selectedStyle = remember {
        TextStyle(
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 26.sp,
            color = ColorPalette.textPrimary(),
        )
    }
    val normalStyle = remember {
        TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            color = ColorPalette.textSecondary(),
        )
    }
    val density = LocalDensity.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
    ) {
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .height(42.dp)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.height(42.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tab labels read as the name followed by the count in parentheses. For example, a
                // count of "12" on the All tab shows the All string followed by "(12)".
                Text(
                    stringResource(R.string.all) + "(" + allCount + ")",
                    Modifier.clickableWithoutRipple { onTabChange(true) },
                    style = if (isAll) selectedStyle else normalStyle,
                )
                Spacer(Modifier.width(24.dp))
                Text(
                    stringResource(R.string.collect) + "(" + collectedCount + ")",
                    Modifier.clickableWithoutRipple { onTabChange(false) },
                    style = if (!isAll) selectedStyle else normalStyle,
                )
            }
            Spacer(Modifier.weight(1f))
            Icon(
                painterResource(R.mipmap.ic_search),
                "search",
                Modifier
                    .size(24.dp)
                    .clickableWithoutRipple { onSearch() },
                tint = ColorPalette.textRegular(),
            )
            Spacer(Modifier.width(16.dp))
            Column {
                // The whole label row toggles the menu by passing the negated expanded flag. The
                // menu's own dismiss always passes false.
                Row(
                    modifier = Modifier
                        .clickableWithoutRipple { onExpandedChange(!expanded) }
                        .height(42.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Animating the vertical scale between 1 and -1 flips the arrow upside down
                    // while the menu is open.
                    val arrowFlip by animateFloatAsState(if (expanded) -1f else 1f, label = "arrow flip")
                    // Each tab keeps its own filter, so switching tabs also switches the label and
                    // its colour.
                    val filter = if (isAll) allFilter else collectedFilter
                    val filterColor = stateColor(filter)
                    // "-1" means no status filter is applied
                    val filterLabel = if (filter == "-1") {
                        stringResource(R.string.filter)
                    } else {
                        stringResource(statusOf(filter).nameRes)
                    }
                    Text(filterLabel, color = filterColor)
                    Icon(
                        painterResource(R.mipmap.ic_arrow_b),
                        "",
                        Modifier
                            .size(24.dp)
                            .scale(1f, arrowFlip),
                        tint = filterColor,
                    )
                }
                val arrowHeight = 9.dp
                val arrowWidth = 20.dp
                // NotchShape takes pixel sizes, so the dp values are converted with the current
                // density. The same arrowHeight is also used as the menu's top padding below.
                val menuShape = with(density) {
                    NotchShape(
                        12.dp.toPx(),
                        arrowWidth.toPx(),
                        arrowHeight.toPx(),
                        0.65f,
                        inverted = false,
                    )
                }
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { onExpandedChange(false) },
                    modifier = Modifier
                        .background(ColorPalette.sheetBackground())
                        .padding(start = 16.dp, top = arrowHeight, end = 16.dp),
                    shape = menuShape,
                    shadowElevation = 6.dp,
                ) {
                    // Each entry reports its status and then closes the menu. The counts come from
                    // the collection summary, and All shows the total.
                    FilterBtn(
                        Modifier
                            .height(48.dp)
                            .clickableWithoutRipple {
                                onFilterSelect(LearnStatus.All)
                                onExpandedChange(false)
                            },
                        LearnStatus.All,
                        totalCount,
                    )
                    HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, ColorPalette.divider())
                    FilterBtn(
                        Modifier
                            .height(48.dp)
                            .clickableWithoutRipple {
                                onFilterSelect(LearnStatus.Unlearned)
                                onExpandedChange(false)
                            },
                        LearnStatus.Unlearned,
                        unlearnedCount,
                    )
                    HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, ColorPalette.divider())
                    FilterBtn(
                        Modifier
                            .height(48.dp)
                            .clickableWithoutRipple {
                                onFilterSelect(LearnStatus.Learning)
                                onExpandedChange(false)
                            },
                        LearnStatus.Learning,
                        learningCount,
                    )
                    HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, ColorPalette.divider())
                    FilterBtn(
                        Modifier
                            .height(48.dp)
                            .clickableWithoutRipple {
                                onFilterSelect(LearnStatus.Mastered)
                                onExpandedChange(false)
                            },
                        LearnStatus.Mastered,
                        handledCount,
                    )
                }
            }
        }
    }
    Spacer(Modifier.height(12.dp))
}

/**
 * One filter menu row: a 7 dp dot in the status colour followed by the status name. A non-empty
 * count is wrapped in full-width parentheses, so "3" becomes the name followed by "（3）". An empty
 * count shows the name alone.
 */
@Composable
fun FilterBtn(
    modifier: Modifier,
    status: LearnStatus,
    count: String = "",
) {
    val textStyle = remember {
        TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
            color = ColorPalette.textRegular(),
        )
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(7.dp)
                .background(status.color, CircleShape)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(status.nameRes) + (if (count.length > 0) "\uff08" + count + "\uff09" else ""),
            style = textStyle,
        )
    }
}

/**
 * Picks the filter label colour. Learning, Unlearned and Mastered use their own colours, and any
 * other code, including "-1", uses the secondary text colour.
 */
private fun stateColor(state: String): Color = when (state) {
    LearnStatus.Learning.state -> LearnStatus.Learning.color
    LearnStatus.Unlearned.state -> LearnStatus.Unlearned.color
    LearnStatus.Mastered.state -> LearnStatus.Mastered.color
    else -> ColorPalette.textSecondary()
}

/**
 * Maps a status code to its LearnStatus. Any code that is not Unlearned, Learning or Mastered
 * falls back to Learning, so the result is never null.
 */
fun statusOf(state: String): LearnStatus = when (state) {
    LearnStatus.Unlearned.state -> LearnStatus.Unlearned
    LearnStatus.Learning.state -> LearnStatus.Learning
    LearnStatus.Mastered.state -> LearnStatus.Mastered
    else -> LearnStatus.Learning
}
