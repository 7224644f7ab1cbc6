package util

import app.account.formatDurationMillis

/** A player position or duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour up. */
fun Long.formatDuration(): String = formatDurationMillis(this)

/** vipEnd.formatDate(withTime, unit): the receiver form of app.account.formatDate. */
fun String?.formatDate(withTime: Boolean = false, unit: String = "."): String =
    app.account.formatDate(this, withTime, unit)

/** string.isValidEmail(): the receiver form of app.account.isValidEmail. */
fun String.isValidEmail(): Boolean = app.account.isValidEmail(this)
