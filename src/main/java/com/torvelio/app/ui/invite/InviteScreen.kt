/*
 * Shows the invite screen: a gradient rewards card with the user's invite code and invite count,
 * the reward text, and then either the friend's code already bound or a field and button to bind
 * one. The invite info loads when the screen enters composition and again after a successful bind,
 * so a bound code can replace the field. The typed code lives in local state, is trimmed on every
 * edit, and each trimmed value also goes to onCodeChanged.
 */
package com.torvelio.app.ui.invite

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.blankj.utilcode.util.ToastUtils
import com.torvelio.app.R
import com.torvelio.app.ui.widget.Toolbar
import theme.PageBackground
import theme.TextPrimary
import ui.widget.gradient.GradientButton

/**
 * The user's invite code and invite count on the rewards card, and a field to bind a friend's
 * code (shown until one is bound).
 */
@Composable
fun InviteScreen(
    onNavigateBack: () -> Unit,
    onCloseRequest: () -> Unit,
    onCodeChanged: (String) -> Unit,
) {
    val viewModel = hiltViewModel<InviteViewModel>()
    // info is null until loaded; the code then shows empty and the count shows 0.
    val info = viewModel.inviteInfo.value
    var code by remember { mutableStateOf("") }
    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.getInviteInfo() }
    // System back calls onNavigateBack, while the toolbar's back arrow calls onCloseRequest.
    BackHandler { onNavigateBack() }

    Column(modifier = Modifier.fillMaxSize().background(PageBackground)) {
        Toolbar(
            center = { Text(stringResource(R.string.my_invite)) },
            onBack = onCloseRequest,
            horizontalPadding = 16.dp,
        )
        // Inside the 150 dp box, the title sits between 12 dp and 48 dp from the top, and the
        // content runs from 48 dp down to 12 dp above the bottom, both inset 16 dp from the sides.
        ConstraintLayout(modifier = Modifier.padding(16.dp).fillMaxWidth().height(150.dp)) {
            val (card, title, content) = createRefs()
            val start = createGuidelineFromStart(16.dp)
            val end = createGuidelineFromEnd(16.dp)
            val top = createGuidelineFromTop(12.dp)
            val middle = createGuidelineFromTop(48.dp)
            val bottom = createGuidelineFromBottom(12.dp)
            // The card spans the whole layout through zero-offset guidelines; it is declared
            // first, so it is drawn beneath the title and content.
            Box(
                Modifier.constrainAs(
                    card,
                    RewardsCardConstraints(createGuidelineFromStart(0f), createGuidelineFromTop(0f), createGuidelineFromBottom(0f), createGuidelineFromEnd(0f)),
                )
                    .drawBehind(GradientDrawLambda)
            )
            Text(
                text = stringResource(R.string.referral_rewards),
                modifier = Modifier.constrainAs(title, RewardsTitleConstraints(start, end, top, middle)),
                color = TextPrimary,
                fontSize = 17.sp,
            )
            Column(modifier = Modifier.constrainAs(content, RewardsContentConstraints(middle, bottom)).padding(horizontal = 16.dp)) {
                Text(text = stringResource(R.string.your_exclusive_invitation_code), color = TextPrimary)
                Text(text = info?.invite_code.orEmpty(), color = TextPrimary, fontSize = 24.sp)
                // A missing or non-numeric count is shown as 0.
                Text(
                    text = stringResource(R.string.you_have_invited, info?.invite_count?.toIntOrNull() ?: 0),
                    color = TextPrimary,
                )
            }
        }
        Text(
            text = stringResource(R.string.referral_reward_content),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = TextPrimary,
        )
        Spacer(Modifier.height(16.dp))
        // A non-empty bound code replaces the field and button.
        val bound = info?.bind_code.orEmpty()
        if (bound.isNotEmpty()) {
            Text(text = bound, modifier = Modifier.padding(horizontal = 16.dp), color = TextPrimary)
        } else {
            OutlinedTextField(
                value = code,
                onValueChange = { code = it.trim(); onCodeChanged(code) },
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.enter_referral_code)) },
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            GradientButton(
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                enabled = code.isNotEmpty() && !viewModel.loading.value,
                onClick = ActionWrapper {
                    // On success the screen shows a toast and reloads the info, so the bound code
                    // can take the field's place.
                    viewModel.bindInviteCode(code) {
                        ToastUtils.showShort(R.string.get_invited_seccess)
                        viewModel.getInviteInfo()
                    }
                },
                content = ConfirmButtonSingletons.buttonContent,
            )
        }
    }
}
