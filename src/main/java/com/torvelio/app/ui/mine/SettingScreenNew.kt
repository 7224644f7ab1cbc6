/*
 * Renders the settings screen: a toolbar over a scrollable list of rows that navigate by route
 * string, open agreement pages in a web view activity, or ask the view model for an upgrade check.
 * The check result arrives on the view model's upgradeEvents flow, which a LaunchedEffect collects
 * and turns into one of two dialogs through the shared dialog state, while upgradingState drives a
 * loading overlay in between. The delete-account and sign-out entries appear only while AuthUtils
 * reports a login. A footer at the end opens an external registration page in a browser.
 */
package com.torvelio.app.ui.mine

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.torvelio.app.R
import com.torvelio.app.ui.other.AgreementType
import com.torvelio.app.ui.other.WebViewActivity
import com.torvelio.app.ui.widget.CommonIconTinted
import com.torvelio.app.ui.widget.CommonHorizonalDivider
import com.torvelio.app.ui.widget.Toolbar
import com.torvelio.app.ui.widget.LoadingDialog
import app.account.AuthUtils
import app.account.clickableWithoutRipple
import app.account.openInMarket
import app.navigation.NavRoute
import ui.colors.ColorPalette
import dialog.DialogTheme
import dialog.show
import dialog.rememberDialogState
import kotlinx.coroutines.flow.collectLatest

@Composable
fun SettingScreen(
    onBack: () -> Unit, 
    onFinish: () -> Unit,
    navigation: (String) -> Unit,
) {
    // The context also serves as the ViewModelStoreOwner and as the launcher for activities and
    // intents, so this screen must be hosted where the local context is such an owner.
    val context = LocalContext.current
    val res = LocalResources.current
    val scrollState = rememberScrollState()
    val dialogState = rememberDialogState()
    
    // The cast throws ClassCastException if the context is not a ViewModelStoreOwner; scoping to
    // it shares one SettingViewModel with anything else using the same owner.
    val viewModel: SettingViewModel = hiltViewModel(viewModelStoreOwner = context as ViewModelStoreOwner)
    // collectAsState() without an initial value needs a StateFlow, and each new value recomposes
    // the screen to show or hide the loading overlay.
    val isUpgrading by viewModel.upgradingState.collectAsState()

    // Keyed on the flow instance, so collection restarts only if the view model hands out a
    // different flow; collectLatest cancels handling of an older version when a newer one arrives.
    LaunchedEffect(viewModel.upgradeEvents) {
        viewModel.upgradeEvents.collectLatest { version ->
            // An empty or the current version means there is nothing to update
            if (version != "" && version != "1.0.0") {
                // For a result of "1.2.0" the message becomes the update_to_version text followed
                // by " v1.2.0", and the right button opens the app's market page.
                dialogState.show(
                    title = res.getString(R.string.version_update),
                    message = res.getString(R.string.update_to_version) + " v" + version,
                    rightText = res.getString(R.string.update),
                    leftText = res.getString(R.string.cancel),
                    leftAction = {},
                    rightAction = { openInMarket(context) }
                )
            } else {
                // Reached for "" or "1.0.0"; the right button only dismisses and nothing is
                // launched.
                dialogState.show(
                    title = res.getString(R.string.version_update),
                    message = res.getString(R.string.already_the_latest_version),
                    rightText = res.getString(R.string.ok),
                    leftText = res.getString(R.string.cancel),
                    leftAction = null,
                    rightAction = {}
                )
            }
        }
    }
    
    // The outer column keeps the toolbar fixed while only the inner column scrolls.
    Column(modifier = Modifier.fillMaxSize().background(ColorPalette.background())) {
        Toolbar(
            center = { Text(stringResource(R.string.setting)) },
            onBack = onBack,
            horizontalPadding = 16.dp
        )

        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
        ) {
            // --- 业务合作 ---
            SettingItem(
                R.mipmap.ic_business_cooperation, 
                R.string.business_cooperation
            ) {
                navigation(NavRoute.BusinessCooperationRoute.toRoute())
            }
            CommonHorizonalDivider()

            SettingItem(
                R.mipmap.ic_user_agreement, 
                R.string.agreement
            ) {
                // The title comes from the same string resource as the row label, so both show the
                // same text.
                val url = WebViewActivity.getUrl(AgreementType.User)
                WebViewActivity.start(context, res.getString(R.string.agreement), url)
            }
            CommonHorizonalDivider()
            SettingItem(
                R.mipmap.ic_privacy_policy, 
                R.string.privacy
            ) {
                val url = WebViewActivity.getUrl(AgreementType.Privacy)
                WebViewActivity.start(context, res.getString(R.string.privacy), url)
            }

            // Login is read during composition, so these rows follow whatever AuthUtils reports
            // when the screen recomposes.
            if (AuthUtils.isLoggedIn()) {
                CommonHorizonalDivider()
                // --- 注销账号 (在退出登录上方) ---
                SettingItem(
                    R.mipmap.ic_bin,
                    R.string.delete_account,
                    onClick = {
                        navigation(NavRoute.UnregisterRoute.toRoute())
                    }
                )
            }
            CommonHorizonalDivider()
            SettingItem(
                R.mipmap.ic_upgrade, 
                R.string.check_update, 
                value = "v1.0.0", 
                onClick = { viewModel.check4Upgrade() }
            )
            
            if (AuthUtils.isLoggedIn()) {
                // --- 退出登录 ---
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(ColorPalette.background(), RoundedCornerShape(12.dp))
                        .clickableWithoutRipple {
                            // Only the right button signs out; cancelling leaves the session
                            // untouched.
                            dialogState.show(
                                title = res.getString(R.string.sign_out),
                                message = res.getString(R.string.comfirm_to_sign_out),
                                rightText = res.getString(R.string.sign_out),
                                leftText = res.getString(R.string.cancel),
                                type = DialogTheme.Type.Warning,
                                rightAction = { AuthUtils.logout() }
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.sign_out),
                        color = ColorPalette.danger(),
                        fontSize = 16.sp,
                        lineHeight = 16.sp
                    )
                }
            }

            // The footer sits inside the scrolling column, so it is reached by scrolling below the
            // last row.
            BeianFooter(
                modifier = Modifier
                    .padding(top = 40.dp, bottom = 24.dp)
                    .fillMaxWidth(),
                onClick = { openBeianPage(context) }
            )
        }

    }

    // Drawn after the column, so the loading dialog appears over the screen for as long as
    // upgradingState is true.
    if (isUpgrading) {
        LoadingDialog()
    }
}

