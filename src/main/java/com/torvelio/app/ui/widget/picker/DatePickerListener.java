package com.torvelio.app.ui.widget.picker;

import java.time.LocalDate;

public interface DatePickerListener {
    /**
     * @param date  默认选中的日期
     * @param title 日期选择器标题
     * @param min   可选择的最小日期
     * @param max   可选择的最大日期
     */
    void pickDate(LocalDate date, String title, DateType type, LocalDate min, LocalDate max, kotlin.jvm.functions.Function1<? super LocalDate, kotlin.Unit> callback);
}
