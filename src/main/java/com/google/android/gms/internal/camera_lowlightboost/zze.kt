/*
 * Records whether a death recipient is currently linked to one service binder, so that unlinking
 * runs at most once for each successful link.
 */
package com.google.android.gms.internal.camera_lowlightboost

import android.os.IBinder
import android.os.RemoteException

import java.util.concurrent.atomic.AtomicBoolean

class zze(serviceBinder: IBinder) {
    private val zza: IBinder
    private val zzb: AtomicBoolean
    /**
     * If linkToDeath throws because the binder has already died, the flag stays false and a later
     * zzb does nothing.
     */
    @Throws(RemoteException::class)
    fun zza(deathRecipient: IBinder.DeathRecipient) {
        zza.linkToDeath(deathRecipient, 0)
        zzb.set(true)
    }

    fun zzb(deathRecipient: IBinder.DeathRecipient): Boolean {
        // compareAndSet lets only the first caller after a link reach unlinkToDeath, and any later
        // or concurrent caller gets false.
        if (zzb.compareAndSet(true, false)) {
            return zza.unlinkToDeath(deathRecipient, 0)
        }
        return false
    }

    init {
        zzb = AtomicBoolean(false)
        zza = serviceBinder
    }
}
