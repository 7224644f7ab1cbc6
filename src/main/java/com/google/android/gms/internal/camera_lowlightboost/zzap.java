/*
 * Factory whose zza builds a new zzaq each time it is called.
 */
package com.google.android.gms.internal.camera_lowlightboost;

final class zzap extends zzbg {
    public zzap() {
    }

    @Override
    public final Object zza() {
        return new zzaq();
    }
}
