/*
 * Abstract service stub with an asInterface-style helper. zzb returns null for a null binder, the
 * local zzaj if one is attached in this process, and otherwise a new zzah proxy.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zzai extends zzb implements zzaj {
    protected zzai() {
        super("com.google.android.libraries.camera.capture.lowlightboost.internal.ILowLightBoostService");
    }

    public static zzaj zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.libraries.camera.capture.lowlightboost.internal.ILowLightBoostService");
        if (queryLocalInterface instanceof zzaj) {
            return (zzaj) queryLocalInterface;
        }
        return new zzah(iBinder);
    }
}
