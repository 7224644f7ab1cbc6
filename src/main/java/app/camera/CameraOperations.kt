/*
 * CameraController builds a full-screen PreviewView and binds three use cases to the given
 * lifecycle owner on the default front or back camera: a preview, a JPEG still capture and a video
 * recorder. The Camera that binding returns is kept in Compose state as activeRecording.
 * toggleMute reads it to switch the torch, so before a successful bind a toggle only flips the
 * mute flag. takePicture writes through the shared ImageCapture to a temporary file and hands its
 * Uri, tagged IMAGE, to onCapture. The provider and the capture use cases are created lazily on
 * first use, and bindUseCases must run before imageCapture receives frames.
 */
package app.camera

import android.content.Context
import android.net.Uri
import android.util.Rational
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import app.account.getFileUri
import com.torvelio.app.ui.camera.VisualMediaType
import java.io.File
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineScope

/** What the camera screen drives: the preview, binding, capture and the mute (torch) toggle. */
interface CameraOperations {
    val previewView: PreviewView
    fun isMuted(): Boolean
    fun toggleMute()
    fun bindUseCases()
    fun takePicture(errorCallback: ((Exception) -> Unit)? = null)
}

class CameraController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val executor: ExecutorService,
    private val mediaType: VisualMediaType,
    private val maxDurationSeconds: Long,
    private val scope: CoroutineScope,
    private val onCapture: (Uri, VisualMediaType) -> Unit
) : CameraOperations {

    override val previewView: PreviewView = PreviewView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // keepScreenOn stops the display from sleeping while this view is attached, so the preview
        // stays visible without touch input.
        keepScreenOn = true
    }

    /**
     * Held as Compose state so composables that read isMuted() recompose when the flag flips.
     */
    private val muted: MutableState<Boolean> = mutableStateOf(false)

    override fun isMuted(): Boolean {
        return muted.value
    }

    /**
     * The flag is flipped first and its new value goes to enableTorch, so the torch is on exactly
     * while muted is true. With no bound camera, or a camera without a flash unit, only the flag
     * changes.
     */
    override fun toggleMute() {
        setMuted(!isMuted())
        activeRecording?.let { recording ->
            if (recording.cameraInfo.hasFlashUnit()) {
                recording.cameraControl.enableTorch(isMuted())
            }
        }
    }

    private val audioEnabled: MutableState<Boolean> = mutableStateOf(false)

    private val useFrontCamera: MutableState<Boolean> = mutableStateOf(false)

    val isFrontCamera: Boolean
        get() = useFrontCamera.value

    /**
     * getInstance returns a future and get() blocks the calling thread until the provider is
     * ready, which happens on the first read of cameraProvider.
     */
    private val cameraProviderLazy: Lazy<ProcessCameraProvider> = lazy {
        ProcessCameraProvider.getInstance(context)
            .get()
    }

    val cameraProvider: ProcessCameraProvider
        get() = cameraProviderLazy.value

    /**
     * Holds the Camera returned by bindToLifecycle. It is null before the first bind and after a
     * failed one.
     */
    private val activeRecordingState: MutableState<Camera?> = mutableStateOf(null)
    var activeRecording: Camera?
        get() = activeRecordingState.value
        set(value) {
            activeRecordingState.value = value
        }

    private val imageCaptureLazy: Lazy<ImageCapture> = lazy {
        // JPEG quality is on a 0 to 100 scale. The crop ratio of 9 to 16 is width to height, which
        // gives portrait output.
        ImageCapture.Builder()
            .setJpegQuality(70)
            .build()
            .apply {
                setCropAspectRatio(Rational(9, 16)) // 设置裁剪宽高比
            }
    }

    val imageCapture: ImageCapture
        get() = imageCaptureLazy.value

    private val videoCaptureLazy: Lazy<VideoCapture<Recorder>> = lazy {
        VideoCapture.withOutput(
            Recorder.Builder()
                .build()
        )
    }

    val videoCapture: VideoCapture<Recorder>
        get() = videoCaptureLazy.value

    private val animatableLazy: Lazy<Animatable<Float, AnimationVector1D>> = lazy {
        Animatable(0f)
    }

    override fun bindUseCases() {
        // A new Preview is built on each call and attached to previewView's surface provider.
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }
        val cameraSelector = if (isFrontCamera) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Everything is unbound first so that a repeated call can rebind the same use cases
            // without a conflict. All three use cases are then bound together in one call.
            cameraProvider.unbindAll()
            activeRecording = cameraProvider.bindToLifecycle(
                lifecycleOwner, cameraSelector,
                preview, imageCapture, videoCapture
            )
        } catch (ex: Exception) {
            // On failure, activeRecording is cleared since everything was unbound.
            activeRecording = null
            ex.printStackTrace()
        }
    }

    fun setMuted(muted: Boolean) {
        this.muted.value = muted
    }

    override fun takePicture(errorCallback: ((Exception) -> Unit)?) {
        // createTempFile places the file in the default temp directory. deleteOnExit only
        // schedules its removal for when the VM exits.
        val photoFile =
            File.createTempFile("IMG_", ".jpg").apply { deleteOnExit() }

        // Front-camera photos are mirrored horizontally when saved, so they match the mirrored
        // preview.
        val metadata = ImageCapture.Metadata().apply {
            this.setReversedHorizontal(isFrontCamera)
        }

        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(photoFile)
            .setMetadata(metadata)
            .build()

        // Both callbacks run on executor rather than the main thread, so onCapture and
        // errorCallback are invoked off the main thread.
        imageCapture.takePicture(
            outputOptions,
            executor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The saved file is turned into a Uri through getFileUri and passed on with
                    // the IMAGE type.
                    context.getFileUri(photoFile)
                        .also { uri ->
                            onCapture(uri, VisualMediaType.IMAGE)
                        }
                }

                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                    // When errorCallback is null, the failure is only printed.
                    errorCallback?.invoke(exception)
                }
            })
    }

}
