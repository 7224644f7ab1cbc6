// Stand-in for the public API of Google's camera low-light-boost module (not served): the client
// interface and the options that the in-tree module copy (internal/camera_lowlightboost) implements
// and reads. Called members only.
package com.google.android.gms.cameralowlight

import android.hardware.camera2.CameraAccessException
import android.view.Surface
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.internal.camera_lowlightboost.zzam
import com.google.android.gms.tasks.Task

interface LowLightBoostClient : OptionalModuleApi {
    fun createSession(options: LowLightBoostOptions, callback: LowLightBoostCallback): Task<LowLightBoostSession>

    fun installModule(callback: InstallStatusCallback?): Task<Boolean>

    @Throws(CameraAccessException::class)
    fun isCameraSupported(cameraId: String): Task<Boolean>

    fun isDeviceSupported(): Task<Boolean>

    fun isModuleInstalled(): Task<Boolean>

    fun releaseModule(): Task<Void?>

    interface InstallStatusCallback {
        fun onDownloadPending()
        fun onDownloadStart()
        fun onDownloadProgressUpdate(percent: Int)
        fun onDownloadPaused()
        fun onDownloadComplete()
        fun onInstalled()
        fun onCancelled()
        fun onError(message: String)
    }
}

/** What a session is created for: the preview surface, the camera and its capture size. */
class LowLightBoostOptions(
    val surface: Surface,
    val cameraId: String,
    val captureWidth: Int,
    val captureHeight: Int,
    val initialBoostMode: Int,
) {
    fun zza(): zzam = zzam(surface, cameraId, captureWidth, captureHeight, initialBoostMode)
}
