/*
 * Serializable result of an answer upload, whose result string defaults to empty when absent.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
class UploadAnswerResult {
    val result: String? = ""
}
