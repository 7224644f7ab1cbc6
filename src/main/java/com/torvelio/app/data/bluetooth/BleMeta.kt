/*
 * Serializable record of a name, a card count and a total byte count.
 */
package com.torvelio.app.data.bluetooth

import kotlinx.serialization.Serializable

@Serializable
data class BleMeta(
    val name: String,
    val cardCount: Int,
    val totalBytes: Int
)
