/*
 * Holds the picker's visibility and parameters in Compose mutable state, so composables reading
 * them recompose when either changes. pick packs its arguments into props and then shows the
 * picker; hide only clears visibility and keeps the last props.
 */
package com.torvelio.app.ui.widget.picker

import androidx.compose.runtime.mutableStateOf

/**
 * 单列选择器状态
 */
class SingleColumnPickerState : OptionPickerListener {
    /**
     * 是否可见
     */
    private val visibleState = mutableStateOf(false)

    /**
     * 选择器参数
     */
    private val propsState = mutableStateOf<SingleColumnPickerProps?>(null)

    /**
     * 开始选择
     */
    override fun pick(
        title: String?,
        range: List<String>,
        value: Int,
        onChange: (Int) -> Unit
    ) {
        // Each pick replaces the earlier props, including their onChange callback.
        setProps(
            SingleColumnPickerProps(
                title = title,
                range = range,
                value = value,
                onChange = onChange
            )
        )
        setVisible(true)
    }

    /**
     * 获取是否可见
     */
    fun isVisible() = visibleState.value

    /**
     * 设置是否可见
     */
    fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    /**
     * 取消选择
     */
    fun hide() = setVisible(false)

    /**
     * 获取属性状态
     */
    fun getProps() = propsState.value

    /**
     * 设置属性状态
     */
    fun setProps(props: SingleColumnPickerProps?) {
        // Passing null clears the props without touching visibility, so a reader can see a visible
        // picker with null props.
        propsState.value = props
    }
}
