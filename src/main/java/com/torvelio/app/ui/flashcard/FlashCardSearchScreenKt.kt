/*
 * Builds a flashcard search screen in Compose: a search bar on top, and below it either the full
 * card list or the search result list. The list shown depends on whether the view model's search
 * state holds a non-empty keyword. FlashCardSearchScreen collects the view model's flows (search
 * state, both paged lists, and the rendered question and answer maps) and passes them down to
 * rows. SearchView keeps its own text-field state, seeded once from the stored bar value, and
 * reports edits, clears and submits through callbacks. A text-to-speech manager lives as long as
 * the screen and is shut down when it leaves composition.
 */
package com.torvelio.app.ui.flashcard

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torvelio.app.data.resp.FlashcardResp
import com.torvelio.app.R
import com.torvelio.app.ui.widget.AutoFocusTextField
import com.torvelio.app.ui.widget.CommonEmptyPlaceHolder
import com.torvelio.app.ui.widget.CommonIcon
import com.torvelio.app.ui.widget.LoadingDialog
import ui.colors.ColorPalette
import app.account.clickableWithoutRipple as noRippleClickable
import app.navigation.NavRoute
import app.paging.LoadState
import app.paging.MyListLoadingModule as LoadingModule
import app.speech.TtsManager

@Composable
fun FlashCardSearchScreen(
    onBack: () -> Unit,
    onFinish: () -> Unit,
    navigation: (String) -> Unit
) {
    // The view model is scoped to the hosting context as store owner, so its search state can
    // outlive this screen unless resetSearch runs. The cast throws if the context is not a
    // ViewModelStoreOwner.
    val vm = viewModel<FlashCardViewModel>(LocalContext.current as ViewModelStoreOwner)
    val ctx = LocalContext.current
    val uiState = vm.searchState.collectAsState()
    val listState = vm.allCards.collectAsState()
    val listStateSearch = vm.searchCards.collectAsState()
    val renderedQuestions = vm.renderedQuestions.collectAsState()
    val renderedAnswers = vm.renderedAnswers.collectAsState()
    // remember keeps one TtsManager across recompositions, and the DisposableEffect below releases
    // it when the screen leaves composition.
    val tts = remember { TtsManager(ctx) }
    DisposableEffect(Unit) { onDispose { tts.shutdown() } }
    // While a list's loadState is Loading, the whole list area for that branch is replaced by
    // LoadingDialog rather than drawn beneath it.
    val dialogLoading = listState.value.loadState is LoadState.Loading
    val dialogLoadingSearch = listStateSearch.value.loadState is LoadState.Loading

    // Leaving the screen also clears the search state
    fun goBack() {
        onBack()
        vm.resetSearch()
    }

    // Routing system back through goBack means resetSearch runs on that path too, not only on the
    // toolbar arrow.
    BackHandler { goBack() }
    Surface(color = ColorPalette.surfaceBackground()) {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Spacer(Modifier.statusBarsPadding())
            // initKeyword is only read when SearchView first remembers its state, so later changes
            // to searchBarValue do not rewrite the field.
            SearchView(
                initKeyword = uiState.value.searchBarValue,
                hintRes = R.string.search_flashcard,
                onValueChange = { vm.setSearchBarValue(it) },
                onBack = {
                    goBack()
                },
                cleanKeyWord = {
                    vm.resetSearch()
                },
                doSearch = {
                    if (it.isNotBlank()) {
                        // Blank or whitespace-only submissions are dropped here, so the keyword
                        // never becomes blank through this path; returning to the full list goes
                        // through resetSearch instead.
                        vm.setSearchKeyword(it)
                    }
                }
            )
            Spacer(Modifier.height(16.dp))
            // Typing only calls setSearchBarValue, and this branch switches to the search list
            // once the keyword set on submit is non-empty.
            if (uiState.value.keyword.isEmpty()) {
                if (dialogLoading) {
                    LoadingDialog()
                } else {
                    if (listState.value.items.isNotEmpty()) {
                        // weight(1f) lets the list take the height left in the Column under the
                        // search bar.
                        LazyColumn(modifier = Modifier.weight(1f)) {
                            itemsIndexed(
                                listState.value.items.filterIsInstance<FlashcardResp>(),
                                key = { _, item -> item.id ?: "" }
                            ) { index, item ->
                                LaunchedEffect(item.id) { vm.bindAll(index) }
                                // A null learned value is passed as an empty string to
                                // statusFromKey.
                                val learned = item.learned ?: ""
                                val finalUi = statusFromKey(learned)
                                // A card is shown only once its rendered question is available
                                val pair = renderedQuestions.value[item.id]
                                if (pair != null) {
                                    // Only the exact string "1" counts as collected; null, "0" or
                                    // any other value shows as not collected.
                                    val collected = item.collected == "1"
                                    // index + 1 gives a 1-based position, so the first card reads
                                    // 1. pair1 is null when the card has no id or its answer is
                                    // not rendered yet.
                                    FlashCardStatsItem(
                                        modifier = Modifier,
                                        index = index + 1,
                                        status = finalUi,
                                        collected = collected,
                                        pair = pair,
                                        pair1 = item.id?.let { renderedAnswers.value[it] },
                                        onSpeak = { tts.speak(TtsManager.htmlToPlainText(item.question ?: "")) },
                                        onToggleCollect = {
                                            vm.collectOrNot(!collected, item) { upd ->
                                                vm.updateCardAfterEdit(upd)
                                            }
                                        },
                                        onItemClick = {
                                            navigation(
                                                NavRoute.FlashCardPreviewRoute.toRoute(
                                                    index.toString(),
                                                    "",
                                                    Difficulty.EasyRating
                                                )
                                            )
                                        }
                                    )
                                    // The spacer sits inside the null check, so a card hidden for
                                    // lack of a rendered question leaves no gap.
                                    Spacer(Modifier.height(12.dp))
                                }
                                // The paging footer is attached under the last row. For example,
                                // with 20 items it renders after index 19 and reflects the current
                                // loadState.
                                if (index == listState.value.items.size - 1) {
                                    LoadingModule(listState.value.loadState)
                                }
                            }
                            // The trailing item adds navigation-bar height so the last row is not
                            // drawn under the system bar.
                            item {
                                Spacer(Modifier.navigationBarsPadding())
                            }
                        }
                    } else {
                        // When the list is empty and not loading, a placeholder is centered in the
                        // remaining space.
                        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                            CommonEmptyPlaceHolder(modifier = Modifier)
                        }
                    }
                }
            } else {
                // This branch mirrors the full-list branch, using searchCards, bindSearch and
                // searchCards' own loading flag.
                if (dialogLoadingSearch) {
                    LoadingDialog()
                } else {
                    if (listStateSearch.value.items.isNotEmpty()) {
                        LazyColumn(modifier = Modifier.weight(1f)) {
                            itemsIndexed(
                                listStateSearch.value.items.filterIsInstance<FlashcardResp>(),
                                key = { _, item -> item.id ?: "" }
                            ) { index, item ->
                                LaunchedEffect(item.id) { vm.bindSearch(index) }
                                val learned = item.learned ?: ""
                                val finalUi = statusFromKey(learned)
                                // A card is shown only once its rendered question is available
                                val pair = renderedQuestions.value[item.id]
                                // As above, a search result row appears only once its rendered
                                // question is in the shared renderedQuestions map, which is keyed
                                // by card id.
                                if (pair != null) {
                                    val collected = item.collected == "1"
                                    // Toggling collect sends the inverse of the current flag and
                                    // writes the returned card back through updateCardAfterEdit.
                                    // The preview route here passes HardRating, where the full
                                    // list passes EasyRating.
                                    FlashCardStatsItem(
                                        modifier = Modifier,
                                        index = index + 1,
                                        status = finalUi,
                                        collected = collected,
                                        pair = pair,
                                        pair1 = item.id?.let { renderedAnswers.value[it] },
                                        onSpeak = { tts.speak(TtsManager.htmlToPlainText(item.question ?: "")) },
                                        onToggleCollect = {
                                            vm.collectOrNot(!collected, item) { upd ->
                                                vm.updateCardAfterEdit(upd)
                                            }
                                        },
                                        onItemClick = {
                                            navigation(
                                                NavRoute.FlashCardPreviewRoute.toRoute(
                                                    index.toString(),
                                                    "",
                                                    Difficulty.HardRating
                                                )
                                            )
                                        }
                                    )
                                    Spacer(Modifier.height(12.dp))
                                }
                                // The footer shows the search list's loadState under its last row.
                                if (index == listStateSearch.value.items.size - 1) {
                                    LoadingModule(listStateSearch.value.loadState)
                                }
                            }
                            item {
                                Spacer(Modifier.navigationBarsPadding())
                            }
                        }
                    } else {
                        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                            CommonEmptyPlaceHolder(modifier = Modifier)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SearchView(
    initKeyword: String,
    hintRes: Int,
    onValueChange: (String) -> Unit,
    onBack: () -> Unit,
    cleanKeyWord: () -> Unit,
    doSearch: (String) -> Unit
) {
    // remember has no key, so the value is built once per composition of SearchView. The cursor
    // starts at the end of the seed text: "cat" puts the selection at 3.
    val inputState = remember {
        mutableStateOf(TextFieldValue(initKeyword, selection = TextRange(initKeyword.length)))
    }
    val focusManager = LocalFocusManager.current
    // isNotBlank treats "   " as empty, which hides the clear icon and greys out the Search label.
    val hasText = inputState.value.text.isNotBlank()
    val isSearchEnabled = hasText
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonIcon(
            modifier = Modifier,
            icon = R.mipmap.ic_toolbar_back,
            onClick = { onBack() }
        )
        Spacer(Modifier.width(12.dp))
        Row(
            modifier = Modifier
                .height(36.dp)
                .background(ColorPalette.searchBarBackground(), shape = RoundedCornerShape(8.dp))
                .border(1.5.dp, ColorPalette.searchBarBorder(), RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The IME search action submits the current text and then clears focus. It does not
            // check isSearchEnabled, so blank text reaches doSearch, where the caller filters it.
            AutoFocusTextField(
                Modifier.weight(1f),
                inputState.value,
                stringResource(hintRes),
                false,
                KeyboardOptions(imeAction = ImeAction.Search),
                KeyboardActions(onSearch = {
                    doSearch(inputState.value.text)
                    focusManager.clearFocus()
                })
            ) {
                // The caller gets only the text, while local state keeps the full TextFieldValue,
                // so cursor and selection survive recomposition.
                onValueChange(it.text)
                inputState.value = it
            }
            Spacer(Modifier.width(12.dp))
            if (hasText) {
                Image(
                    painter = painterResource(R.mipmap.ic_close_circle),
                    contentDescription = "",
                    modifier = Modifier
                        .noRippleClickable {
                            // The field is cleared locally first, then cleanKeyWord lets the
                            // caller reset its stored search state.
                            inputState.value = inputState.value.copy(text = "")
                            cleanKeyWord()
                        }
                        .size(20.dp)
                )
            }
            Spacer(Modifier.width(12.dp))
            // A thin divider separates the input area from the Search label.
            VerticalDivider(
                modifier = Modifier.height(16.dp),
                thickness = 0.5.dp,
                color = ColorPalette.dividerColor()
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.search),
                modifier = Modifier
                    .noRippleClickable {
                        // Tapping the label submits only when the text is not blank. Unlike the
                        // IME action, it leaves focus where it is.
                        if (isSearchEnabled) {
                            doSearch(inputState.value.text)
                        }
                    },
                color = if (!isSearchEnabled) ColorPalette.secondaryText() else ColorPalette.primaryText(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 20.sp
            )
        }
    }
}
