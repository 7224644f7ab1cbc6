package utils

import app.account.toLevel

object QuestionTypes {
    /** The question type a server code names, or null. */
    fun toLevel(code: String?) = code.toLevel()
}
