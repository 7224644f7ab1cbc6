/*
 * Runs an upgrade check through systemApi and exposes a pending flag plus one-shot version events.
 * check4Upgrade raises the flag, collects the API flow and lowers the flag on each result. On
 * success it sends the response version, or an empty string when the response or its version is
 * null; a failure only lowers the flag.
 */
package com.torvelio.app.ui.mine

import androidx.lifecycle.viewModelScope
import com.torvelio.app.BaseViewModel
import com.torvelio.app.net.api.SystemApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * 描述: 设置页面的viewModel
 */
class SettingViewModel(private val systemApi: SystemApi) : BaseViewModel() {

    private val _upgradingFlow = MutableStateFlow(false)
    val upgradingState = _upgradingFlow.asStateFlow()

    /**
     * Each version is received by a single collector and is not replayed when the UI subscribes
     * again.
     */
    private val upgradeChannel = Channel<String>(Channel.BUFFERED)
    val upgradeEvents = upgradeChannel.receiveAsFlow()

    /**
     * 检查更新
     */
    fun check4Upgrade() {
        viewModelScope.launch {
            _upgradingFlow.value = true
            systemApi.checkUpdate().collect { result ->
                _upgradingFlow.value = false
                result.handleResult(
                    success = { resp ->
                        viewModelScope.launch { upgradeChannel.send(resp?.version.orEmpty()) }
                    },
                    failure = { code, msg, _ ->

                    })
            }
        }
    }
}
