package com.torvelio.app.ui.practice.widget

import app.account.Option
import com.torvelio.app.data.resp.Question
import kotlinx.serialization.json.Json

internal val choiceTypes = setOf("1", "2", "3", "6")

/** The options of a choice question, stored as a JSON list of {"Key", "Value"}; none when absent or unreadable. */
fun parseOptions(options: String?): List<Option> =
    if (options.isNullOrBlank()) emptyList()
    else runCatching { Json.decodeFromString<List<Option>>(options) }.getOrDefault(emptyList())

/**
 * Whether [answer] is right for [question]: for choice types (single, multiple, judge, not fixed)
 * the chosen keys in any order and without separators, e.g. "C,A" for "AC"; for the other types
 * the text, trimmed and ignoring case. A blank answer is never right.
 */
fun isAnswerRight(question: Question, answer: String): Boolean {
    val expected = question.answer ?: return false
    if (answer.isBlank()) return false
    return if (question.qtype in choiceTypes) {
        fun keys(s: String) = s.filterNot { it.isWhitespace() || it in ",，、;；|" }.uppercase().toList().sorted()
        keys(answer) == keys(expected)
    } else {
        answer.trim().equals(expected.trim(), ignoreCase = true)
    }
}

/** A question counts as answered once it has a result: "1" right, "2" wrong. */
fun isAnswered(question: Question): Boolean = question.result == "1" || question.result == "2"
