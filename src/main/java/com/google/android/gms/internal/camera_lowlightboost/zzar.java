/*
 * Factory whose zza builds a new zzat each time it is called.
 */
package com.google.android.gms.internal.camera_lowlightboost;

final class zzar extends zzbg {
    public zzar() {
    }

    @Override
    public final Object zza() {
        return new zzat();
    }
}
