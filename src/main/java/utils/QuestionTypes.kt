package utils

import app.account.toQuestionType

object QuestionTypes {
    /** The question type a server code names, or null. */
    fun toQuestionType(code: String?) = code.toQuestionType()
}
