package com.torvelio.app.ui.practice.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torvelio.app.data.resp.Question
import com.torvelio.app.ui.widget.ButtonColors as Status4ButtonAnswer
import app.account.Option

// Lazy list item content: one answer button per option, followed by a spacer.
fun questionItemRenderer(
    items: List<Option>,
    question: Question,
    showAnswer: Boolean,
    onClick: (Option) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val option: Option = items[index]

    // The button colours are only recomputed when the question's answer state, the option or showAnswer changes.
    val answerColors: Status4ButtonAnswer = remember(question.user_answer, question.answer, question.result, option.key, showAnswer) {
        resolveUserAnswerStatus(question, option.key, showAnswer)
    }

    Column(Modifier.fillMaxWidth()) {
        // Clicks are ignored once the answer is shown, so a revealed question cannot be answered
        // again. The lambda is rebuilt whenever showAnswer, onClick or option changes.
        val onOptionClick: () -> Unit = remember(showAnswer, onClick, option) {
            { if (!showAnswer) onClick(option) }
        }
        ButtonAnswer(option.key, option.value, answerColors, onClick = onOptionClick)
        // Leaves 12 dp below each option button, including the last.
        Spacer(Modifier.height(12.dp))
    }
}
