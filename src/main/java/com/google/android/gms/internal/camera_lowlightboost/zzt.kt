/*
 * Receives the service's replies for one createSession call. zze builds a zzy session from the
 * returned parcel and surface, stores it in the shared reference, and completes the session task.
 * zzb, zzc and zzd later forward disconnect, destroy and scene-brightness events to that stored
 * session and to the app's callback. The reference, binder monitor, death recipient, task source
 * and created flag are the same objects zzv.createSession hands to zzs.
 */
package com.google.android.gms.internal.camera_lowlightboost

import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import android.view.Surface

import com.google.android.gms.cameralowlight.LowLightBoostCallback
import com.google.android.gms.cameralowlight.LowLightBoostSession
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class zzt(
    private val zza: zzv,
    private val zzb: Ref.ObjectRef<zzy?>,
    private val zzc: zze,
    private val zzd: IBinder.DeathRecipient,
    private val zze: TaskCompletionSource<LowLightBoostSession>,
    private val zzf: AtomicBoolean,
    private val zzg: LowLightBoostCallback
) : zzae() {
    @Throws(RemoteException::class)
    override fun zzb(code: Int) {
        // The session is read once, so the null check and the call act on the same object.
        val session = zzb.element
        session?.zza(false)
        // The raw code is converted with zzaa.zza before the app's callback sees it.
        zzg.onSessionDisconnected(zzaa.zza(code))
    }

    override fun zzc() {
        zzg.onSessionDestroyed()
    }

    override fun zzd(brightness: Float) {
        // A null session is only logged and the event is then dropped, because the safe call below
        // does nothing on null.
        if (zzb.element == null) {
            Log.w(zzv.zzb(), "Null session when handling onSceneBrightnessChanged")
        }
        val session = zzb.element
        session?.zzb(brightness)
    }

    @Throws(RemoteException::class)
    override fun zze(
        result: Int,
        sessionParcel: zzak?,
        cameraSurface: Surface?
    ) {
        // The executor is the one createSession stored in zzv before it issued the service call.
        val executor = zza.zza()
        if (executor != null) {
            if (sessionParcel != null) {
                if (cameraSurface != null) {
                    // Storing the session in the shared reference is what lets later brightness
                    // and disconnect events reach it.
                    zzb.element = zzy(
                        sessionParcel, cameraSurface, executor,
                        zzc, zzd
                    )
                } else {
                    Log.e(zzv.zzb(), "Null cameraSurface when creating session")
                    // With no surface, zzg is called on the parcel, the death link is removed, and
                    // the task fails with status 52510 while the created flag stays false.
                    sessionParcel.zzg()
                    zzc.zzb(zzd)
                    TaskUtil.setResultOrApiException(Status(52510), null, zze)
                    return
                }
            } else {
                // With no session parcel there is nothing left to watch, so the death recipient is
                // unlinked before the task is completed.
                zzc.zzb(zzd)
            }
            val status = zzaa.zza(result)
            // A success status sets the stored session, which may still be null, as the task
            // result. Any other status fails the task with an ApiException.
            TaskUtil.setResultOrApiException(status, zzb.element, zze)
            // The flag is set whatever the status was, which marks that the service has answered
            // this call.
            zzf.set(true)
            return
        } else {
            Log.e(zzv.zzb(), "Null mainExecutor when creating session")
            sessionParcel?.zzg()
            TaskUtil.setResultOrApiException(
                Status(52510), null, zze
            )
        }
    }
}
