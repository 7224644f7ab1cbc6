/*
 * Builds the profile editor around a temporary info object held in tempInfoFlow of MineViewModel.
 * prepareEdit is called once when the screen first composes. After that, the picture picker and
 * the nickname field both change the info through updateInfo, and save sends it through
 * editUserInfo. Avatar draws any image model as a cropped circle using Coil.
 * AvatarMask4EditPreview places a dimmed circle of the same 78 dp with a camera icon on top of it.
 */
package com.torvelio.app.ui.mine

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.account.UserStore
import coil3.compose.AsyncImage
import com.torvelio.app.R
import com.torvelio.app.ui.widget.CommonIcon
import ui.widget.gradient.GradientButton

/** A round user picture: a uri, a url or a drawable id; the default picture while none loads. */
@Composable
fun Avatar(model: Any?, size: Dp, modifier: Modifier = Modifier) {
    // Placeholder and error use the same default picture, so a load in progress and a failed load
    // look alike.
    AsyncImage(
        model = model,
        contentDescription = "avatar",
        contentScale = ContentScale.Crop,
        placeholder = painterResource(R.mipmap.img_default_avatar_login_yes),
        error = painterResource(R.mipmap.img_default_avatar_login_yes),
        modifier = modifier.size(size).clip(CircleShape)
    )
}

/** The mask over the avatar on the profile page, telling that a tap changes it. */
@Composable
fun AvatarMask4EditPreview() {
    // This 78 dp must match the size ProfileScreen gives Avatar, or the mask and the picture will
    // not line up.
    Box(
        modifier = Modifier.size(78.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.4f)),
        contentAlignment = Alignment.Center
    ) {
        Image(painterResource(R.mipmap.ic_camera), null, Modifier.size(24.dp))
    }
}

/**
 * The profile page: the avatar (a tap picks a picture, kept on the device only) and the nickname;
 * "save" sends them through MineViewModel.editUserInfo and goes back.
 */
@Composable
fun ProfileScreen(onBack: () -> Unit, onFinish: () -> Unit, onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    val vm: MineViewModel = hiltViewModel()
    val temp by vm.tempInfoFlow.collectAsState()
    val userInfo by UserStore.userInfo.collectAsState()
    val localAvatar = UserStore.localAvatarUri.value
    // Keyed on Unit, so prepareEdit runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { vm.prepareEdit() }
    // A cancelled pick returns null and leaves the avatar unchanged. A picked uri replaces only
    // the avatar, and the copy starts from tempInfoFlow.value, the latest info, rather than from
    // the temp snapshot of this composition.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) vm.updateInfo(vm.tempInfoFlow.value.copy(avatar = uri))
    }
    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
            CommonIcon(modifier = Modifier.align(Alignment.CenterStart), icon = R.mipmap.ic_toolbar_back, onClick = onBack)
        }
        Spacer(Modifier.height(24.dp))
        Box(
            modifier = Modifier.clickable {
                picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        ) {
            // Fallback order: the newly picked picture, then the locally kept uri, then the
            // account's avatar. For example, with nothing picked and no local uri, userInfo.avatar
            // is shown.
            Avatar(temp.avatar ?: localAvatar ?: userInfo.avatar, 78.dp)
            AvatarMask4EditPreview()
        }
        Spacer(Modifier.height(32.dp))
        // Each keystroke copies temp, the snapshot read in this composition, with the new
        // nickname.
        OutlinedTextField(
            value = temp.nickname,
            onValueChange = { vm.updateInfo(temp.copy(nickname = it)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )
        Spacer(Modifier.height(32.dp))
        // Sends the current nickname and avatar along with the context. onBack runs only from the
        // completion callback, so the page leaves only when editUserInfo calls that callback.
        GradientButton(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(13.dp),
            onClick = { vm.editUserInfo(temp.nickname, temp.avatar, context) { onBack() } }
        ) {
            Text(stringResource(R.string.save), modifier = Modifier.align(Alignment.Center))
        }
    }
}
