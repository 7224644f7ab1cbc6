/*
 * Models one flashcard decoded from JSON. Every field is a nullable string that becomes null when
 * its key is absent.
 */
package com.torvelio.app.data.resp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelable lets a card be passed between Android components. The related_json key is decoded
 * through RelatedJsonAsStringSerializer.
 */
@Parcelize
@Serializable
data class FlashcardResp(
    val id: String? = null,
    val question: String? = null,
    val answer: String? = null,
    val learned: String? = null,
    val collected: String? = null,
    @SerialName("related_json")
    @Serializable(with = RelatedJsonAsStringSerializer::class)
    val related: String? = null
) : Parcelable
