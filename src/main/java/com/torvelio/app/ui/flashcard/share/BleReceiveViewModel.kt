/*
 * Wraps a BLE share manager for the receiving side and saves each collection it delivers as a new
 * local offline collection. The manager's state and progress flows are passed through unchanged,
 * while the device list is turned into a StateFlow that starts at once. A callback registered at
 * construction starts a viewModelScope coroutine per received collection, so a save still running
 * is cancelled when the ViewModel is cleared.
 */
package com.torvelio.app.ui.flashcard.share

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvelio.app.data.bluetooth.BleShareManager
import com.torvelio.app.data.bluetooth.BleShareableCollection
import com.torvelio.app.data.dao.OfflineCardSnapshot
import com.torvelio.app.data.local.OfflineStore
import java.util.UUID
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BleReceiveViewModel(
    private val shareManager: BleShareManager,
    private val offlineStore: OfflineStore
) : ViewModel() {

    val stateFlow = shareManager.observeState()
    val progressFlow = shareManager.observeProgress()
    /**
     * Eagerly starts collecting as soon as the ViewModel exists and holds an empty list until the
     * manager's first emission.
     */
    val deviceFlow = shareManager.observeDevices()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        shareManager.setOnCollectionReceived { col -> onCollectionReceived(col) }
    }

    private fun onCollectionReceived(col: BleShareableCollection) {
        viewModelScope.launch {
            saveCollection(col)
        }
    }

    fun connect(device: BluetoothDevice) {
        shareManager.connect(device)
    }

    // Stores the received collection as a new local offline collection
    private suspend fun saveCollection(col: BleShareableCollection) {
        val ts = System.currentTimeMillis()
        // For ts = 123 this gives "local_ble_123_" followed by the first eight hex characters of a
        // random UUID, so two receives in the same millisecond still get different ids.
        val localId = "local_ble_${ts}_${UUID.randomUUID().toString().take(8)}"
        // Only id, question, answer and related come from each received card; every other snapshot
        // field is a fixed constant, an empty string or null.
        val snapshots = col.cards.map { c ->
            OfflineCardSnapshot(
                c.id, c.question, c.answer, "0", "0",
                c.related, null, null, null, null, null, null, ""
            )
        }
        offlineStore.saveCollection(localId, col.name, "", "1", snapshots)
    }

    fun startReceive() { shareManager.startReceive() }

    fun stopReceive() { shareManager.stopReceive() }
}
