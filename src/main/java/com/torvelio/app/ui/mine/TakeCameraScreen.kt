/*
 * Shows either the live camera or a taken picture, chosen only by whether cameraUri is null. The
 * screen holds no state of its own, so the caller owns cameraUri and changes it through
 * onCameraUri. In preview mode it shows the PreviewView of cameraState and binds its use cases,
 * and the shutter calls takePicture. With a picture, retake clears the uri and confirm passes it
 * to onReturnImage.
 */
package com.torvelio.app.ui.mine

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.camera.CameraOperations
import coil3.compose.AsyncImage
import com.torvelio.app.R

/**
 * The camera page: the live preview with a shutter while nothing is taken; once a picture is
 * there, the picture with "retake" (back to the preview) and "confirm" (hands it back).
 */
@Composable
fun TakeCameraScreen(
    cameraState: CameraOperations,
    onReturnImage: (Uri) -> Unit,
    cameraUri: Uri?,
    onCameraUri: (Uri?) -> Unit,
    onFinish: () -> Unit
) {
    // Back leaves the review first: with a picture, it clears the uri and returns to the preview.
    // Only from the preview does back call onFinish.
    BackHandler { if (cameraUri != null) onCameraUri(null) else onFinish() }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (cameraUri == null) {
            // The factory returns the PreviewView owned by cameraState instead of creating one, so
            // the same view is reused each time the preview branch comes back.
            AndroidView(factory = { cameraState.previewView }, modifier = Modifier.fillMaxSize())
            // Because this sits inside the null branch and is keyed on cameraState, bindUseCases
            // runs again each time a retake brings the preview back. It also runs for any new
            // CameraOperations instance.
            LaunchedEffect(cameraState) { cameraState.bindUseCases() }
            Text(
                text = stringResource(R.string.camera_view_finder_hint),
                color = Color.White,
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 64.dp)
            )
            // The "shutter" test tag lets UI tests find this button. A tap calls
            // cameraState.takePicture and does nothing else.
            Image(
                painter = painterResource(R.mipmap.ic_take_photo),
                contentDescription = stringResource(R.string.confirm),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = 32.dp)
                    .size(72.dp)
                    .testTag("shutter")
                    .clickable { cameraState.takePicture() }
            )
        } else {
            // Fit keeps the whole picture visible on the black background instead of cropping it.
            AsyncImage(
                model = cameraUri,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize()
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(bottom = 32.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both images pass a null contentDescription, and the semantics modifier supplies
                // "retake" and "confirm" instead.
                Image(
                    painter = painterResource(R.mipmap.ic_continue_camera),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp).semantics { contentDescription = "retake" }
                        .clickable { onCameraUri(null) }
                )
                // cameraUri is a parameter and is non-null in this branch, so it smart-casts to
                // Uri for onReturnImage.
                Image(
                    painter = painterResource(R.mipmap.img_capture_confirm),
                    contentDescription = null,
                    modifier = Modifier.size(72.dp).semantics { contentDescription = "confirm" }
                        .clickable { onReturnImage(cameraUri) }
                )
            }
        }
    }
}
