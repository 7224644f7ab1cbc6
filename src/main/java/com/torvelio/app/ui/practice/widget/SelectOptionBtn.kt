/*
 * Renders one answer option of a practice question as a bordered, clickable surface, and works out
 * which visual status that option should take. ButtonAnswer is given a status and derives its
 * fill, leading icon and highlight from it. The two resolver functions produce that status from
 * the question's answer, user_answer and local_answer_list. Both resolvers decide whether an
 * option is correct or chosen by checking whether the answer string contains the option key as a
 * substring.
 */
package com.torvelio.app.ui.practice.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torvelio.app.R
import com.torvelio.app.data.resp.Question
import com.torvelio.app.ui.widget.ButtonColors as Status4ButtonAnswer
import com.torvelio.app.ui.widget.richeditor.RichTextDisplayWithLatex
import com.torvelio.app.ui.widget.richeditor.extractImages as parseImages
import app.account.clickableWithoutRipple as customClickable
import theme.BorderColor
import surface.GradientSurface
import surface.selectedBrush

@Composable
fun ButtonAnswer(
    key: String,
    value: String,
    status4ButtonAnswer: Status4ButtonAnswer,
    borderWidth: Dp = 12.dp,
    onClick: () -> Unit = {},
    listener: PracticeTextListener? = null,
) {
    // The selected state is painted with a gradient, every other state with a plain color
    val brush: Brush?
    val color: Color?
    when (status4ButtonAnswer) {
        Status4ButtonAnswer.NormalStyle,
        Status4ButtonAnswer.ErrorStyle,
        Status4ButtonAnswer.DisabledStyle,
        Status4ButtonAnswer.PressedStyle -> {
            color = status4ButtonAnswer.containerColor
            brush = null
        }
        Status4ButtonAnswer.SelectedStyle -> {
            brush = selectedBrush()
            color = null
        }
    }
    // NormalStyle and PressedStyle both show the correct icon and ErrorStyle shows the incorrect
    // one. SelectedStyle and DisabledStyle both fall through to the default icon.
    val logo = when (status4ButtonAnswer) {
        Status4ButtonAnswer.NormalStyle, Status4ButtonAnswer.PressedStyle -> R.mipmap.ic_answer_correct
        Status4ButtonAnswer.ErrorStyle -> R.mipmap.ic_answer_incorrect
        else -> R.mipmap.ic_answer_default
    }

    // PressedStyle is the only status that turns on the surface highlight.
    val isPressed = status4ButtonAnswer == Status4ButtonAnswer.PressedStyle
    // The image list is keyed on value, so extractImages runs again only when the option text
    // changes, not on every recomposition.
    val list = remember(value) { parseImages(value, "img-custom") }

    GradientSurface(
        modifier = Modifier.customClickable { onClick() },
        brush = brush,
        color = color,
        borderWidth = borderWidth,
        borderColor = BorderColor,
        highlighted = isPressed
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(logo),
                    contentDescription = "",
                    modifier = Modifier.size(18.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(12.dp))
                RichTextDisplayWithLatex(value, Modifier)
            }
            // Embedded images are only shown when no listener is given
            listener?.let {
                Spacer(modifier = Modifier.height(4.dp))
                MediaList(value, listener = it)
            } ?: run {
                // With no listener, the image row and its spacer are left out entirely when value
                // yields no images.
                if (list.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    ImgList(list)
                }
            }
        }
    }
}

/**
 * After answering, a chosen option is NormalStyle if it is correct and ErrorStyle if not. A
 * correct option the user did not choose gets PressedStyle, and everything else is DisabledStyle.
 * For example, with answer "AC" and user_answer "A": key A gives NormalStyle, C gives PressedStyle
 * and B gives DisabledStyle.
 */
fun resolveAnswerStatus(
    question: Question,
    itemKey: String,
    isAnswered: Boolean,
    selectedIndex: Int
): Status4ButtonAnswer {
    // This is a substring test, so with answer "AB" both "A" and "B" count as correct. A null
    // answer is treated as "".
    val isCorrectOption = (question.answer ?: "").contains(itemKey)
    return when {
        isAnswered -> {
            val isSelectedOption = (question.user_answer ?: "").contains(itemKey)
            when {
                isSelectedOption -> if (isCorrectOption) Status4ButtonAnswer.NormalStyle else Status4ButtonAnswer.ErrorStyle
                isCorrectOption -> Status4ButtonAnswer.PressedStyle
                else -> Status4ButtonAnswer.DisabledStyle
            }
        }
        else -> {
            // Before answering, the pending choice is looked up by selectedIndex as a map key;
            // itemKey is not used on this path.
            if (question.local_answer_list.containsKey(selectedIndex)) Status4ButtonAnswer.SelectedStyle
            else Status4ButtonAnswer.DisabledStyle
        }
    }
}

/**
 * Unlike resolveAnswerStatus, a correct option the user did not choose shows NormalStyle instead
 * of PressedStyle. An unanswered question gives DisabledStyle for every option.
 */
fun resolveUserAnswerStatus(
    question: Question,
    itemKey: String,
    isAnswered: Boolean
): Status4ButtonAnswer {
    val isSelectedOption = (question.user_answer ?: "").contains(itemKey)
    val isCorrectOption = (question.answer ?: "").contains(itemKey)
    return when {
        isAnswered -> {
            when {
                isSelectedOption -> if (isCorrectOption) Status4ButtonAnswer.NormalStyle else Status4ButtonAnswer.ErrorStyle
                isCorrectOption -> Status4ButtonAnswer.NormalStyle
                else -> Status4ButtonAnswer.DisabledStyle
            }
        }
        else -> Status4ButtonAnswer.DisabledStyle
    }
}
