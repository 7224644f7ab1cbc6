/*
 * rememberCameraState reads the context and lifecycle owner from composition locals, obtains a
 * remembered executor and coroutine scope, and builds one CameraController that survives
 * recomposition.
 */
package app.camera

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.account.rememberCameraExecutor
import com.torvelio.app.ui.camera.VisualMediaType

@Composable
fun rememberCameraState(
    type: VisualMediaType,
    maxDurationSeconds: Long = 15L,
    onCapture: (Uri, VisualMediaType) -> Unit
): CameraOperations {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val executor = rememberCameraExecutor()
    val scope = rememberCoroutineScope()
    // remember has no keys, so later changes to type, maxDurationSeconds, onCapture or the locals
    // never reach the controller, which keeps the values from the first composition.
    return remember {
        CameraController(
            context,
            lifecycleOwner,
            executor,
            type,
            maxDurationSeconds,
            scope,
            onCapture
        )
    }
}
