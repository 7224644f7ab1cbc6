/*
 * Builds the account screen in Compose: a 16:9 background wall holding the user header, with a
 * scrolling menu card overlapping its lower edge, a loading dialog and an avatar-source popup on
 * top. User data is read from UserStore state and flows, and the loading flag from MainViewModel.
 * On every resume UserStore is refreshed, and for a logged-in user the view model is asked to load
 * the profile and coin info. Actions that need an account go through requireLogin with one shared
 * login launcher. Avatar changes run from the popup to either the camera (behind the camera
 * permission) or the system photo picker, and the result goes into UserStore.setAvatarUri, which
 * the header reads back as avatarUri.
 */
package com.torvelio.app.ui.main

import app.account.UserInfo
import app.account.UserStore
import app.account.clickableWithoutRipple
import app.account.formatDate
import app.account.AuthUtils.isLoggedIn
import app.account.requireLogin
import android.Manifest
import android.app.Activity
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LifecycleResumeEffect
import coil3.compose.AsyncImage
import theme.AppFontFamily
import theme.DividerColor
import theme.GradientEnd
import theme.GradientMiddle
import theme.GradientStart
import theme.IconTint
import theme.MenuBackground
import theme.SurfaceBase
import theme.TextPrimary
import theme.TitleColor
import com.torvelio.app.R
import com.torvelio.app.ui.camera.TakeNormalPhotoActivity
import com.torvelio.app.ui.invite.InviteActivity
import com.torvelio.app.ui.mine.Avatar
import com.torvelio.app.ui.mine.MineActivity
import com.torvelio.app.ui.store.StoreActivity
import com.torvelio.app.ui.widget.Icon
import com.torvelio.app.ui.widget.LoadingDialog
import com.torvelio.app.ui.widget.StatusBarEffect
import com.torvelio.app.ui.widget.TopBar
import com.torvelio.app.ui.widget.WePopup
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import app.navigation.NavRoute

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MineScreen() {
    val context = LocalContext.current
    // The context is cast to ViewModelStoreOwner, so the view model is scoped to the hosting
    // activity and shared with any other composable that resolves MainViewModel from that owner; a
    // context that is not an owner makes the cast throw.
    val viewModel: MainViewModel = hiltViewModel(context as ViewModelStoreOwner)
    val userInfo by UserStore.userInfo.collectAsState()
    val avatarUri by UserStore.localAvatarUri
    val backgroundUri by UserStore.localBackgroundUri
    // Background wall keeps a 16:9 ratio of the screen width
    val bgHeight = LocalConfiguration.current.screenWidthDp.dp * 9 / 16
    val isLoading by viewModel.loading.collectAsState()
    // The login result is ignored here; when the login screen closes, this screen resumes and the
    // resume effect below re-reads the login state.
    val loginLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { }
    )
    StatusBarEffect()
    // The effect runs on each ON_RESUME and is never restarted by recomposition because its key is
    // Unit; onPauseOrDispose must return a result even though there is nothing to release.
    LifecycleResumeEffect(Unit) {
        UserStore.refreshUserInfo()
        // Login is checked after UserStore.refreshUserInfo(), and profile and coin data are
        // requested only for a logged-in user.
        if (isLoggedIn()) {
            refreshUserData(viewModel)
        }
        onPauseOrDispose { }
    }
    // Set to true only after requireLogin passes on the camera icon, and cleared by a selection or
    // by the popup's onDismiss.
    var showAvatarPopup by remember { mutableStateOf(false) }
    // A result other than RESULT_OK, or one without the uri extra, leaves the avatar unchanged.
    val takePhotoLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The camera screen returns the captured image as a uri string
                val uri = result.data?.getStringExtra("extra_image_uri")?.let { Uri.parse(it) }
                if (uri != null) {
                    UserStore.setAvatarUri(uri)
                }
            }
        }
    )
    // When the user grants the permission, the callback opens the camera at once, so the first
    // request still ends in a photo; a denial does nothing.
    val photoPermissionState =
        rememberPermissionState(Manifest.permission.CAMERA) { isGranted ->
            if (isGranted) {
                takePhotoLauncher.launch(TakeNormalPhotoActivity.createIntent(context))
            }
        }
    // PickVisualMedia gives null when the user cancels, and only a non-null uri is stored.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { uri -> uri?.let(UserStore::setAvatarUri) }
    )
    Box {
        BackgroundWall(
            modifier = Modifier
                .fillMaxWidth()
                .height(bgHeight),
            background = backgroundUri ?: userInfo.background
        ) {
            // The header is the wall's content, so it is drawn over the image or gradient inside
            // the same box.
            UserInfo(
                userInfo = userInfo,
                avatarUri = avatarUri,
                onClick = {
                    requireLogin(context = context, launcher = loginLauncher) {
                        MineActivity.start(context, NavRoute.ProfileRoute.route)
                    }
                },
                onCameraClick = {
                    requireLogin(context = context, launcher = loginLauncher) {
                        showAvatarPopup = true
                    }
                },
                onSettingClick = {
                    MineActivity.start(context, NavRoute.SettingRoute.route)
                }
            )
        }
        // The top padding makes the menu overlap the wall by 15dp; on a 360dp-wide screen the wall
        // is 202.5dp tall and the menu card starts at 187.5dp.
        MenuList(
            Modifier
                .padding(top = bgHeight - 15.dp)
                .fillMaxSize(),
            onCoinShopClick = {
                requireLogin(context = context, launcher = loginLauncher) {
                    StoreActivity.start(context)
                }
            },
            onInviteClick = {
                requireLogin(context = context, launcher = loginLauncher) {
                    InviteActivity.start(context)
                }
            }
        )
        // Declared after the menu, so the dialog is drawn above the wall and the menu while the
        // view model reports loading.
        if (isLoading) {
            LoadingDialog()
        }
        WePopup(
            visible = showAvatarPopup,
            cancelable = false,
            onDismiss = { showAvatarPopup = false }
        ) {
            // Index 0 means camera and 1 means album, and any other index only closes the popup,
            // which is hidden before either launcher starts.
            UpdateAvatarTypeSelector(
                onSelect = { index ->
                    showAvatarPopup = false
                    if (index == 0) {
                        // With the permission already granted the camera opens directly; otherwise
                        // the request is made, and the grant callback above opens the camera.
                        if (photoPermissionState.status == PermissionStatus.Granted) {
                            takePhotoLauncher.launch(TakeNormalPhotoActivity.createIntent(context))
                        } else {
                            photoPermissionState.launchPermissionRequest()
                        }
                    } else if (index == 1) {
                        photoPickerLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                }
            )
        }
    }
}

