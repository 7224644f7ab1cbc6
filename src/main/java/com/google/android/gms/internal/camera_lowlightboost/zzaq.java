/*
 * Per-scope call counter, taken through the static zzap factory, that hands itself back once the
 * count reaches the configured maximum.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import java.util.concurrent.atomic.AtomicLong;

final class zzaq extends zzbr {
    private static final zzbg zza = new zzap();
    // Starts at the int maximum so the first call passes before any reset
    private final AtomicLong zzb = new AtomicLong(2147483647L);

    public zzaq() {
    }

    public static zzbr zza(zzcp optionsMap, zzbe scopeRef) {
        // With no maximum configured, the method returns null rather than zzbr.zzc.
        Integer maxCount = (Integer) optionsMap.zzd(zzaz.zzb);
        if (maxCount == null) {
            return null;
        }
        zzaq counter = (zzaq) zza.zzb(scopeRef, optionsMap);
        // Example: with a maximum of 3 after a reset to 0, counts 1 and 2 return zzbr.zzc, and
        // count 3 returns the counter.
        if (counter.zzb.incrementAndGet() >= maxCount.intValue()) {
            return counter;
        }
        return zzbr.zzc;
    }

    @Override
    public final void zzb() {
        this.zzb.set(0L);
    }
}
