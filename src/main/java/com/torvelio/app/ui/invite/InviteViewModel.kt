/*
 * Holds the invite screen's loading, invite-info and error state and starts the two invite API
 * calls in viewModelScope. Each call sets loading to true, then passes the returned flow to a
 * collector that clears loading and writes results back into the internal states.
 */
package com.torvelio.app.ui.invite

import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.torvelio.app.BaseViewModel
import com.torvelio.app.data.resp.InviteInfo
import com.torvelio.app.net.api.InvitedApi
import kotlinx.coroutines.launch

class InviteViewModel(
    private val invitedApi: InvitedApi
) : BaseViewModel() {

    /**
     * Internal so the collectors in this module can write it; the UI reads the public alias, which
     * is the same state object.
     */
    internal val _loading = mutableStateOf(false)
    val loading: MutableState<Boolean> = _loading

    internal val _inviteInfo = mutableStateOf<InviteInfo?>(null)
    val inviteInfo: MutableState<InviteInfo?> = _inviteInfo

    internal val _error = mutableStateOf(false)
    val error: MutableState<Boolean> = _error

    fun bindInviteCode(inviteCode: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _loading.value = true
            val result = invitedApi.bindInviteCode(inviteCode)
            result.collect(BindInviteCodeResultCollector(this@InviteViewModel, onSuccess))
        }
    }

    fun getInviteInfo() {
        viewModelScope.launch {
            _loading.value = true
            // Reset before each fetch so a retry after a failure shows no error unless a new
            // failure arrives.
            _error.value = false
            val result = invitedApi.getInviteInfo()
            result.collect(InviteInfoResultCollector(this@InviteViewModel))
        }
    }
}
