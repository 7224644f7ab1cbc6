/*
 * Holds one mock exam record with its answers, grading totals and timing. Every field has a
 * default, so JSON that lacks a key still decodes.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/**
 * Counts and scores such as right_total and score stay as text, so callers must parse them before
 * doing arithmetic.
 */
@Serializable
data class MockExamMistakeDetailResp(
    val answers: Map<String,Answer>? = mapOf(),
    val col_id: String? = "",
    val created_at: String? = "",
    val error_total: String? = "",
    val have_subjective: String? = "",
    val id: String? = "",
    val no_answer_total: String? = "",
    val passed: String? = "",
    val questions: Map<String, Question>? = mapOf(),
    val results: Map<String,String>? = mapOf(),
    val right_total: String? = "",
    val score: String? = "",
    val start_time: String? = "",
    val submit_time: String? = "",
    val test_config: String? = "",
    val title: String? = "",
    val uid: String? = "",
    val updated_at: String? = "",
    val use_time: String? = ""
){

    /**
     * Holds one question's answer, result and score, each null when its key is absent.
     */
    @Serializable
    data class Answer(
        val answer: String? = null,
        val result: String? = null,
        val score: String? = null
    )

}
