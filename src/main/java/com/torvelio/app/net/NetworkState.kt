package com.torvelio.app.net

/** The device's network state as NetworkMonitor publishes it: NetworkOnline or OfflineState. */
interface NetworkState

object NetworkOnline : NetworkState {
    override fun toString() = "Online"
}
