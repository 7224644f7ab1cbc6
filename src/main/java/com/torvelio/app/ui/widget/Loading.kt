package com.torvelio.app.ui.widget

import android.view.View
import android.view.WindowManager
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.torvelio.app.R

// Loading.kt: the Kotlin form of LoadingComposables.java (decompiled Compose output, which javac
// cannot compile against the library: it names members such as Dp.constructor-impl).

/** A 24dp icon turning once a second, centred in the space it is given. */
@Composable
fun LoadingWithRotatingIcon(iconRes: Int = R.mipmap.ic_loading_xxx) {
    val rotation by rememberInfiniteTransition("spin").animateFloat(
        0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart), "rotation"
    )
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(painterResource(iconRes), "Loading", Modifier.size(24.dp).rotate(rotation), tint = Color.Unspecified)
    }
}

/**
 * A dialog with a turning 48dp icon on a dark rounded box and, below it, the message unless it is
 * blank. The screen behind is not dimmed. A null handler makes dismissal do nothing.
 */
@Composable
fun LoadingDialog(
    message: String = "",
    dismissOnBackPress: Boolean = false,
    dismissOnClickOutside: Boolean = false,
    onDismissRequest: (() -> Unit)? = null
) {
    val rotation by rememberInfiniteTransition("spin").animateFloat(
        0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart), "rotation"
    )
    Dialog(
        onDismissRequest = { onDismissRequest?.invoke() },
        properties = DialogProperties(dismissOnBackPress, dismissOnClickOutside)
    ) {
        val view: View = LocalView.current
        (view.parent as? DialogWindowProvider)?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        Box(
            Modifier.background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(12.dp)).padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(painterResource(R.mipmap.ic_loading), "Loading", Modifier.size(48.dp).rotate(rotation), tint = Color.White)
                if (message.isNotBlank()) {
                    Spacer(Modifier.height(12.dp))
                    Text(message, color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/** The loading dialog with a message, over the whole screen. */
@Composable
fun LoadingOverlay(text: String = "") = LoadingDialog(text)
