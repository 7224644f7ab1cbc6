/*
 * Lists the two modes a date picker can offer: full date, or year and month.
 */
package com.torvelio.app.ui.widget.picker

/**
 * 日期选择器的类型：年月日，或只选年月
 */
enum class DateType {
    YEAR_MONTH_DAY,
    YEAR_MONTH,
}
