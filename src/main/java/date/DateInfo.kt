package date

/** A year and month picked for a record filter; values of 0 or less mean none picked. */
data class DateInfo(val year: Int, val month: Int) {
    fun withYearMonth(year: Int, month: Int) = copy(year = year, month = month)
}
