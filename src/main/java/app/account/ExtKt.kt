/*
 * Small Android and Compose helpers for the account screens: a click modifier without ripple, a
 * conditional modifier, FileProvider URIs, styled toasts and a short haptic tap. Both toast entry
 * points pass to showToast, and vibrateShort calls vibrate with 15 ms.
 */
package app.account

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.File

/**
 * composed gives each call site its own remembered interaction source, and indication = null
 * removes the pressed visual while clicks still fire.
 */
fun Modifier.clickableWithoutRipple(enabled: Boolean = true, onClick: () -> Unit): Modifier = this.composed {
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on onClick, so the wrapper lambda stays the same object across recompositions until a
    // different onClick arrives.
    val onClickAction = remember(onClick) { { onClick() } }
    clickable(
        indication = null,          // 禁用涟漪
        interactionSource = interactionSource,
        enabled = enabled,
        onClick = onClickAction
    )
}

/**
 * The authority is the package name plus ".provider"; getUriForFile throws
 * IllegalArgumentException for a file outside that provider's configured paths.
 */
fun Context.getFileUri(file: File): Uri {
    return FileProvider.getUriForFile(
        this,
        packageName + ".provider",
        file
    )
}

/**
 * Example: conditional(selected) { background(Color.Red) } adds the background only when selected
 * is true; otherwise the receiver is returned unchanged.
 */
inline fun Modifier.conditional(
    condition: Boolean,
    block: Modifier.() -> Modifier
): Modifier = if (condition) then(block()) else this

fun showToastResource(@StringRes message: Int, @DrawableRes leftIcon: Int? = null, isDark: Boolean = true) {
    showToast(message, leftIcon, isDark)
}

fun showToast(message: Any, @DrawableRes leftIcon: Int?, isDark: Boolean) {
    // Nothing is shown when there is no top activity or it is finishing or destroyed.
    ActivityUtils.getTopActivity()?.let { activity ->
        if (activity.isFinishing || activity.isDestroyed) return
        val textColor = if (isDark) Color.White.toArgb() else Color(0xFF1D2129).toArgb()
        ToastUtils.make().also { toastUtils ->
            if (isDark) toastUtils.setMode("dark")
            leftIcon?.let { toastUtils.setLeftIcon(leftIcon) }
        }.setTextColor(textColor)
            .setGravity(Gravity.CENTER, 0, 0).apply {
                // An Int is shown as a string resource id; any other message type shows nothing.
                when (message) {
                    is String -> show(message)
                    is Int -> show(message)
                }
            }
    }
}

fun String.showToastText(@DrawableRes leftIcon: Int? = null, isDark: Boolean = true) {
    showToast(this, leftIcon, isDark)
}

fun vibrate(context: Context, duration: Long) {
    // On API 31+ a predefined click effect plays and duration is not used; below that the vibrator
    // runs for duration milliseconds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        val defaultVibrator = vibratorManager.defaultVibrator
        // 创建 API 级别 29+ 的预设效果
        val effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
        defaultVibrator.vibrate(effect)
    } else {
        @Suppress("DEPRECATION")
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        @Suppress("DEPRECATION")
        vibrator.vibrate(duration)
    }
}

fun Context.vibrateShort() {
    vibrate(this, 15L)
}
