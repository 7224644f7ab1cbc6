package com.torvelio.app.ui.practice.mockexam

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes
import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

/**
 * 模拟考试设置页相关可组合 lambda 的集合。
 */
internal object MockExamSettingComposables {
    /** 导航栏标题 Slot。 */
    val mockExamButtonLambda: @Composable () -> Unit = {
        ToolBarTitleRes(R.string.mock_exam)
    }

    /** 重试按钮的文本内容。 */
    val retryButtonLambda: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.retry)
    }

    /** 模拟考试按钮的文本内容。 */
    val mockExamLabelLambda: @Composable BoxScope.() -> Unit = {
        GradientButtonTextResource(R.string.mock_exam)
    }
}
