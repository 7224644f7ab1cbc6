/*
 * Relays module-install status updates to an optional app callback and resolves a Boolean task
 * when the install ends. States 3 and 5 resolve it to false and state 4 to true, and all three
 * then unregister the listener. zzd keeps onDownloadStart from firing on every progress update.
 */
package com.google.android.gms.internal.camera_lowlightboost

import com.google.android.gms.cameralowlight.LowLightBoostClient
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusCodes
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.tasks.TaskCompletionSource

class zzu(
    private val zza: TaskCompletionSource<Boolean>,
    private val zzb: LowLightBoostClient.InstallStatusCallback?,
    private val zzc: ModuleInstallClient
) : InstallStatusListener {
    /**
     * This is true once onDownloadStart has been reported for the current download. State 7 clears
     * it, so resuming after a pause reports the start again.
     */
    private var zzd = false
    override fun onInstallStatusUpdated(statusUpdate: ModuleInstallStatusUpdate) {
        val installState = statusUpdate.installState
        when (installState) {
            3 -> {
                // setResult throws if the task is already complete, unlike the trySetResult used
                // in zzv.installModule.
                zza.setResult(false)
                zzb?.onCancelled()
            }

            4 -> {
                zza.setResult(true)
                zzb?.onInstalled()
            }

            5 -> {
                zza.setResult(false)
                // The error code is turned into its readable name for the message passed to
                // onError.
                val statusCodeString = ModuleInstallStatusCodes.getStatusCodeString(statusUpdate.errorCode)
                zzb?.onError("Install failed: $statusCodeString")
            }

            1 -> zzb?.onDownloadPending()
            7 -> {
                zzb?.onDownloadPaused()
                zzd = false
            }

            6 -> zzb?.onDownloadComplete()
            2 -> {
                if (!zzd) {
                    zzd = true
                    zzb?.onDownloadStart()
                }
                val progressInfo = statusUpdate.progressInfo
                if (progressInfo != null) {
                    // The bytes are multiplied by 100 before dividing, so integer division keeps
                    // whole percents. For example, 3,000,000 of 12,000,000 bytes gives 300,000,000
                    // / 12,000,000 = 25.
                    val percentDownloaded = progressInfo.bytesDownloaded * 100L /
                            progressInfo.totalBytesToDownload
                    zzb?.onDownloadProgressUpdate(percentDownloaded.toInt())
                }
            }

            else -> {}
        }

        // Stop listening once the install has reached a final state.
        if (installState == 3 ||
            installState == 4 ||
            installState == 5
        ) {
            zzc.unregisterListener(this)
        }
    }
}
