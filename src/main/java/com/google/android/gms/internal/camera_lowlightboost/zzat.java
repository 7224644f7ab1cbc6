/*
 * Keeps a timestamp per scope in one AtomicLong, taken through the static zzar factory. zza stores
 * the timestamp negated, and zzb turns a stored negative value back into the positive timestamp.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import java.util.concurrent.atomic.AtomicLong;

final class zzat extends zzbr {
    private static final zzbg zza = new zzar();
    private final AtomicLong zzb = new AtomicLong(-1);

    public zzat() {
    }

    public static zzbr zza(zzcp optionsMap, zzbe scopeRef, long timestamp) {
        zzas configToken = (zzas) optionsMap.zzd(zzaz.zzd);
        if (configToken == null) {
            return null;
        }
        zzat counter = (zzat) zza.zzb(scopeRef, optionsMap);
        zzex.zzb(timestamp >= 0L, "timestamp cannot be negative");
        AtomicLong lastTimestamp = counter.zzb;
        long previous = lastTimestamp.get();
        if (previous >= 0L) {
            throw null;
        }
        // The write happens only if no other thread changed the value since it was read.
        lastTimestamp.compareAndSet(previous, -timestamp);
        return counter;
    }

    @Override
    public final void zzb() {
        AtomicLong atomicLong = this.zzb;
        // Example: a stored -500 becomes 500, while a stored 0 or a positive value becomes max(-v,
        // 0), which is 0.
        atomicLong.set(Math.max(-atomicLong.get(), 0L));
    }
}
