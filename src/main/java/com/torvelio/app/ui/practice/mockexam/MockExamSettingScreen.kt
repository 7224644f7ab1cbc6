/*
 * Shows a mock exam's settings form and, once the settings pass validation, starts the exam. On
 * entry and on every retry it asks the view model for the config of set [uid]. While loading it
 * shows a spinner, with no config it shows a retry button, and otherwise it shows the form. Every
 * edit goes straight to an update method on the view model, and the new config comes back through
 * `config`. The bottom button checks `validateConfig()` first and calls `startMockExam` only when
 * no rule is broken. `startMockExam` hands back a token, which is put into the exam route to
 * navigate.
 */
package com.torvelio.app.ui.practice.mockexam

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.NavRoute
import com.torvelio.app.R
import com.torvelio.app.ui.widget.Toolbar
import exam.MockExamConfig
import kotlinx.coroutines.launch
import ui.colors.ColorPalette
import ui.widget.gradient.GradientButton

/**
 * 模拟考试设置：每种题型的题数与分值、及格分、考试时间；校验通过后开始考试。
 * @param uid the question set's id
 */
@Composable
fun MockExamSettingScreen(uid: String, onBack: () -> Unit, onFinish: () -> Unit, onNavigate: (String) -> Unit) {
    // The view model comes from Hilt, so it outlives recompositions and keeps the edited config
    // while this screen's entry is alive.
    val viewModel: MockExamSettingViewModel = hiltViewModel()
    // Both flows are collected as state, so each config update or loading change recomposes the
    // form.
    val config by viewModel.config.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val scope = rememberCoroutineScope()
    // The validation message lives only in this composition. It is set each time the start button
    // is pressed, and cleared when validation then passes.
    var error by remember { mutableStateOf<ValidationError?>(null) }
    // Keyed on uid, so the config loads once on first composition and again only if a different
    // set id arrives.
    LaunchedEffect(uid) { viewModel.getConfig(uid) }
    // The system back gesture calls onFinish, as the toolbar's back does.
    BackHandler { onFinish() }
    Column(Modifier.fillMaxSize().background(ColorPalette.background())) {
        Toolbar(center = MockExamSettingComposables.mockExamButtonLambda, onBack = onFinish)
        // `config` is a delegated property, so it cannot be smart-cast. This local copy lets the
        // `else` branch and the button use it as non-null.
        val cfg = config
        // `loading` is checked first, so a reload shows the spinner even while an older config is
        // still held.
        when {
            loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            cfg == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Retry repeats the same getConfig call with the same uid.
                GradientButton(onClick = { viewModel.getConfig(uid) }, content = MockExamSettingComposables.retryButtonLambda)
            }
            else -> Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
                // Each section gets a count field and a score field. Edits are sent with
                // `section.nameStrId` so the view model knows which section changed.
                cfg.sections.forEach { section ->
                    Text(stringResource(section.nameRes) + " (" + section.available + ")")
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        NumberField(section.count, stringResource(R.string.quantity), Modifier.weight(1f)) {
                            viewModel.updateConfigCount(it, section.nameStrId)
                        }
                        Spacer(Modifier.width(12.dp))
                        NumberField(section.score, stringResource(R.string.score), Modifier.weight(1f)) {
                            viewModel.updateConfigScore(it, section.nameStrId)
                        }
                    }
                    Spacer(Modifier.height(12.dp))
                }
                // The total is read from the config as the view model computed it; it is not
                // summed here.
                Text(stringResource(R.string.total_score) + " " + cfg.totalScore)
                NumberField(cfg.passScore, stringResource(R.string.score_passline), Modifier.fillMaxWidth()) {
                    viewModel.updatePassLine(it)
                }
                // The time limit is kept in seconds and set here in minutes.
                NumberField(cfg.timeLimit / 60, stringResource(R.string.exam_time), Modifier.fillMaxWidth()) {
                    viewModel.updateTimeLimit(it * 60)
                }
                // The message stays under the fields until the next press of the start button.
                error?.let {
                    Spacer(Modifier.height(12.dp))
                    Text(stringResource(it.messageRes), color = ColorPalette.mistakeColor())
                }
            }
        }
        // The start button appears only when the form itself is shown, which is the same condition
        // as the `else` branch above.
        if (cfg != null && !loading) {
            Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                GradientButton(modifier = Modifier.fillMaxWidth().height(50.dp), onClick = {
                    error = viewModel.validateConfig()
                    if (error == null) {
                        // The config sent is the one captured at this composition. The token
                        // replaces the `{token}` placeholder in the exam route's template.
                        viewModel.startMockExam(uid, cfg) { token ->
                            // The result comes on an IO thread; navigation runs on the main one.
                            scope.launch { onNavigate(NavRoute.MockExamRoute.route.replace("{token}", token)) }
                        }
                    }
                }, content = MockExamSettingComposables.mockExamLabelLambda)
            }
        }
    }
}

/** A whole-number field; text that is not a number leaves the value as it was. */
@Composable
private fun NumberField(value: Int, label: String, modifier: Modifier, onValue: (Int) -> Unit) {
    // Keyed on value, so when the view model reports a different number the text is rebuilt from
    // it. Typing "05" sends 5; the value then changes and the field becomes "5". Clearing the
    // field keeps "" on screen and leaves the value unchanged.
    var text by remember(value) { mutableStateOf(value.toString()) }
    OutlinedTextField(
        value = text,
        onValueChange = { new ->
            text = new
            new.toIntOrNull()?.let(onValue)
        },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        modifier = modifier
    )
}
