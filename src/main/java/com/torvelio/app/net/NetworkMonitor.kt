/*
 * Tracks whether the device has a usable default network and publishes it as a read-only state
 * flow. The flow starts as online and only follows real changes after registerCallback has run.
 * Inside registerCallback, a system callback writes onAvailable and onLost into the private flow,
 * and a one-time check of the active network sets the starting value.
 */
package com.torvelio.app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import core.App
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object NetworkMonitor {
    val instance get() = this

    // 网络状态流，初始为在线
    private val _networkState = MutableStateFlow<NetworkState>(NetworkOnline)

    // 提供只读的网络状态流
    val networkStateFlow: StateFlow<NetworkState>
        get() = _networkState.asStateFlow()
    /**
     * Same flow as networkStateFlow, under another name.
     */
    val status get() = networkStateFlow

    private var registered = false

    // 注册网络状态回调
    fun registerCallback() {
        // Repeat calls return early, so only one system callback is ever registered.
        if (registered) return
        registered = true

        val connectivityManager = App.context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Available counts as online here without checking capabilities, unlike the
                // initial check below.
                _networkState.value = NetworkOnline
            }

            override fun onLost(network: Network) {
                _networkState.value = OfflineState.instance
            }
        }

        connectivityManager.registerDefaultNetworkCallback(callback)

        // 初始化当前状态
        val activeNetwork = connectivityManager.activeNetwork
        // No active network, missing capabilities, or no NET_CAPABILITY_INTERNET all end as
        // offline.
        if (activeNetwork != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            val isOnline = capabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) ?: false
            _networkState.value = if (isOnline) NetworkOnline else OfflineState.instance
        } else {
            _networkState.value = OfflineState.instance
        }
    }
}
