/*
 * Turns a stored card collection into JSON bytes and hands them to the Bluetooth share manager to
 * advertise. startAdvertise reads the collection and its cards from the offline store and maps
 * each card to a shareable card. It then encodes the whole collection and passes the bytes on.
 * stopAdvertise only tells the manager to stop, and both flows are the manager's own, exposed
 * unchanged for the UI.
 */
package com.torvelio.app.ui.flashcard.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvelio.app.data.bluetooth.BleShareManager
import com.torvelio.app.data.bluetooth.BleShareableCard
import com.torvelio.app.data.bluetooth.BleShareableCollection
import com.torvelio.app.data.local.OfflineStore
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class BleShareViewModel(
    private val bleShareManager: BleShareManager,
    private val offlineStore: OfflineStore
) : ViewModel() {

    val stateFlow = bleShareManager.stateFlow

    val progressFlow = bleShareManager.progressFlow

    fun startAdvertise(collectionId: String) {
        viewModelScope.launch {
            try {
                // An unknown id quietly ends the coroutine, so nothing is advertised.
                val collection = offlineStore.findCollection(collectionId) ?: return@launch
                val cards = offlineStore.getCards(collectionId)

                val shareableCollection = BleShareableCollection(
                    name = collection.name,
                    cards = cards.map { card ->
                        BleShareableCard(
                            id = card.cardId,
                            question = card.question,
                            answer = card.answer,
                            related = card.related
                        )
                    }
                )

                val jsonStr = Json.encodeToString(BleShareableCollection.serializer(), shareableCollection)
                val jsonBytes = jsonStr.toByteArray()

                // chunkCount is the card count, not the byte length: three cards give 3 however
                // large the JSON is.
                bleShareManager.advertise(
                    collectionName = collection.name,
                    dataBytes = jsonBytes,
                    chunkCount = cards.size
                )
            } catch (e: Exception) {
                // Failures while preparing the share are ignored
            }
        }
    }

    fun stopAdvertise() {
        bleShareManager.stop()
    }
}
