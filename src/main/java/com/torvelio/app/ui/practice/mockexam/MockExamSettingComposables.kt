package com.torvelio.app.ui.practice.mockexam

import androidx.compose.runtime.p_2
import androidx.compose.runtime.s_2

import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes

import ui.widget.gradient.GradientButtonText as GradientButtonTextResource

import kotlin.Unit

import l2.j_2

/**
 * 模拟考试设置页相关可组合 lambda 的集合。
 */
internal object MockExamSettingComposables {
    /** 导航栏标题 Slot。 */
    val mockExamButtonLambda: Function2<p_2, Int, Unit> = j_2.c(
        -1423411441, false,
    ) { composer, changed ->
        if (composer.p(changed and 0x3 != 0x2, changed and 0x1)) {
            if (s_2.k()) {
                // The first argument repeats the key given to j_2.c; keep the two equal, and keep
                // this call paired with s_2.n() under the same s_2.k() check.
                s_2.o(
                    -1423411441,
                    changed,
                    -1,
                    "com.torvelio.app.ui.practice.mockexam.ComposableSingletons\$MockExamSettingScreenKt.lambda\$-1423411441.<anonymous> (MockExamSettingScreen.kt:91)"
                )
            }
            ToolBarTitleRes(
                idRes = R.string.mock_exam,
            )
            if (s_2.k()) {
                s_2.n()
            }
        } else {
            // The title is not drawn on this branch; only composer.L() runs.
            composer.L()
        }
    }

    /** 重试按钮的文本内容。 */
    val retryButtonLambda: Function3<androidx.compose.foundation.layout.p_2, p_2, Int, Unit> = j_2.c(
        885952893, false,
    ) { _, composer, changed ->
        if (composer.p(changed and 0x11 != 0x10, changed and 0x1)) {
            // This masks 0x11 against 0x10 rather than 0x3 against 0x2 because this lambda takes
            // an extra leading parameter, which it ignores.
            if (s_2.k()) {
                s_2.o(
                    885952893,
                    changed,
                    -1,
                    "com.torvelio.app.ui.practice.mockexam.ComposableSingletons\$MockExamSettingScreenKt.lambda\$885952893.<anonymous> (MockExamSettingScreen.kt:131)"
                )
            }
            GradientButtonTextResource(R.string.retry)
            if (s_2.k()) {
                s_2.n()
            }
        } else {
            composer.L()
        }
    }

    /** 模拟考试按钮的文本内容。 */
    val mockExamLabelLambda: Function3<androidx.compose.foundation.layout.p_2, p_2, Int, Unit> = j_2.c(
        1045631608, false,
    ) { _, composer, changed ->
        if (composer.p(changed and 0x11 != 0x10, changed and 0x1)) {
            if (s_2.k()) {
                s_2.o(
                    1045631608,
                    changed,
                    -1,
                    "com.torvelio.app.ui.practice.mockexam.ComposableSingletons\$MockExamSettingScreenKt.lambda\$1045631608.<anonymous> (MockExamSettingScreen.kt:364)"
                )
            }
            // This uses the same string resource as the toolbar title above.
            GradientButtonTextResource(R.string.mock_exam)
            if (s_2.k()) {
                s_2.n()
            }
        } else {
            composer.L()
        }
    }
}
