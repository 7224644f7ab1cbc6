package com.torvelio.app.ui.widget.picker;

import j$.time.LocalDate;

/**
 * LocalDate here is the desugared j$.time type, so callers must pass j$.time dates rather than
 * java.time dates.
 */
public interface DatePickerListener {
    /**
     * @param date  默认选中的日期
     * @param title 日期选择器标题
     * @param min   可选择的最小日期
     * @param max   可选择的最大日期
     */
    void pickDate(LocalDate date, String title, DateType type, LocalDate min, LocalDate max, callback.NavigationCallback callback);
}