/**
 * Shows the top bar icons and the avatar row; the whole column is a click target for the profile,
 * while the two icons keep their own handlers.
 */
@Composable
private fun UserInfo(
    userInfo: UserInfo,
    avatarUri: Uri?,
    onClick: () -> Unit,
    onCameraClick: () -> Unit,
    onSettingClick: () -> Unit
) {
    val resources = LocalResources.current
    // A null nickname or email becomes an empty string; the email is shown as the second line.
    val nickname = userInfo.nickname ?: ""
    val signature = userInfo.email ?: ""
    // Built on every composition, but shown only in the logged-in branch.
    val joinedAt = resources.getString(R.string.joined_at) + " " + formatDate(userInfo.joinedAt, false, "-")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickableWithoutRipple { onClick.invoke() }
    ) {
        TopBar(
            actions = {
                Row {
                    Icon(
                        modifier = Modifier,
                        imageRes = R.mipmap.ic_camera_cricle,
                        size = 32.dp,
                        tint = Color.White,
                        onClick = { onCameraClick.invoke() }
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Icon(
                        modifier = Modifier,
                        imageRes = R.mipmap.ic_setting_cricle,
                        size = 32.dp,
                        tint = Color.White,
                        onClick = { onSettingClick.invoke() }
                    )
                }
            },
            horizontalPadding = 16.dp
        )
        Spacer(modifier = Modifier.height(14.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When logged in, the local avatar uri overrides the server avatar; when logged out, a
            // bundled image resource id is passed instead, so Avatar receives a uri, a server
            // value or an Int.
            Avatar(
                if (isLoggedIn()) avatarUri ?: userInfo.avatar else R.mipmap.img_default_avatar_login_no,
                78.dp
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                // Both branches keep the same 7.5dp top spacer and the 18sp/12sp text sizes, so
                // the row height barely changes when login state flips.
                if (isLoggedIn()) {
                    Spacer(modifier = Modifier.height(7.5.dp))
                    Text(
                        text = nickname,
                        color = TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 27.sp
                    )
                    Text(
                        text = signature,
                        color = TextPrimary.copy(alpha = 0.8f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp
                    )
                    Text(
                        text = joinedAt,
                        color = TextPrimary.copy(alpha = 0.8f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp
                    )
                } else {
                    Spacer(modifier = Modifier.height(7.5.dp))
                    Text(
                        text = stringResource(R.string.login_primary_hint),
                        color = TextPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 27.sp
                    )
                    Text(
                        text = stringResource(R.string.login_secondary_hint),
                        color = TextPrimary.copy(alpha = 0.8f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Icon(
                modifier = Modifier,
                imageRes = R.mipmap.ic_arrow_r,
                tint = IconTint
            )
        }
    }
}

/**
 * Draws the background for the header: an image with a darkening scrim when the background value
 * can be loaded, or a horizontal gradient otherwise, and then the caller's content on top.
 */
@Composable
fun BackgroundWall(
    modifier: Modifier,
    background: Any?,
    content: @Composable BoxScope.() -> Unit
) {
    // The colour stops are constants, so they are remembered once and reused across
    // recompositions.
    val gradientColors = remember {
        listOf(
            0f to GradientStart,
            0.5f to GradientMiddle,
            1f to GradientEnd
        )
    }
    val gradientTopColors = remember {
        listOf(
            0f to SurfaceBase.copy(alpha = 0f),
            1f to SurfaceBase.copy(alpha = 0.6f)
        )
    }
    Box(
        modifier = modifier,
        content = {
            // Only a uri or a non-blank url string is loaded as an image; anything else gets the gradient
            val isAvatarUrlError =
                background !is Uri && !(background is String && !background.isBlank())
            if (isAvatarUrlError) {
                // For example, null, "" or "   " fall through to this gradient, and so does an Int
                // resource id, since only a Uri or a non-blank String counts.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.horizontalGradient(*gradientColors.toTypedArray()),
                        )
                )
            } else {
                // Crop fills the whole wall and keeps the aspect ratio, cutting the image edges
                // that do not fit the 16:9 box.
                AsyncImage(
                    model = background,
                    contentDescription = "background",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // The scrim goes from fully transparent at the top to SurfaceBase at 60% alpha at
                // the bottom, drawn over the image and under the content.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(*gradientTopColors.toTypedArray()),
                        )
                )
            }
            content()
        }
    )
}

/**
 * A fixed 66dp rounded row: icon, title taking the remaining width, then an optional trailing slot
 * that defaults to nothing.
 */
@Composable
private fun MenuItem(
    icon: Int,
    title: Int,
    titleContent: @Composable () -> Unit = {},
    onClick: () -> Unit
) {
    // The click modifier comes first, so the whole row, padding included, takes the tap.
    Row(
        modifier = Modifier
            .clickableWithoutRipple { onClick.invoke() }
            .fillMaxWidth()
            .height(66.dp)
            .background(TextPrimary, RoundedCornerShape(16.dp))
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier,
            imageRes = icon,
            tint = Color.White
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The 1f weight pushes titleContent to the end of the row, whatever the title length.
        Text(
            text = stringResource(title),
            modifier = Modifier
                .weight(1f),
            color = TitleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        titleContent()
    }
}

@Composable
private fun MenuList(
    modifier: Modifier,
    onCoinShopClick: () -> Unit,
    onInviteClick: () -> Unit
) {
    // The coin balance is collected here directly, so the menu recomposes on its own when
    // UserStore updates.
    val userInfo by UserStore.userInfo.collectAsState()
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // The background is applied before the padding, so the rounded card fills the full width, and
    // the scroll sits inside the 24dp side padding; spacedBy adds 8dp between every child, spacers
    // included.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                MenuBackground,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(horizontal = 24.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // The slot shows the remaining point string (empty when null) followed by an arrow, and is
        // passed only to the coin shop item.
        val coinShopTitleContent = @Composable {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = userInfo.remainPoint ?: "",
                    color = TitleColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Thin,
                    fontFamily = AppFontFamily
                )
                Spacer(modifier = Modifier.width(5.dp))
                Icon(modifier = Modifier, imageRes = R.mipmap.ic_arrow_r, tint = IconTint)
            }
        }

        // The coin shop and invite clicks are handed up to MineScreen, which wraps them in
        // requireLogin.
        MenuItem(R.mipmap.ic_gold_coin, R.string.coin_shop, coinShopTitleContent) { onCoinShopClick.invoke() }
        MenuItem(R.mipmap.ic_invite, R.string.my_invite) { onInviteClick.invoke() }
        // Feedback opens directly, with no login check.
        MenuItem(R.mipmap.ic_feedback, R.string.feedback) {
            MineActivity.start(context, NavRoute.FeedBackRoute.route)
        }
        MainBottomSpacer()
    }
}

/**
 * Reports 0 for taking a photo and 1 for choosing from the album; MineScreen decides what each
 * index launches.
 */
@Composable
private fun UpdateAvatarTypeSelector(
    onSelect: (Int) -> Unit
) {
    Surface(color = TextPrimary) {
        Column(
            modifier = Modifier.navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickableWithoutRipple { onSelect.invoke(0) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.take_a_photo),
                    color = TitleColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp
                )
            }
            // A 0.5dp divider separates the two 56dp options.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = DividerColor
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .clickableWithoutRipple { onSelect.invoke(1) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.choose_from_album),
                    color = TitleColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 24.sp
                )
            }
        }
    }
}

/**
 * Called only from the resume effect, and only for a logged-in user; it asks for the profile and
 * then the coin info.
 */
private fun refreshUserData(model: MainViewModel) {
    model.loadProfile()
    model.getGoldCoinInfo()
}
