/*
 * Shows the result of a practice run for one question type and lets the user redo it after a
 * confirmation. The screen reads the result from an activity-scoped PracticeViewModel, asks the
 * model once to refresh it for qType, and draws it in a card over a background image. Tapping the
 * redo button sets a local flag that opens a confirm dialog. Confirming resets progress and
 * navigates back into practice with the model's current question ids.
 */
package com.torvelio.app.ui.practice

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.account.clickableWithoutRipple
import dialog.DialogType
import dialog.show
import dialog.rememberDialogState
import app.navigation.NavRoute as Route
import com.torvelio.app.R
import com.torvelio.app.data.resp.PracticeResult
import com.torvelio.app.ui.widget.practiceResultCard
import com.torvelio.app.ui.widget.Toolbar
import ui.colors.ColorPalette

@Composable
fun PracticeResultScreen(qType: String, onBack: () -> Unit, navigation: (Any) -> Unit) {
    // The view model is scoped to the hosting activity
    val model: PracticeViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    // Until the flow holds a result, a placeholder with every field "0" keeps the card renderable.
    val practiceResult = model.practiceResultFlow.collectAsState().value ?: PracticeResult("0", "0", "0", "0")
    model.collectionIdFlow.collectAsState()

    val dialogState = rememberDialogState()
    // The dialog flag lives in remember, not rememberSaveable, so it survives recomposition but is
    // lost on a configuration change.
    val myDialog = remember { mutableStateOf(false) }

    // Intercepts the system back press so it goes through onBack, the same path as the toolbar
    // arrow.
    BackHandler { onBack() }

    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition, and a later change of qType does not rerun it.
    LaunchedEffect(key1 = Unit) {
        model.updatePracticeResult(qType)
    }

    if (myDialog.value) {
        val confirm = stringResource(id = R.string.confirm)
        val cancel = stringResource(id = R.string.cancel)
        val title = stringResource(id = R.string.redo_confirm)
        // Both callbacks clear the flag first, so the enclosing if stops calling show. Confirm
        // reads questionIdsFlow's value at tap time, so the redo uses whatever ids the model then
        // holds.
        dialogState.show(
            title,
            stringResource(id = R.string.redo_hint),
            confirm,
            cancel,
            DialogType.Confirm,
            onCancel = { myDialog.value = false },
            onConfirm = {
                myDialog.value = false
                // Reset the progress and start the same questions again
                model.resetProgress(qType)
                navigation(Route.PracticeDoRoute.toRoute(model.questionIdsFlow.value.map { it.questionId }, PracticeMode.PracticeModeOption, null, 0))
            }
        )
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(ColorPalette.backgroundColor)) {
        // Drawn first inside the Box, so the column below is layered on top of the cropped image.
        Image(
            painter = painterResource(id = R.mipmap.img_practice_result_bg),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.padding(horizontal = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Toolbar(center = { Text(text = stringResource(id = R.string.practice_result)) }, onBack = { onBack() })
            Spacer(modifier = Modifier.height(25.dp))
            practiceResultCard(practiceResult = practiceResult)
            Spacer(modifier = Modifier.height(16.dp))
            // The button only raises the flag; nothing is reset until the dialog is confirmed.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(ColorPalette.buttonColor, RoundedCornerShape(12.dp))
                .clickableWithoutRipple { myDialog.value = true }, contentAlignment = Alignment.Center) {
                Text(stringResource(id = R.string.practice_result_redo), fontSize = 16.sp, fontWeight = FontWeight.Bold, color = ColorPalette.buttonTextColor)
            }
        }
    }
}
