/*
 * Draws one question with an answer area chosen by its type code. Multi-select types toggle
 * options and then submit. Single choice and judge questions submit on a tap in practice, and in
 * exams they show the picked option. Every other type uses a text field, and type "5" adds
 * self-grading in practice. Picks go to `MistakeQuestionCallbacks.recordAnswer`, and answers go to
 * `updateQuestionState` together with the right/wrong verdict from `isAnswerRight`. Whether the
 * answer and analysis are revealed, and whether input is locked, both follow from `showAnswer`,
 * the answered state and exam mode. `QuestionParent` puts the shared material of a
 * material-analysis question above a `ChildQuestion`.
 */
package com.torvelio.app.ui.practice.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvelio.app.R
import com.torvelio.app.data.resp.Question
import com.torvelio.app.ui.practice.mockexam.MistakeQuestionCallbacks
import com.torvelio.app.ui.widget.ButtonColors as Status4ButtonAnswer
import com.torvelio.app.ui.widget.richeditor.RichTextDisplayWithLatex

/**
 * Both codes are also in `choiceTypes`, so the multi-select branch must be tested before the
 * choice branches or these questions would submit on a single tap.
 */
private val multiChoiceTypes = setOf("2", "6")

/**
 * A material-analysis (A3) sub-question: the shared material above, the question itself below.
 */
@Composable
fun QuestionParent(
    question: Question,
    hidesAnswers: Boolean,
    isOwner: Boolean,
    callbacks: MistakeQuestionCallbacks?,
    listener: PracticeTextListener? = null,
) {
    // The material is capped at 240dp and scrolls on its own, so the sub-question below always
    // keeps most of the height.
    Column(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = 240.dp)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            // A missing parent text renders as an empty string, not as an error.
            RichTextDisplayWithLatex(question.parent_question ?: "", Modifier.fillMaxWidth())
            MediaList(question.parent_question ?: "", listener = listener)
            Spacer(Modifier.height(12.dp))
        }
        // Exam mode is fixed to false here, so once a sub-question is answered its answer and
        // analysis are revealed. Passing `hidesAnswers` false shows them from the start.
        ChildQuestion(question, !hidesAnswers, isOwner, false, callbacks, listener)
    }
}

/**
 * One question and its answer area by type. [showAnswer] shows the right answer and the analysis
 * from the start; otherwise they show once the question is answered, except when
 * [isExamMode] (an exam) keeps them hidden and lets the answer be changed.
 */
