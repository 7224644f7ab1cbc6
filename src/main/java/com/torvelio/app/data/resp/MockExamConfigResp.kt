package com.torvelio.app.data.resp

import question.QuestionType
import kotlinx.serialization.Serializable

/**
 * All properties are nullable with null defaults, so a response missing any key still
 * deserializes; numeric values arrive as strings and are parsed later.
 */
@Serializable
data class MockExamConfigResp(
    val col_id: String? = null,
    val config: Config? = null,
    val op_num: String? = null,
    val types: Types? = null
) {
    /**
     * Duration, scores and counts stay strings here; callers must parse them and handle null or
     * non-numeric text.
     */
    @Serializable
    data class Config(
        val duration: String? = null,
        val pass_score: String? = null,
        val questions: List<Question4MockExam?>? = null,
        val total_count: String? = null,
        val total_score: String? = null
    )

    /**
     * A missing count or score becomes "0", but an explicit JSON null stays null.
     */
    @Serializable
    data class Question4MockExam(
        val count: String? = "0",
        val score: String? = "0",
        val qtype: String? = null
    )

    // Question counts keyed by numeric question type id
    @Serializable
    data class Types(
        val `1`: String? = null,
        val `2`: String? = null,
        val `3`: String? = null,
        val `4`: String? = null,
        val `5`: String? = null,
        val `6`: String? = null,
        val `7`: String? = null,
        val `101`: String? = null
    ) {
        /**
         * Pairs come out in a fixed order, ids 1 to 7 then 101, and null ids are skipped. A
         * present but non-numeric value still yields an entry with count 0. For example, `1`="10"
         * and `3`="x" give [(Type1,10),(Type3,0)].
         */
        fun createList() = mutableListOf<Pair<QuestionType, Int>>().apply {
            `1`?.let { add(Pair(QuestionType.Type1, it.toIntOrNull() ?: 0)) }
            `2`?.let { add(Pair(QuestionType.Type2, it.toIntOrNull() ?: 0)) }
            `3`?.let { add(Pair(QuestionType.Type3, it.toIntOrNull() ?: 0)) }
            `4`?.let { add(Pair(QuestionType.Type4, it.toIntOrNull() ?: 0)) }
            `5`?.let { add(Pair(QuestionType.Type5, it.toIntOrNull() ?: 0)) }
            `6`?.let { add(Pair(QuestionType.Type6, it.toIntOrNull() ?: 0)) }
            `7`?.let { add(Pair(QuestionType.Type7, it.toIntOrNull() ?: 0)) }
            `101`?.let { add(Pair(QuestionType.Type101, it.toIntOrNull() ?: 0)) }
        }
    }
}
