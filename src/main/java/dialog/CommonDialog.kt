package dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.colors.ColorPalette

// CommonDialog.kt: the Kotlin form of CommonDialogKt.java (decompiled Compose output, which javac
// cannot compile against the library: Surface, Dp and Updater are named by their '-' JVM names),
// with the show() forms the screens call.

/** The colours of a dialog button; [border] null draws none. */
sealed class DialogButtonStyle(val textColor: Color, val background: Color, val border: Color?) {
    object Primary : DialogButtonStyle(ColorPalette.onPrimary(), ColorPalette.primary(), null)
    object Secondary : DialogButtonStyle(ColorPalette.textPrimary(), ColorPalette.white(), ColorPalette.border())
    object Warning : DialogButtonStyle(ColorPalette.onPrimary(), ColorPalette.danger(), null)
}

/** What a dialog shows: confirm, a warning (the confirm button in the danger colour), or caller content. */
enum class DialogType { Confirm, Warning, Input, Custom }
typealias DialogKind = DialogType
typealias DialogStyle = DialogType

object DialogTheme {
    object Type {
        val Confirm = DialogType.Confirm
        val Warning = DialogType.Warning
    }
}

/** One show() call's texts, styles and callbacks. */
data class DialogParams(
    val title: String,
    val message: String?,
    val secondaryText: String,
    val primaryText: String,
    val secondaryStyle: DialogButtonStyle,
    val primaryStyle: DialogButtonStyle,
    val autoDismiss: Boolean,
    val onResponseSecondary: (() -> Unit)?,
    val onResponsePrimary: (() -> Unit)?,
    val dismissOnClickOutside: Boolean,
    val content: (@Composable () -> Unit)?
)

/** The remembered state behind rememberDialogState: visible while it holds the last show()'s params. */
class DialogStateHolder : DialogState {
    private var visible by mutableStateOf(false)
    var params by mutableStateOf<DialogParams?>(null)
        private set

    override fun isVisible() = visible

    @Suppress("UNCHECKED_CAST")
    override fun show(
        title: String, message: String?, secondaryText: String, primaryText: String,
        secondaryStyle: DialogButtonStyle, primaryStyle: DialogButtonStyle, autoDismiss: Boolean,
        onResponseSecondary: Function0<*>?, onResponsePrimary: Function0<*>?, dismissOnClickOutside: Boolean,
        content: Function2<*, *, *>?
    ) {
        // A screen may call show() while composing: the same dialog already up is left as it is.
        if (visible && params?.title == title && params?.message == message) return
        params = DialogParams(
            title, message, secondaryText, primaryText, secondaryStyle, primaryStyle, autoDismiss,
            onResponseSecondary?.let { { it.invoke() } }, onResponsePrimary?.let { { it.invoke() } },
            dismissOnClickOutside, (content as Any?) as (@Composable () -> Unit)?
        )
        visible = true
    }

    fun dismiss() {
        visible = false
    }
}

/** Remembers one dialog per call site and draws it while it is visible. */
@Composable
fun rememberDialogState(): DialogState {
    val holder = remember { DialogStateHolder() }
    val params = holder.params
    if (holder.isVisible() && params != null) {
        WeDialog(
            params,
            onResponseSecondary = {
                params.onResponseSecondary?.invoke()
                if (params.autoDismiss) holder.dismiss()
            },
            onResponsePrimary = params.onResponsePrimary?.let { primary ->
                {
                    primary()
                    if (params.autoDismiss) holder.dismiss()
                }
            },
            onDismiss = { holder.dismiss() }
        )
    }
    return holder
}

@Composable
fun weDialogState(): DialogState = rememberDialogState()

/**
 * A centred card at 80% width: title, message, the caller's content, then the secondary button
 * and, when there is a primary callback, the primary one to its right.
 */
@Composable
fun WeDialog(
    params: DialogParams,
    onResponseSecondary: () -> Unit,
    onResponsePrimary: (() -> Unit)?,
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(dismissOnClickOutside = params.dismissOnClickOutside)) {
        Surface(Modifier.fillMaxWidth(0.8f), RoundedCornerShape(16.dp), ColorPalette.white()) {
            Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(params.title, Modifier.fillMaxWidth(), ColorPalette.textPrimary(), fontSize = 17.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(8.dp))
                params.message?.let {
                    Text(it, Modifier.fillMaxWidth(), ColorPalette.textPrimary(), fontSize = 15.sp, textAlign = TextAlign.Center)
                }
                params.content?.invoke()
                Spacer(Modifier.height(24.dp))
                Row(horizontalArrangement = Arrangement.Center) {
                    DialogButton(params.secondaryText, params.secondaryStyle, onResponseSecondary)
                    if (onResponsePrimary != null) {
                        Spacer(Modifier.width(12.dp))
                        DialogButton(params.primaryText, params.primaryStyle, onResponsePrimary)
                    }
                }
            }
        }
    }
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.DialogButton(text: String, style: DialogButtonStyle, onClick: () -> Unit) {
    val shape = RoundedCornerShape(8.dp)
    Box(
        Modifier.weight(1f).height(40.dp).clickable(onClick = onClick)
            .then(style.border?.let { Modifier.border(0.5.dp, it, shape) } ?: Modifier)
            .background(style.background, shape),
        contentAlignment = Alignment.Center
    ) { Text(text, color = style.textColor, fontSize = 16.sp) }
}

private fun DialogState.open(
    title: String, message: String?, confirmText: String, cancelText: String, type: DialogType,
    onCancel: (() -> Unit)?, onConfirm: (() -> Unit)?, content: (@Composable () -> Unit)?
) = show(
    title, message, cancelText, confirmText, DialogButtonStyle.Secondary,
    if (type == DialogType.Warning) DialogButtonStyle.Warning else DialogButtonStyle.Primary,
    true, onCancel ?: {}, onConfirm, true, (content as Any?) as Function2<*, *, *>?
)

/** Confirm / cancel with an optional message or content; [style] and [kind] are other names of [type]. */
fun DialogState.show(
    title: String,
    message: String? = null,
    confirmText: String,
    cancelText: String,
    type: DialogType = DialogType.Confirm,
    style: DialogType = type,
    onCancel: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    onConfirm: () -> Unit
) = open(title, message, confirmText, cancelText, style, onCancel, onConfirm, content)

/** The same with the message called content and the confirm text okText. */
fun DialogState.show(title: String, content: String, okText: String, cancelText: String, kind: DialogKind, onConfirm: () -> Unit) =
    open(title, content, okText, cancelText, kind, null, onConfirm, null)

/** Right button confirms, left cancels; a null [rightAction] leaves only the left one. */
fun DialogState.show(
    title: String,
    message: String,
    rightText: String,
    leftText: String,
    leftAction: (() -> Unit)? = null,
    type: DialogType = DialogType.Confirm,
    rightAction: (() -> Unit)?
) = open(title, message, rightText, leftText, type, leftAction, rightAction, null)

/** A titleless notice: [ok] confirms, [cancel] closes; [extraContent] shows under the text. */
fun DialogState.show(content: String, ok: String, cancel: String, onCancel: (() -> Unit)?, onOk: () -> Unit, extraContent: @Composable () -> Unit = {}) =
    open("", content, ok, cancel, DialogType.Confirm, onCancel, onOk, extraContent)
