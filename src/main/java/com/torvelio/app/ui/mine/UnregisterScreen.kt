/*
 * Renders the account deregistration screen, with the signed-in user's email, a verification-code
 * field and a submit button. The screen holds no state of its own. The typed code comes from the
 * view model's formStateFlow, and the resend countdown comes from countDownFlow. Each edit goes
 * back through setVerifyCode. The flow is: request a code through sendVerifyCode, enter six
 * characters, then call deregister. Both the toolbar back arrow and the system back gesture go to
 * onBack.
 */
package com.torvelio.app.ui.mine

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torvelio.app.GlobalApplication
import com.torvelio.app.R
import com.torvelio.app.ui.widget.ToolBarTitle as ToolBarTitleRes
import com.torvelio.app.ui.widget.Toolbar
import app.account.clickableWithoutRipple
import ui.colors.ColorPalette
import ui.widget.gradient.GradientButton

@Composable
fun UnregisterScreen(
    onBack: () -> Unit,
    onFinish: () -> Unit,
    navigation: (String) -> Unit,
) {
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions keep the same view model and its state.
    val vm = hiltViewModel<UnregisterViewModel>()
    // Read once per composition and not observed, so a change to the user does not by itself
    // redraw the screen. A null user or email is shown as an empty line below.
    val email = GlobalApplication.getUser()?.email

    // collectAsState without an initial value works only on StateFlow, so the first frame uses
    // each flow's current value and every later emission recomposes.
    val formState by vm.formStateFlow.collectAsState()
    val countdown by vm.countDownFlow.collectAsState()
    // Shared border and cursor colors for the single code field.
    val mim = OutlinedTextFieldDefaults.colors(
        cursorColor = ColorPalette.accent(),
        focusedBorderColor = ColorPalette.textPrimary(),
        unfocusedBorderColor = ColorPalette.border(),
    )
    // Base style for the field text and placeholder. Each copy below changes only the color.
    val textStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
    )
    val labelStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp,
    )
    // Intercepts system back while this screen is composed, so it follows the same onBack path as
    // the toolbar instead of the default pop.
    BackHandler {
        onBack()
    }

    Column(
        Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Toolbar(
            center = { ToolBarTitleRes(R.string.deregister) },
            onBack = {
                onBack()
            },
            horizontalPadding = 16.dp,
        )
        Text(
            stringResource(R.string.deregister_hint),
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorPalette.noticeBackground(), RectangleShape)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = ColorPalette.noticeText(),
            fontSize = 14.sp,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.account_now_login),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = ColorPalette.textSecondary(),
            fontSize = 16.sp,
        )
        Spacer(Modifier.height(4.dp))
        // Long addresses are cut to one line with an ellipsis.
        Text(
            text = email ?: "",
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(16.dp))

        // The field is fully controlled: it shows only what the view model stores. A rejected
        // edit, such as pasting "1234567", leaves the previous value in place rather than cutting
        // it to six characters.
        OutlinedTextField(
            value = formState.verifyCode,
            onValueChange = {
                // The verification code has at most six characters
                if (it.length > 6) return@OutlinedTextField
                vm.setVerifyCode(it)
            },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(50.dp)
                .fillMaxWidth(),
            textStyle = textStyle.copy(color = ColorPalette.textPrimary()),
            placeholder = {
                Text(
                    stringResource(R.string.please_input_verification_code),
                    style = textStyle.copy(color = ColorPalette.textHint()),
                )
            },
            trailingIcon = {
                if (countdown > 0) {
                    // While countdown is above zero, its value is passed as the format argument.
                    // For example, 42 fills code_countdown with 42, and no tap target is shown, so
                    // no new code can be requested from here.
                    Text(
                        stringResource(R.string.code_countdown, countdown),
                        modifier = Modifier.padding(end = 16.dp),
                        style = labelStyle.copy(color = ColorPalette.textHint()),
                    )
                } else {
                    // At zero or below, the label becomes a ripple-free tap target. It is this
                    // screen's only way to request a code.
                    Text(
                        stringResource(R.string.code_get),
                        modifier = Modifier
                            .clickableWithoutRipple {
                                vm.sendVerifyCode()
                            }
                            .padding(end = 16.dp),
                        style = labelStyle.copy(color = ColorPalette.accent()),
                    )
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = mim,
        )
        Spacer(Modifier.height(32.dp))

        // Recomputed on each recomposition. Because edits past six characters are refused, the
        // button is enabled only at that maximum: "12345" leaves it disabled and "123456" enables
        // it.
        val enable = formState.verifyCode.length == 6
        // Submitting calls deregister on the view model. Any result handling happens outside this
        // composable.
        GradientButton(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 13.dp),
            enabled = enable,
            shape = RoundedCornerShape(12.dp),
            onClick = {
                vm.deregister()
            },
        ) {
            Text(stringResource(R.string.submit))
        }
    }
}
