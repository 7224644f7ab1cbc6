/*
 * Proxy for the low light boost service. Its one call writes the options through zzc.zza, then the
 * callback's binder, and sends the parcel one-way as code 1, so it returns without a reply.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzah extends zza implements zzaj {
    public zzah(IBinder iBinder) {
        super(iBinder, "com.google.android.libraries.camera.capture.lowlightboost.internal.ILowLightBoostService");
    }

    @Override // com.google.android.gms.internal.camera_lowlightboost.zzaj
    public final void zzd(zzam options, zzaf callback) throws RemoteException {
        Parcel obtainRequestParcel = zza();
        zzc.zza(obtainRequestParcel, options);
        obtainRequestParcel.writeStrongBinder(callback.asBinder());
        zzc(1, obtainRequestParcel);
    }
}