@Composable
fun ChildQuestion(
    question: Question,
    showAnswer: Boolean,
    isOwner: Boolean,
    isExamMode: Boolean,
    callbacks: MistakeQuestionCallbacks?,
    listener: PracticeTextListener? = null,
) {
    // A question without an id reports "" to every callback.
    val id = question.id ?: ""
    // The options are parsed once per options string rather than on every recomposition.
    val options = remember(question.options) { parseOptions(question.options) }
    // Revealed when answers are shown from the start, or when the question is answered outside an
    // exam. In an exam, answering alone never reveals.
    val reveal = showAnswer || (isAnswered(question) && !isExamMode)
    // In an exam, input is never locked, even with `showAnswer` true, so answers stay changeable.
    // In practice, anything revealed is locked.
    val locked = reveal && !isExamMode
    // Keyed on id, so moving to another question reloads the field from its `user_answer`. Later
    // changes to `user_answer` for the same id do not overwrite what is typed.
    var text by remember(id) { mutableStateOf(question.user_answer ?: "") }
    // Grades locally with `isAnswerRight` and reports the answer and verdict. With no callbacks,
    // nothing is recorded.
    fun submit(answer: String) = callbacks?.updateQuestionState(id, answer, isAnswerRight(question, answer))
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            RichTextDisplayWithLatex(question.question ?: "", Modifier.fillMaxWidth())
            MediaList(question.question ?: "", listener = listener)
            Spacer(Modifier.height(16.dp))
        }
        when {
            question.qtype in multiChoiceTypes -> {
                items(options.size) { index ->
                    val option = options[index]
                    // Taps are ignored once locked. While unlocked, each tap sends the option's
                    // index and key so the pick can be toggled.
                    ButtonAnswer(
                        option.key, option.value,
                        resolveAnswerStatus(question, option.key, locked, index),
                        onClick = { if (!locked) callbacks?.recordAnswer(id, index, option.key) },
                        listener = listener
                    )
                    Spacer(Modifier.height(12.dp))
                }
                // The submit button stays in exam mode too, because exam mode never locks.
                if (!locked) item {
                    // The picked keys in option order, e.g. "AC".
                    val picked = question.local_answer_list.toSortedMap().values.joinToString("")
                    // Disabled until at least one option is picked, so an empty multi answer is
                    // never submitted.
                    Button(onClick = { submit(picked) }, enabled = picked.isNotEmpty(), modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.commit_answer))
                    }
                }
            }
            question.qtype in choiceTypes && !isExamMode ->
                items(options.size, itemContent = questionItemRenderer(options, question, locked) { submit(it.key) })
            // In an exam, the picked option shows as selected and the others look disabled but
            // stay tappable. Tapping another option submits it in place of the first.
            question.qtype in choiceTypes -> items(options.size) { index ->
                val option = options[index]
                val picked = question.user_answer == option.key
                ButtonAnswer(
                    option.key, option.value,
                    if (picked) Status4ButtonAnswer.SelectedStyle else Status4ButtonAnswer.DisabledStyle,
                    onClick = { submit(option.key) },
                    listener = listener
                )
                Spacer(Modifier.height(12.dp))
            }
            else -> item {
                // Once locked, the field is disabled but still shows the text that was typed.
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    enabled = !locked,
                    placeholder = { Text(stringResource(R.string.please_input_answer)) },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp)
                )
                Spacer(Modifier.height(12.dp))
                if (!locked) {
                    // Blank text cannot be submitted; `isAnswerRight` would also count it as
                    // wrong.
                    Button(onClick = { submit(text) }, enabled = text.isNotBlank(), modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.commit_answer))
                    }
                    // A short answer may be graded by the reader: show the answer, then say right or wrong.
                    if (question.qtype == "5" && !isExamMode) {
                        // An entry under key 0 in `local_answer_list` marks the reference answer
                        // as shown, and the button toggles it through `setAnswerShown`.
                        val shown = question.local_answer_list.containsKey(0)
                        OutlinedButton(onClick = { callbacks?.setAnswerShown(id, !shown) }, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(if (shown) R.string.right_answer_dismiss else R.string.right_answer_show))
                        }
                        if (shown) {
                            Text(question.answer ?: "", Modifier.padding(vertical = 8.dp))
                            Row {
                                // Self-grading passes the reader's own verdict for the typed text
                                // instead of the result of `isAnswerRight`.
                                Button(onClick = { callbacks?.updateQuestionState(id, text, true) }) { Text(stringResource(R.string.correct)) }
                                Spacer(Modifier.width(12.dp))
                                OutlinedButton(onClick = { callbacks?.updateQuestionState(id, text, false) }) { Text(stringResource(R.string.mistake)) }
                            }
                        }
                    }
                }
            }
        }
        if (reveal) item {
            Spacer(Modifier.height(16.dp))
            // The encouragement line appears only when the reveal came from answering, not when
            // answers were shown from the start.
            if (!showAnswer) EncourageString(question.question, question.result)
            Text(stringResource(R.string.right_answer) + "：" + (question.answer ?: ""), fontWeight = FontWeight.Bold, fontSize = 16.sp)
            // "My answer" is left out when nothing was answered.
            if (!question.user_answer.isNullOrEmpty()) Text(stringResource(R.string.my_answer) + "：" + question.user_answer)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.analysis), fontWeight = FontWeight.Bold, fontSize = 16.sp)
            // A blank or missing analysis shows the no-analysis text instead of empty rich text.
            if (question.analysis.isNullOrBlank()) Text(stringResource(R.string.no_analysis))
            else RichTextDisplayWithLatex(question.analysis, Modifier.fillMaxWidth())
        }
        // The spacer is always the last item, so the final content can scroll clear of the bottom
        // edge.
        item(content = QuestionTypesSingletons.bottomSpacerItem)
    }
}
