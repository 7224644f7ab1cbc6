/*
 * Serializable question-answer card with an id; related may be omitted, defaulting to null.
 */
package com.torvelio.app.data.bluetooth

import kotlinx.serialization.Serializable

@Serializable
data class BleShareableCard(
    val id: String,
    val question: String,
    val answer: String,
    val related: String? = null
)
