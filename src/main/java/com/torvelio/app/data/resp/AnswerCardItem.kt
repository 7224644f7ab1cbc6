/*
 * Serializable answer-card entry; localUserAnswer defaults to empty when the input omits it.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class AnswerCardItem(
    val id: String,
    val result: String,
    val localUserAnswer: String = ""
)
