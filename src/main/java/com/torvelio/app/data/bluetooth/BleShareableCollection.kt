/*
 * Serializable named collection that holds its cards as a list of BleShareableCard.
 */
package com.torvelio.app.data.bluetooth

import kotlinx.serialization.Serializable

@Serializable
data class BleShareableCollection(
    val name: String,
    val cards: List<BleShareableCard>
)
