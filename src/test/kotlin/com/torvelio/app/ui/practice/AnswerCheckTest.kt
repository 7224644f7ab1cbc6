/*
 * Checks the answer rules of the practice widgets with plain JUnit. It covers isAnswerRight on
 * questions built by q(), isAnswered on the stored result, and parseOptions on option JSON. Choice
 * answers compare as key sets regardless of order, case and commas. Text answers compare trimmed
 * and case-insensitively.
 */
package com.torvelio.app.ui.practice

import com.torvelio.app.data.resp.Question
import com.torvelio.app.ui.practice.widget.isAnswerRight
import com.torvelio.app.ui.practice.widget.isAnswered
import com.torvelio.app.ui.practice.widget.parseOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Answer checking per question type. */
class AnswerCheckTest {
    private fun q(qtype: String, answer: String) = Question(qtype = qtype, answer = answer)

    @Test
    fun choiceAnswersMatchByKeysInAnyOrder() {
        assertTrue(isAnswerRight(q("1", "B"), "B"))
        assertFalse(isAnswerRight(q("1", "B"), "A"))
        assertTrue(isAnswerRight(q("2", "AC"), "CA"))
        // Commas in the stored answer and lower case in the given one are expected to be ignored.
        assertTrue(isAnswerRight(q("2", "A,C"), "ac"))
        assertFalse(isAnswerRight(q("2", "AC"), "A"))
        // A superset of the right keys counts as wrong, not as partly right.
        assertFalse(isAnswerRight(q("6", "ABD"), "ABCD"))
        assertTrue(isAnswerRight(q("3", "对"), "对"))
        assertFalse(isAnswerRight(q("3", "对"), "错"))
    }

    @Test
    fun textAnswersMatchTrimmedIgnoringCase() {
        assertTrue(isAnswerRight(q("5", "Paris"), "  paris "))
        assertFalse(isAnswerRight(q("4", "Paris"), "London"))
        assertFalse(isAnswerRight(q("5", "Paris"), "  "))
        // A question with no stored answer must not match any given answer.
        assertFalse(isAnswerRight(Question(qtype = "1"), "A"))
    }

    @Test
    fun answeredOnlyWithAResultAndOptionsReadFromJson() {
        assertTrue(isAnswered(Question(result = "1")))
        assertTrue(isAnswered(Question(result = "2")))
        assertFalse(isAnswered(Question(result = "0")))
        val options = parseOptions("""[{"Key":"A","Value":"Paris"},{"Key":"B","Value":"London"}]""")
        assertEquals(listOf("A" to "Paris", "B" to "London"), options.map { it.key to it.value })
        // Input that is not JSON must give an empty list rather than throw.
        assertEquals(emptyList<Any>(), parseOptions("not json"))
    }
}
