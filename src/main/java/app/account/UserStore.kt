/*
 * Holds the user profile snapshot plus the locally chosen avatar and background URIs.
 * refreshUserInfo copies GlobalApplication.user into the StateFlow, and updatePoint patches the
 * points text. The URIs live in Compose state and persist to MMKV, so loadLocalUris must run to
 * restore them after process start.
 */
package app.account

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.torvelio.app.GlobalApplication
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 用户模块的本地存储
 */
object UserStore {

    // MMKV 实例，用于存储用户本地 UI 偏好 (URI 等)
    private val store: MMKV by lazy { createStore() }

    /**
     * Multi-process mode lets the app's other processes open the same MMKV file; the store is
     * created lazily on first use.
     */
    private fun createStore() = MMKV.mmkvWithID("pl_user_local", MMKV.MULTI_PROCESS_MODE)

    // 本地 URI 状态
    private val _localAvatarUri = mutableStateOf<Uri?>(null)
    val localAvatarUri = _localAvatarUri

    private val _localBackgroundUri = mutableStateOf<Uri?>(null)
    val localBackgroundUri = _localBackgroundUri

    private val _userInfo = MutableStateFlow(
        UserInfo(
            nickname = null,
            avatar = null,
            email = null,
            joinedAt = null,
            remainPoint = null,
            isLogin = false,
            isVip = false,
            background = null,
            uid = null,
        )
    )
    val userInfo = _userInfo.asStateFlow()
    /**
     * These getters return the same flow and state objects as the fields they name.
     */
    val getUser get() = userInfo
    val loginUserInfo get() = userInfo
    val avatarUri get() = localAvatarUri
    val backgroundUri get() = localBackgroundUri

    private val _point = MutableStateFlow(0)

    val point: StateFlow<Int> = _point.asStateFlow()

    /**
     * Missing keys decode to null, which leaves the matching state null.
     */
    fun loadLocalUris() {
        _localAvatarUri.value = store.decodeString("local_avatar_uri", null)?.let { Uri.parse(it) }
        _localBackgroundUri.value = store.decodeString("local_background_uri", null)?.let { Uri.parse(it) }
    }

    /**
     * The state updates before persistence; passing null clears both the state and the saved key.
     */
    fun setAvatarUri(uri: Uri?) {
        _localAvatarUri.value = uri
        if (uri == null) store.removeValueForKey("local_avatar_uri")
        else store.encode("local_avatar_uri", uri.toString())
    }

    fun updateAvatar(uri: Uri?) = setAvatarUri(uri)

    fun setBackgroundUri(uri: Uri?) {
        _localBackgroundUri.value = uri
        if (uri == null) store.removeValueForKey("local_background_uri")
        else store.encode("local_background_uri", uri.toString())
    }

    fun refresh() = refreshUserInfo()

    fun refreshUserInfo() {
        // A null GlobalApplication.user turns the string fields into empty strings rather than
        // null. isVip is true only when is_vip equals "1", and remainPoint is kept.
        _userInfo.update {
            it.copy(
                nickname = GlobalApplication.user?.nickname ?: "",
                avatar = GlobalApplication.user?.avatar ?: "",
                email = GlobalApplication.user?.email ?: "",
                joinedAt = GlobalApplication.user?.created_at ?: "",
                isLogin = AuthUtils.isLoggedIn(),
                isVip = GlobalApplication.user?.is_vip == "1",
                background = GlobalApplication.user?.background ?: "",
                uid = GlobalApplication.user?.uid ?: ""
            )
        }
    }

    fun updatePoint(point: String) {
        // Only remainPoint changes; the separate point flow is not touched.
        _userInfo.update {
            it.copy(
                remainPoint = point
            )
        }
    }
}
