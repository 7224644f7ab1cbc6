/*
 * Models a mock exam decoded by kotlinx.serialization, with defaults so missing keys still decode,
 * and collects the question ids listed per type in its config.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

@Serializable
data class MockExamInfo(
    val col_id: String? = "",
    val config: Config? = Config(),
    val questions: Map<String, Question> = mapOf(),
    val start_time: String? = "",
) {
    @Serializable
    data class Config(
        val duration: String? = null,
        val pass_score: String? = null,
        val questions: List<QuestionTypeInfo?>? = null,
        val total_count: String? = null,
        val total_score: String? = null,
    )

    @Serializable
    data class QuestionTypeInfo(
        val count: String? = null,
        val qtype: String? = null,
        val score: String? = null,
        val ids: List<String>? = null,
    )

    /**
     * Built anew on each read; ids follow config entry order, and duplicates are kept.
     */
    val idList: List<String>
        get() {
            return mutableListOf<String>().apply {
                // Any null along the way adds nothing, so the result may be empty but never null.
                config?.questions?.forEach { questionTypeInfo ->
                    questionTypeInfo?.ids?.let {
                        addAll(it)
                    }
                }
            }
        }
}
