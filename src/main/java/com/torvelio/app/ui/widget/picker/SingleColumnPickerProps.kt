package com.torvelio.app.ui.widget.picker

/**
 * 选择器参数
 */
data class SingleColumnPickerProps(
    /**
     * 标题
     */
    val title: String?,

    /**
     * 可选范围
     */
    val range: List<String>,

    /**
     * 初始选择的索引
     */
    val value: Int,

    /**
     * 改变回调
     */
    val onChange: (Int) -> Unit
)
