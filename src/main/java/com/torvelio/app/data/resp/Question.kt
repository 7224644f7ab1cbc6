/*
 * Defines a question record that the app gets by kotlinx serialization and passes between Android
 * components as a Parcelable. Its Parcel form is written field by field in writeToParcel and read
 * back in the same order by CREATOR. Nested sub_questions go through the same two methods
 * recursively. The local_answer_list map is carried as a count followed by key/value pairs. Any
 * field added to the constructor must be written and read at the same position in both methods, or
 * every later read gets the wrong value.
 */
package com.torvelio.app.data.resp

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * With kotlinx serialization the property names, snake_case included, are the expected keys.
 * Because every property has a default, a missing key yields null, or an empty map for
 * local_answer_list.
 */
@Serializable
data class Question(
    val analysis: String? = null,
    val answer: String? = null,
    val answer_number: String? = null,
    val channel: String? = null,
    val col_id: String? = null,
    val collected: String? = null,
    val created_at: String? = null,
    val deleted_at: String? = null,
    val extra: String? = null,
    val id: String? = null,
    val options: String? = null,
    val qtype: String? = null,
    val question: String? = null,
    val result: String? = null,
    val right_number: String? = null,
    val status: String? = null,
    val total_right_number: String? = null,
    val total_wrong_number: String? = null,
    val uid: String? = null,
    val updated_at: String? = null,
    val user_answer: String? = null,
    val wrong_number: String? = null,
    val parent_id: String? = null,
    val parent_qtype: String? = null,
    val parent_question: String? = null,
    val parent_question_total: String? = null,
    val parent_son_position: String? = null,
    val sub_questions: List<Question>? = null,       // 子类题目信息
    val local_answer_list: Map<Int, String> = linkedMapOf()
): Parcelable {
    /**
     * Returns 0 because the written contents are only strings, ints and nested questions, with no
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The 27 strings come first, in constructor order, and createFromParcel reads them back by
     * position alone, so this sequence and the reads there must stay aligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(analysis)
        dest.writeString(answer)
        dest.writeString(answer_number)
        dest.writeString(channel)
        dest.writeString(col_id)
        dest.writeString(collected)
        dest.writeString(created_at)
        dest.writeString(deleted_at)
        dest.writeString(extra)
        dest.writeString(id)
        dest.writeString(options)
        dest.writeString(qtype)
        dest.writeString(question)
        dest.writeString(result)
        dest.writeString(right_number)
        dest.writeString(status)
        dest.writeString(total_right_number)
        dest.writeString(total_wrong_number)
        dest.writeString(uid)
        dest.writeString(updated_at)
        dest.writeString(user_answer)
        dest.writeString(wrong_number)
        dest.writeString(parent_id)
        dest.writeString(parent_qtype)
        dest.writeString(parent_question)
        dest.writeString(parent_question_total)
        dest.writeString(parent_son_position)

        // A leading flag keeps null apart from an empty list: null writes 0, while an empty list
        // writes 1 and then a size of 0.
        if (sub_questions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sub_questions.size) // 写入列表大小
            for (question in sub_questions) {
                // Each child is written in full, including its own sub_questions and map, so the
                // same layout nests to any depth.
                question.writeToParcel(dest, flags)
            }
        }
        // The map is written as its size and then key/value pairs in the map's iteration order, so
        // {2:"A", 0:"C"} writes 2, then 2,"A", then 0,"C".
        dest.writeInt(local_answer_list.size)  // 写入map大小
        for ((key, value) in local_answer_list) {
            // 写入每个key和value
            dest.writeInt(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Question> = object : Parcelable.Creator<Question> {
            override fun createFromParcel(`in`: Parcel): Question {
                val analysis = `in`.readString()
                val answer = `in`.readString()
                val answerNumber = `in`.readString()
                val channel = `in`.readString()
                val colId = `in`.readString()
                val collected = `in`.readString()
                val createdAt = `in`.readString()
                val deletedAt = `in`.readString() // 读取 deleted_at 字段
                val extra = `in`.readString() // 读取 extra 字段
                val id = `in`.readString() // 读取 id 字段
                val options = `in`.readString()
                val qtype = `in`.readString() // 读取 qtype 字段
                val question = `in`.readString()
                val result = `in`.readString()  // 读取 result 字段
                val rightNumber = `in`.readString() // 读取 right_number 字段
                val status = `in`.readString() // 读取 status 字段
                val totalRightNumber = `in`.readString() // 读取 total_right_number 字段
                val totalWrongNumber = `in`.readString() // 读取 total_wrong_number 字段
                val uid = `in`.readString() // 读取 uid 字段
                val updatedAt = `in`.readString() // 读取 updated_at 字段
                val userAnswer = `in`.readString() // 读取 user_answer 字段
                val wrongNumber = `in`.readString() // 读取 wrong_number 字段
                val parent_id = `in`.readString()
                val parent_qtype = `in`.readString()
                val parent_question = `in`.readString()
                val parent_question_total = `in`.readString()
                val parent_son_position = `in`.readString()
                // Reads the presence flag that writeToParcel wrote, so 0 gives null and any other
                // value goes on to read a size.
                val questionList: List<Question>? = if (`in`.readInt() == 0) {
                    null
                } else {
                    val size = `in`.readInt() // 读取列表大小
                    ArrayList<Question>(size).apply {
                        for (i in 0 until size) {
                            // Each recursive read consumes exactly what the matching nested
                            // writeToParcel wrote, which leaves the parcel positioned at the next
                            // sibling.
                            add(CREATOR.createFromParcel(`in`)) // 递归创建 Question 对象
                        }
                    }
                }

                // Pairs are put into a LinkedHashMap in the order they were read, so the order in
                // which they were written survives the round trip.
                val local_answer_list = LinkedHashMap<Int, String?>()
                val mapSize = `in`.readInt()
                for (i in 0 until mapSize) {
                    val key = `in`.readInt()
                    val value = `in`.readString()
                    local_answer_list[key] = value
                }

                // values are taken as read, without a null check
                @Suppress("UNCHECKED_CAST")
                return Question(analysis, answer, answerNumber, channel, colId, collected, createdAt, deletedAt, extra, id, options, qtype, question, result, rightNumber, status, totalRightNumber, totalWrongNumber, uid, updatedAt, userAnswer, wrongNumber, parent_id, parent_qtype, parent_question,parent_question_total,parent_son_position, questionList, local_answer_list as LinkedHashMap<Int, String>)
            }

            // Used by the platform when it needs an array of this type; the slots start as null.
            override fun newArray(size: Int): Array<Question?> {
                return arrayOfNulls(size)
            }
        }
    }


}
