package util

import app.account.formatDurationMillis
import app.account.toQuestionType

/** A player position or duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour up. */
fun Long.formatDuration(): String = formatDurationMillis(this)

/** vipEnd.formatDate(withTime, unit): the receiver form of app.account.formatDate. */
fun String?.formatDate(withTime: Boolean = false, unit: String = "."): String =
    app.account.formatDate(this, withTime, unit)

/** string.isValidEmail(): the receiver form of app.account.isValidEmail. */
fun String.isValidEmail(): Boolean = app.account.isValidEmail(this)

/** The question type a server code ("1".."7", "101") names, or null. */
fun getQuestionTypeByCode(code: String?) = code.toQuestionType()
