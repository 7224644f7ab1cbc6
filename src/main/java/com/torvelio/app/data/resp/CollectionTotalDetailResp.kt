/*
 * Decodes a response holding an overall collected count with its question strings, plus per-type
 * counts under the fixed JSON keys "1" to "7" and "101". CollectedTypes.toList turns those
 * per-type entries into QuestionTypeItem values tagged with the matching QuestionType. Counts stay
 * strings exactly as received and are never parsed here.
 */
package com.torvelio.app.data.resp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import question.QuestionType

/**
 * An absent top-level key falls back to an empty instance whose fields are all null, but an
 * explicit JSON null still decodes to null.
 */
@Serializable
data class CollectionTotalDetailResp(
    val collected: Collected? = Collected(),
    val collected_types: CollectedTypes? = CollectedTypes(),
) {
    @Serializable
    data class Collected(
        val count: String? = null,
        val questions: List<String>? = null,
    )

    @Serializable
    data class CollectedTypes(
        @SerialName("1")
        val `1`: TypeCount? = null,
        @SerialName("2")
        val `2`: TypeCount? = null,
        @SerialName("3")
        val `3`: TypeCount? = null,
        @SerialName("4")
        val `4`: TypeCount? = null,
        @SerialName("5")
        val `5`: TypeCount? = null,
        @SerialName("6")
        val `6`: TypeCount? = null,
        @SerialName("7")
        val `7`: TypeCount? = null,
        @SerialName("101")
        val `101`: TypeCount? = null,
    ) {
        // Missing types and types with a count of "0" are left out
        fun toList() = buildList {
            // A key absent from the JSON decodes to null, as does an explicit JSON null, and is
            // skipped. The "0" test is an exact string match, so "00" is kept.
            if (`1` != null && `1`.count != "0") {
                // A null count becomes "" and null questions become an empty list. So
                // {"count":null} passes the "0" test and yields an item with count "".
                add(QuestionTypeItem(QuestionType.TYPE_1, `1`.count ?: "", `1`.questions ?: listOf()))
            }
            if (`2` != null && `2`.count != "0") {
                add(QuestionTypeItem(QuestionType.TYPE_2, `2`.count ?: "", `2`.questions ?: listOf()))
            }
            if (`3` != null && `3`.count != "0") {
                add(QuestionTypeItem(QuestionType.TYPE_3, `3`.count ?: "", `3`.questions ?: listOf()))
            }
            if (`4` != null && `4`.count != "0") {
                add(QuestionTypeItem(QuestionType.TYPE_4, `4`.count ?: "", `4`.questions ?: listOf()))
            }
            if (`5` != null && `5`.count != "0") {
                add(QuestionTypeItem(QuestionType.TYPE_5, `5`.count ?: "", `5`.questions ?: listOf()))
            }
            if (`6` != null && `6`.count != "0") {
                add(QuestionTypeItem(QuestionType.TYPE_6, `6`.count ?: "", `6`.questions ?: listOf()))
            }
            if (`7` != null && `7`.count != "0") {
                add(QuestionTypeItem(QuestionType.TYPE_7, `7`.count ?: "", `7`.questions ?: listOf()))
            }
            // Entries are checked in fixed order, so the list always runs 1 through 7 and then
            // 101, whatever order the JSON keys arrive in.
            if (`101` != null && `101`.count != "0") {
                add(
                    QuestionTypeItem(
                        QuestionType.TYPE_101, `101`.count ?: "", `101`.questions ?: listOf()
                    )
                )
            }
        }
    }

    /**
     * Has the same shape as Collected, but only this type is read by toList.
     */
    @Serializable
    data class TypeCount(
        val count: String? = null,
        val questions: List<String>? = null,
    )
}
