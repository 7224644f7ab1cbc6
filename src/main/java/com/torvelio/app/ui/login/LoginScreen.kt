/*
 * Draws the email sign-in screen over a background image and wires it to a Hilt-provided
 * LoginScreenViewModel. The form state and the code countdown are collected as Compose state, so
 * each new value recomposes the screen. Text edits, the get-code tap and the login button flow
 * back to the model as plain calls. A one-time effect collects navigation events through
 * LoginResultCollector, which sets the activity result and finishes. A loading dialog is drawn on
 * top while the state reports loading.
 */
package com.torvelio.app.ui.login

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.torvelio.app.R
import com.torvelio.app.ui.widget.CommonIcon
import com.torvelio.app.ui.widget.LoadingDialog

import app.account.clickableWithoutRipple
import ui.widget.gradient.GradientButton
import theme.AccentColor
import theme.BackgroundColor
import theme.TextPrimaryColor
import theme.TextSecondaryColor

@Composable
fun LoginScreen(onBack: () -> Unit, onFinish: () -> Unit) {
    // hiltViewModel scopes the model to the nearest ViewModelStoreOwner, so the same instance
    // survives recomposition and configuration changes.
    val model: LoginScreenViewModel = hiltViewModel()
    // LocalActivity can be null outside an activity host; the collector accepts null and then only
    // calls onFinish.
    val activity = LocalActivity.current

    val uiState by model.uiStateFlow.collectAsState()
    val countdown by model.countDownFlow.collectAsState()

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves; the collector keeps the activity and onFinish captured on that first run.
    LaunchedEffect(Unit) {
        model.navigationEventsFlow.collect(
            LoginResultCollector(
                activity = activity,
                onFinish = onFinish
            )
        )
    }
    // Intercepts system back so it runs the same onBack as the toolbar arrow instead of the
    // default pop.
    BackHandler { onBack() }
    Surface(
        color = BackgroundColor,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Composed first in the Box, so the back icon and form declared after it are stacked
            // above it.
            Image(
                painter = painterResource(id = R.mipmap.img_login_bg),
                contentDescription = ""
            )
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 54.dp)
            ) {
                CommonIcon(
                    modifier = Modifier,
                    icon = R.mipmap.ic_toolbar_back,
                    onClick = { onBack() }
                )
            }
            Column(modifier = Modifier.padding(horizontal = 32.dp)) {
                // The fixed gap places the headline below the back icon, which sits 54dp from the
                // top.
                Spacer(modifier = Modifier.height(110.5.dp))
                Text(
                    text = stringResource(id = R.string.welcome_to_sign_in),
                    color = TextPrimaryColor,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 45.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(id = R.string.please_sign_in_with_your_email),
                    color = TextSecondaryColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                )
                Spacer(modifier = Modifier.height(34.dp))
                SignInInputter(
                    labelId = R.string.email_address,
                    placeholderId = R.string.please_input_your_email,
                    content = uiState.email,
                    onValueChange = { model.onEmailChanged(it) }
                )
                Spacer(modifier = Modifier.height(24.dp))
                SignInInputter(
                    labelId = R.string.verification_code,
                    placeholderId = R.string.please_input_verification_code,
                    content = uiState.verifyCode,
                    trailingIcon = {
                        Box(modifier = Modifier.padding(end = 12.dp)) {
                            // A countdown of 0 means no countdown is running, so the tappable
                            // get-code link is shown. Any other value, e.g. 42, is formatted into
                            // code_countdown with no click handler, so another request can only be
                            // made once it reaches 0.
                            if (countdown == 0) {
                                val text = stringResource(id = R.string.code_get)
                                // validEmail only picks the colour here; the click handler below
                                // calls getVerifyCode whatever it is.
                                val color =
                                    if (uiState.validEmail) AccentColor else TextSecondaryColor
                                Text(
                                    text = text,
                                    color = color,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 24.sp,
                                    modifier = Modifier.clickableWithoutRipple {
                                        model.getVerifyCode()
                                    }
                                )
                            } else {
                                val text = stringResource(id = R.string.code_countdown, countdown)
                                Text(
                                    text = text,
                                    color = TextSecondaryColor,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Medium,
                                    lineHeight = 24.sp
                                )
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    onValueChange = { model.onVerifyCodeChanged(it) }
                )

                Spacer(modifier = Modifier.height(43.dp))
                // enabled follows uiState.loginEnable, so the model decides when the form can be
                // sent. The click only forwards to login(), and finishing the screen is driven by
                // navigationEventsFlow, not by this handler.
                GradientButton(
                    contentPadding = PaddingValues(13.dp),
                    enabled = uiState.loginEnable,
                    onClick = { model.login() }
                ) {
                    Text(
                        text = stringResource(id = R.string.login_or_reg),
                        fontSize = 16.sp,
                        color = Color.Unspecified
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.height(30.dp))
            }
        }
    }
    // Composed after the Surface, so the dialog sits on top and leaves composition as soon as
    // isLoading turns false.
    if (uiState.isLoading) {
        LoadingDialog()
    }
}
