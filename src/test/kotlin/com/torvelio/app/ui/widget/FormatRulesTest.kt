/*
 * Pins two rules: formatDuration turns milliseconds into MM:SS below one hour and into HH:MM:SS
 * from one hour up, with hours past 24. toQuestionType maps code strings to QuestionType, and an
 * unknown code or null gives null.
 */
package com.torvelio.app.ui.widget

import app.account.toQuestionType
import question.QuestionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import util.formatDuration

/** The player's time label and the question-type codes the practice screens read. */
class FormatRulesTest {
    @Test
    fun durationShowsHoursFromOneHourUp() {
        assertEquals("59:59", 3_599_999L.formatDuration())
        assertEquals("01:00:00", 3_600_000L.formatDuration())
        assertEquals("25:00:05", (25 * 3_600_000L + 5_000).formatDuration())
    }

    @Test
    fun questionTypeCodes() {
        assertEquals(QuestionType.Type101, "101".toQuestionType())
        assertEquals(QuestionType.Type3, "3".toQuestionType())
        assertNull("8".toQuestionType())
        assertNull(null.toQuestionType())
    }
}
