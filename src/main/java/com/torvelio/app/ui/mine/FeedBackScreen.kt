/*
 * Collects free-text feedback and submits it through FeedBackViewModel. The typed text lives in a
 * local TextFieldState, while the view model exposes a state flow whose isLoading flag puts a
 * loading dialog over the page. The submit button is enabled only for non-blank text. Pressing it
 * passes the text to submitFeedBack with a callback, and only a true result shows a toast and
 * leaves through onBack. Tapping empty page space clears keyboard focus.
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torvelio.app.R
import com.torvelio.app.ui.widget.LoadingDialog
import com.torvelio.app.ui.widget.Toolbar
import theme.LineColor
import theme.PageBackground
import theme.TextPrimary
import app.account.clickableWithoutRipple
import util.showToastResource
import ui.widget.gradient.GradientButton

@Composable
fun FeedBackScreen(onBack: () -> Unit, onFinish: () -> Unit, navigation: (String) -> Unit) {
    // hiltViewModel takes the model from the nearest ViewModelStoreOwner, so recompositions reuse
    // one instance instead of creating a new one.
    val model: FeedBackViewModel = hiltViewModel()
    val state by model.state.collectAsState()
    // The text is kept here rather than in the view model, which only receives it as a String when
    // submit is pressed.
    val textFieldState = rememberTextFieldState()
    val focusManager = LocalFocusManager.current
    BackHandler { onBack() }
    // A ripple-free click on the whole column drops focus, which hides the keyboard when the user
    // taps outside the field.
    Column(modifier = Modifier.fillMaxSize().background(PageBackground).clickableWithoutRipple {
        focusManager.clearFocus()
    }) {
        Toolbar(
            center = { Text(stringResource(R.string.feedback)) },
            onBack = { onBack() },
            horizontalPadding = 16.dp
        )
        Text(
            text = stringResource(R.string.problem_description),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
            color = TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp
        )
        OutlinedTextField(
            state = textFieldState,
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(140.dp),
            textStyle = TextStyle.Default.copy(
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 24.sp
            ),
            placeholder = { Text(stringResource(R.string.feedback_placeholder)) },
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White,
                focusedBorderColor = TextPrimary,
                unfocusedBorderColor = LineColor
            ),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
        )
        // The weighted spacer takes all leftover height in the full-size column, pushing the
        // divider and button to the bottom while the field stays near the top.
        Spacer(modifier = Modifier.weight(1f))
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = LineColor)
        GradientButton(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 13.dp),
            enabled = textFieldState.text.isNotBlank(),
            shape = RoundedCornerShape(12.dp),
            onClick = {
                model.submitFeedBack(textFieldState.text.toString()) {
                    // A false result leaves the screen open with the text still in the field, so
                    // the user can retry. No message is shown here on failure.
                    if (it) {
                        R.string.feedback_submitted.showToastResource()
                        onBack()
                    }
                }
            }
        ) {
            Text(stringResource(R.string.submit))
        }
        // Spacer with no content of its own whose height comes from the navigation bar inset,
        // keeping the button above the system navigation bar.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
    // The dialog is emitted after the column, so it overlays the page for as long as
    // state.isLoading is true.
    if (state.isLoading) {
        LoadingDialog()
    }
}