/**
 * One settings row: icon, title, optional value text and a trailing arrow, with the whole row
 * tappable.
 */
@Composable
fun SettingItem(
    iconRes: Int, 
    textRes: Int, 
    value: String = "", 
    onClick: () -> Unit
) {
    // remember has no keys, so the colours are read once when the row enters composition and are
    // not refreshed on later recompositions.
    val textStyle = remember {
        TextStyle(
            color = ColorPalette.textPrimary(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp
        )
    }
    val valueStyle = remember {
        textStyle.copy(color = ColorPalette.textSecondary())
    }
    
    Row(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .height(60.dp)
            .fillMaxWidth()
            .clickableWithoutRipple(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An unspecified tint keeps the icon's own colours, unlike the arrow, which is tinted with
        // the hint colour.
        CommonIconTinted(
            modifier = Modifier,
            icon = iconRes,
            tint = Color.Unspecified
        )
        // weight(1f) lets the title take the free width, pushing the value and arrow to the row's
        // end; an empty value adds no text.
        Text(
            text = stringResource(textRes), style = textStyle,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp)
        )
        Text(
            text = value,
            style = valueStyle
        )
        CommonIconTinted(
            modifier = Modifier,
            icon = R.mipmap.ic_arrow_r,
            tint = ColorPalette.textHint()
        )
    }
}

@Composable
fun BeianFooter(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Callers pass padding and width through modifier; the tap area covers that whole box.
    Box(
        modifier = modifier.clickableWithoutRipple(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.beian, "ICP备00000000号-1"),
            color = ColorPalette.textSecondary(),
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
}

fun openBeianPage(context: Context) {
    try {
        // The new-task flag lets the intent start from a context that is not an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no app can view the link, the exception is caught and the tap has no effect.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
