/*
 * Renders a labelled, single-line sign-in input: a label, a 6.5dp gap, then an outlined field
 * whose text belongs entirely to the caller. The field keeps no text of its own; each edit goes to
 * onValueChange and appears only once the caller passes the new value back as content. textVisible
 * switches between plain display and password masking, and keyboardOptions defaults to a text
 * keyboard whose action key moves to the next field.
 */
package com.torvelio.app.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.colors.ColorPalette

// 提到外系层定义复用
private val placeholderAutoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 16.sp)

/**
 * Shared 16sp medium style with a 24sp line height; as a top-level value its colour is read from
 * the palette once, at initialisation, and does not follow later palette changes.
 */
val signInTextStyle = TextStyle(
    color = ColorPalette.surfaceColor(),
    fontSize = 16.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 24.sp //行高
)

//用户输入组件，用于接收用户输入的登录信息
@Composable
fun SignInInputter(
    labelId: Int,
    placeholderId: Int,
    content: String,
    textVisible: Boolean = true,
    trailingIcon: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next
    ),
    onValueChange: (String) -> Unit,
) {
    // Matches signInTextStyle in size, weight and line height but uses the primary colour instead
    // of the surface colour.
    Text(
        text = stringResource(labelId),
        color = ColorPalette.primaryColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 24.sp //行高
    )
    // The label, gap and field are emitted straight into the caller's layout with no wrapper, so
    // the caller must place them in a column for them to stack vertically.
    Spacer(modifier = Modifier.height(6.5.dp))
    // 定制输入框
    OutlinedTextField(
        value = content,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ColorPalette.surfaceColor()),
        placeholder = {
            Text(
                text = stringResource(placeholderId),
                color = ColorPalette.hintColor(),
                autoSize = placeholderAutoSize,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp, //行高
                maxLines = 1
            )
        },
        trailingIcon = trailingIcon,
        visualTransformation = if (textVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors().copy(
            focusedIndicatorColor = ColorPalette.primaryColor(),
        )
    )
}
