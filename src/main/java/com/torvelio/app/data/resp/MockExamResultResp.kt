/*
 * Describes a mock exam result decoded by kotlinx.serialization, with every property held as
 * optional text.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a missing key decodes to null rather than failing, and any
 * numeric use needs parsing.
 */
@Serializable
data class MockExamResultResp(
    val answers: String? = null,
    val col_id: String? = null,
    val error_total: String? = null,
    val id: String? = null,
    val no_answer_total: String? = null,
    val passed: String? = null,
    val right_total: String? = null,
    val score: String? = null,
    val start_time: String? = null,
    val submit_time: String? = null,
    val test_config: String? = null,
    val title: String? = null,
    val uid: String? = null,
)
