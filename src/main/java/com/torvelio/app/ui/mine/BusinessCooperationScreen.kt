/*
 * Shows a business cooperation page: a toolbar over a rounded card that holds an intro text and an
 * underlined contact email. Tapping anywhere on the card copies that email to the clipboard and
 * shows a confirmation toast. The system back gesture and the toolbar arrow both go to the same
 * onBack callback.
 */
package com.torvelio.app.ui.mine

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.ClipboardUtils
import com.torvelio.app.R
import com.torvelio.app.ui.widget.Toolbar
import theme.PageBackground
import theme.TextPrimary
import app.account.clickableWithoutRipple
import util.showToastResource

@Composable
fun BusinessCooperationScreen(onBack: () -> Unit, onFinish: () -> Unit, navigation: (String) -> Unit) {
    // Intercepts the system back gesture so it calls onBack, the same path the toolbar's back
    // arrow uses.
    BackHandler { onBack() }
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Toolbar(center = { Text(stringResource(R.string.cooperation_of)) }, onBack = onBack)
        Spacer(modifier = Modifier.height(16.dp))
        // Tapping the card copies the contact address
        Surface(
            modifier = Modifier.fillMaxWidth().clickableWithoutRipple {
                // The copied text is the same literal shown in the underlined line below, so the
                // two must be changed together or the user copies something other than what they
                // see.
                ClipboardUtils.copyText("cooperation@mail.example")
                R.string.email_has_been_copied.showToastResource()
            },
            shape = RoundedCornerShape(12.dp),
            color = PageBackground
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(stringResource(R.string.business_cooperation_brief_info1), color = TextPrimary)
                Text("cooperation@mail.example", textDecoration = TextDecoration.Underline)
            }
        }
    }
}
