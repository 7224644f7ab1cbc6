package model

import kotlinx.serialization.Serializable

/** What the quiz editor page hands the app's JS bridge when it saves or deletes: the quiz id. */
@Serializable
data class QuizResult(val value: String? = null)
