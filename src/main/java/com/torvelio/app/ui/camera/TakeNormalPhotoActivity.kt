/*
 * Hosts an image-only camera screen and hands the chosen photo's uri back to the caller as an
 * activity result. Content keeps the latest uri in remembered state, fed both by the capture
 * callback and by TakeCameraScreen's onCameraUri, and passes it back down as cameraUri. When the
 * screen returns an image, its uri string goes into the intent extra with RESULT_OK and the
 * activity finishes, while onFinish only closes it.
 */
package com.torvelio.app.ui.camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.camera.BaseCameraActivity
import app.camera.rememberCameraState
import androidx.navigation.NavHostController
import com.torvelio.app.ui.mine.TakeCameraScreen

class TakeNormalPhotoActivity : BaseCameraActivity() {

    companion object {
        /**
         * Callers launch this for a result to receive the uri extra.
         */
        fun createIntent(context: Context) = Intent(context, TakeNormalPhotoActivity::class.java)
    }

    @Composable
    override fun Content(navController: NavHostController) {
        val snackbarHostState = remember { SnackbarHostState() }
        // Stays null until a capture or onCameraUri supplies a uri, and survives recomposition
        // through remember.
        val uriState = remember { mutableStateOf<Uri?>(null) }

        // 拍摄结果回调，记录返回的 uri
        val mediaCallback = { uri: Uri, mediaType: VisualMediaType ->
            uriState.value = uri
        }
        //  创建相机状态
        val cameraState = rememberCameraState(
            type = VisualMediaType.IMAGE, onCapture = mediaCallback
        )
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            snackbarHost = { SnackbarHost(snackbarHostState) }) { innerPadding ->
            TakeCameraScreen(
                cameraState = cameraState, onReturnImage = { result ->
                    val intent = Intent().apply {
                        // The uri travels as a string under this key, so the receiver must parse
                        // it back into a Uri.
                        putExtra("extra_image_uri", result.toString())
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }, cameraUri = uriState.value, onCameraUri = {
                    uriState.value = it
                }, onFinish = { this.finish() }
            )
        }
    }
}
