package com.torvelio.app.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvelio.app.R
import theme.ColorSurface
import theme.ColorText

// 在单独的对象中存储的content lambda，以避免重组
internal object MainScreenSingletons {
    // 上传文件内容的提示
    val uploadMessageLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.upload_file_content_msg),
            style = TextStyle(
                color = ColorText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 22.sp
            )
        )
    }

    // 关闭图标
    val closeIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.mipmap.ic_close),
            contentDescription = "",
            modifier = Modifier.size(16.dp)
        )
    }

    // 渐变按钮的文字内容
    val gradientButtonLambda: @Composable BoxScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.continue_to_learn),
            color = ColorSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp
        )
    }
}
