/*
 * Holds the state of a profile-editing screen: a draft nickname and avatar, a loading flag and a
 * submitting flag. prepareEdit fills the draft with the current user's nickname. editUserInfo
 * saves any picked avatar locally, then sends a non-blank nickname through requestEditUserInfo. On
 * success the global user gets the new nickname, the user store is refreshed and the caller's
 * callback runs; failures are only logged.
 */
package com.torvelio.app.ui.mine

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import app.account.AuthUtils
import app.account.UserStore
import app.account.log
import androidx.lifecycle.viewModelScope
import com.torvelio.app.BaseViewModel
import com.torvelio.app.GlobalApplication
import com.torvelio.app.net.api.SystemApi
import com.torvelio.app.net.api.UserApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MineViewModel constructor(private val systemApi: SystemApi, private val userApi: UserApi) :
    BaseViewModel() {


    /**
     * Once true, prepareEdit returns at once, so the draft is filled from the global user at most
     * once while this stays set.
     */
    var submitting = mutableStateOf(false)

    private val tempInfo = MutableStateFlow(State4TempUserInfo())
    val tempInfoFlow = tempInfo.asStateFlow()

    private val loadingFlow = MutableStateFlow(false)
    val loadingState = loadingFlow.asStateFlow()

    val tag = "tryEditUserInfo"


    /**
     * 修改用户信息
     * @param field 字段
     * @param value 值
     */
    suspend fun requestEditUserInfo(field: String, value: String, userId: String, onSucceed: () -> Unit, onFailed: () -> Unit) {
        // Loading goes true before the request and false on each emitted result, before that
        // result's callbacks run.
        loadingFlow.update { true }
        userApi.editInfo(field, value, userId, "").collect {
            loadingFlow.update { false }
            it.handleResult(onSuccess = { result ->
                onSucceed.invoke()
            }, onFailure = { msg ->
                onFailed.invoke()
            })
        }
    }

    fun prepareEdit() {
        if (submitting.value) return
        submitting.value = true
        val t = tempInfo.value
        val n = GlobalApplication.getUser()?.nickname
        updateInfo(t.copy(nickname = n ?: ""))
    }

    /**
     * 编辑用户信息
     */
    fun editUserInfo(
        nickname: String?,
        avatar: Uri?,
        context: Context,
        onSucceed: () -> Unit
    ) {
        viewModelScope.launch {
            // 先修改头像
            avatar?.let { UserStore.setAvatarUri(it) }
            // Only the nickname goes to the server; a null or blank nickname sends nothing, so an
            // avatar-only edit calls onSucceed straight away.
            var field = ""
            var value = ""
            if (!nickname.isNullOrBlank()) {
                field = "nickname"
                value = nickname
            }
            if (field.isBlank()) {
                onSucceed.invoke()
            } else {
                log("编辑用户信息参数为:${field},${value}", tag)
                val onEditSucceed: () -> Unit = {
                    log("编辑用户信息成功", tag)
                    if (value.isNotBlank()) {
                        AuthUtils.setUser(GlobalApplication.getUser()?.copy(nickname = value))
                    }
                    UserStore.refreshUserInfo()
                    onSucceed.invoke()
                }
                // On failure the caller's onSucceed is not called, and it gets no other signal.
                val onEditFailed: () -> Unit = {
                    log("编辑用户信息失败", tag)
                }
                requestEditUserInfo(
                    field, value, "",
                    onEditSucceed, onEditFailed
                )
            }
        }
    }

    fun updateInfo(info: State4TempUserInfo) {
        tempInfo.update { info }
    }

    /**
     * Draft edit values held in tempInfo; a null avatar means none has been picked.
     */
    data class State4TempUserInfo(
        val nickname: String = "",
        val avatar: Uri? = null
    )
}
