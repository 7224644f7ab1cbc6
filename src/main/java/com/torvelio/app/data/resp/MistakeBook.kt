/*
 * Models a serialized mistake-book response with overall mistake counts, today's counts and
 * per-question-type error entries keyed by numeric field names. ErrorType.toList turns the filled
 * type entries into display rows that pair a string resource id with that type's count and
 * question list, in the fixed order 1 to 7, then 101.
 */
package com.torvelio.app.data.resp

import com.torvelio.app.R
import kotlinx.serialization.Serializable

@Serializable
data class MistakeBook(
    val error_type: ErrorType,
    val mistakes: Mistakes,
    val today: Today
) {
    /**
     * An absent count decodes as "0" and absent questions as null.
     */
    @Serializable
    data class Mistakes(
        val count: String = "0",
        val questions : List<String>? = null
    )

    @Serializable
    data class Today(
        val count: String = "0",
        val questions : List<String>? = null
    )

    @Serializable
    data class ErrorType(
        val `1`: Error? = null, //单选题
        val `2`: Error? = null, //多选题
        val `3`: Error? = null, //判断题
        val `4`: Error? = null, //填空题
        val `5`: Error? = null, //简答题
        val `6`: Error? = null, //不定项
        val `7`: Error? = null, //选词填空
        val `101`: Error? = null //解析题
    ) {
        /**
         * An entry becomes a row only if it is present and its count is not the string "0". A null
         * count passes this check and is shown as "". For example, `2` with count "3" and `5` with
         * count "0" give one row: (q_type_mulitiply, "3", questions).
         */
        fun toList(): List<Triple<Int, String, List<String>?>>{
            val list = mutableListOf<Triple<Int, String, List<String>?>>()
            if (`1` != null && `1`.count != "0") {
                list.add(Triple(R.string.q_type_single, `1`.count ?: "", `1`.questions))
            }

            if (`2` != null && `2`.count != "0") {
                list.add(Triple(R.string.q_type_mulitiply, `2`.count ?: "", `2`.questions))
            }

            if (`3` != null && `3`.count != "0") {
                list.add(Triple(R.string.q_type_judge, `3`.count ?: "", `3`.questions))
            }

            if (`4` != null && `4`.count != "0") {
                list.add(Triple(R.string.q_type_fill_blank, `4`.count ?: "", `4`.questions))
            }

            if (`5` != null && `5`.count != "0") {
                list.add(Triple(R.string.q_type_short, `5`.count ?: "", `5`.questions))
            }

            if (`6` != null && `6`.count != "0") {
                list.add(Triple(R.string.q_type_not_fixed, `6`.count ?: "", `6`.questions))
            }

            if (`7` != null && `7`.count != "0") {
                list.add(Triple(R.string.q_type_select_to_fill_blank, `7`.count ?: "", `7`.questions))
            }

            if (`101` != null && `101`.count != "0") {
                list.add(Triple(R.string.q_type_analyze, `101`.count ?: "", `101`.questions))
            }

            return list
        }

        /**
         * Count defaults to "" rather than "0", so toList keeps an entry whose count is omitted.
         */
        @Serializable
        data class Error(
            val count: String? = "",
            val questions: List<String>? = null
        )
    }
}
