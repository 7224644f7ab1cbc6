package com.torvelio.app.ui.widget.picker;

import java.util.List;

/**
 * selected is an index into options, not one of the option values.
 */
public interface OptionPickerListener {
    /**
     * @param title    选择器标题
     * @param options  选择器选项
     * @param selected 选中项的索引
     */
    void pick(String title, List<String> options, int selected, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback);
}
