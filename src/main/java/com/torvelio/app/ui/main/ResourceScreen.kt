/*
 * Shows the Resource tab as two stacked lists of sets, the user's own and those from shares. Both
 * are read as state from a Hilt-provided ResourceViewModel and reloaded each time the screen
 * resumes while signed in. Deleting from either list goes through one shared confirm-dialog
 * wrapper, which is given the delete action to run. showResourceCard draws a single set as a row
 * with a type icon, name and date, plus a separate bin button.
 */
package com.torvelio.app.ui.main

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.account.AuthUtils
import app.account.requireLogin
import app.navigation.NavRoute
import com.torvelio.app.R
import com.torvelio.app.data.resp.ResourceResp
import dialog.show
import dialog.weDialogState
import dialog.show
import theme.backGroundColor
import theme.hintColor
import theme.mainBackgroundColor
import theme.titleColor
import ui.widget.gradient.GradientButton

/**
 * The Resource tab: the signed-in user's own sets (ResourceViewModel.loadCollection), then the sets
 * from shares; a tap opens one, the bin asks and then deletes it. Signed out it offers the login;
 * empty, the way home.
 */
@Composable
fun ResourceScreen(onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    val res = LocalResources.current
    val viewModel: ResourceViewModel = hiltViewModel()
    val state by viewModel.collectionState.collectAsState()
    val shared by viewModel.sharedState.collectAsState()
    // Read directly, not observed as state. The resume effect below is keyed on it, so a different
    // value seen on a later recomposition restarts that effect.
    val loggedIn = AuthUtils.isLoggedIn()
    // The result callback is empty, so nothing here reacts to the login activity's result
    // directly.
    val loginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val weDialogState = weDialogState()
    // Runs on each resume and whenever loggedIn changes. Signed in, it refreshes the own list and
    // then the shared list. Signed out, it loads nothing. The empty onPauseOrDispose is the
    // block's required ending.
    LifecycleResumeEffect(loggedIn) {
        if (loggedIn) {
            viewModel.loadCollection(isRefresh = true, isFromShare = false)
            viewModel.loadCollection(isRefresh = true, isFromShare = true)
        }
        onPauseOrDispose { }
    }
    // The bin of either list asks first, then deletes.
    val confirmDelete = { delete: () -> Unit ->
        weDialogState.show(res.getString(R.string.confirm_to_delete), res.getString(R.string.ok), res.getString(R.string.cancel), null, delete)
    }
    // Only ResourceResp entries are kept for display, but the full state.items list is still
    // passed to ResourceItemContent below.
    val resps = state.items.filterIsInstance<ResourceResp>()
    val sharedResps = shared.items.filterIsInstance<ResourceResp>()
    Surface(color = mainBackgroundColor, modifier = Modifier.fillMaxSize()) {
        Column(Modifier.statusBarsPadding(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.resource),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // && binds tighter than ||, so the empty view shows when signed out, or when signed in
            // with both lists empty. For example, signed in with 0 own sets and 3 shared ones
            // shows the list.
            if (!loggedIn || resps.isEmpty() && sharedResps.isEmpty()) {
                Spacer(Modifier.height(80.dp))
                Image(painterResource(R.mipmap.img_empty), null, Modifier.size(100.dp))
                Spacer(Modifier.height(16.dp))
                // Signed in, the button goes to the main route. Signed out, it starts the login
                // through loginLauncher.
                GradientButton(onClick = {
                    if (loggedIn) onNavigate(NavRoute.MainRoute.route)
                    else requireLogin(true, context, loginLauncher)
                }) {
                    Text(stringResource(if (loggedIn) R.string.goto_main else R.string.go_to_login))
                }
            } else {
                LazyColumn(Modifier.padding(horizontal = 16.dp)) {
                    // contentType is built from the same resps list that sizes these items, so
                    // both follow one index. onItemBind gets false here and true for shared sets,
                    // matching isFromShare in loadCollection. Only collectionId is used when
                    // deleting an own set.
                    items(resps.size, contentType = ItemTypeProvider(resps)) { index ->
                        val content = ResourceItemContent(
                            resps, state.items, { viewModel.onItemBind(false, it) }, context, false
                        ) { _, collectionId, _ -> confirmDelete { viewModel.deleteResource(collectionId) } }
                        // ResourceItemContent returns a function of the item scope and index, so
                        // it is built first and then called for this index.
                        content(this, index)
                    }
                    // Sets from shares (not the user's own), opened and deleted as the own ones are.
                    items(sharedResps.size) { index ->
                        ResourceItemContent(
                            sharedResps, shared.items, { viewModel.onItemBind(true, it) }, context, false
                        ) { _, collectionId, recordId -> confirmDelete { viewModel.deleteCollectionForShare(collectionId, recordId) } }(this, index)
                    }
                    // MainBottomSpacer is added once, as the last item after both lists.
                    item { MainBottomSpacer() }
                }
            }
        }
    }
}

/** One set on the Resource tab: its name, kind and date; a tap opens it, the bin selects it for deletion. */
@Composable
fun showResourceCard(resp: ResourceResp, onOpen: () -> Unit, onSelect: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { onOpen() },
        shape = RoundedCornerShape(16.dp),
        color = backGroundColor
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // A type of 2 picks the question icon and label. Any other type value picks the
            // flashcard ones.
            Image(
                painterResource(if (resp.type == 2) R.mipmap.ic_question2 else R.mipmap.ic_flashcard2),
                null,
                Modifier.size(36.dp)
            )
            Spacer(Modifier.width(8.dp))
            Column(Modifier.weight(1f)) {
                // A null name shows as empty text. The same applies to created_at on the line
                // below.
                Text(resp.name ?: "", color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // Kind and date share one line, joined by two spaces.
                Text(
                    stringResource(if (resp.type == 2) R.string.questions else R.string.flashcards) + "  " + (resp.created_at ?: ""),
                    color = hintColor,
                    fontSize = 12.sp
                )
            }
            // The IconButton consumes its own tap, so pressing the bin calls onSelect without also
            // triggering the card's onOpen.
            IconButton(onClick = onSelect) {
                Icon(painterResource(R.mipmap.ic_bin), stringResource(R.string.delete), tint = hintColor)
            }
        }
    }
}
