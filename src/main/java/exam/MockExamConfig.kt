package exam

import androidx.annotation.StringRes

/**
 * A mock exam's settings: one section per question type (null when the set has none of that type),
 * the totals, the pass line and the time limit in seconds.
 */
data class MockExamConfig(
    val single: ConfigSection? = null,
    val multiply: ConfigSection? = null,
    val judge: ConfigSection? = null,
    val fillBlank: ConfigSection? = null,
    val shortAnswer: ConfigSection? = null,
    val notFixed: ConfigSection? = null,
    val inDevelopment1: ConfigSection? = null,
    val inDevelopment2: ConfigSection? = null,
    val totalCount: Int = 0,
    val totalScore: Int = 0,
    val passScore: Int = 0,
    val timeLimit: Int = 1800,
) {
    /**
     * How many questions of a type to draw and the score of each; available is how many the set
     * has. nameStrId is the type's numeric code, nameRes its name.
     */
    data class ConfigSection(
        val count: Int = 0,
        val score: Int = 0,
        val available: Int = 0,
        val nameStrId: Int = 0,
        @StringRes val nameRes: Int = 0,
    ) {
        /** The question type code the questions carry (qtype). */
        val qtype: String get() = nameStrId.toString()
    }

    /** The present sections, in type order. */
    val sections: List<ConfigSection>
        get() = listOfNotNull(single, multiply, judge, fillBlank, shortAnswer, notFixed, inDevelopment1, inDevelopment2)

    /** The time limit in seconds. */
    val duration: Int get() = timeLimit
}
