/*
 * Serializable practice totals kept as text, each defaulting to "0" when missing.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class PracticeResult(
    val mistake:String = "0",
    val right:String = "0",
    val right_rate:String = "0",
    val unlearned:String = "0"
)
