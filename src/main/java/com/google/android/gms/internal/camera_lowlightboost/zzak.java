/*
 * Proxy for one low light boost session. zzd sends a zzac, zzf an int mode and zzg an empty
 * request, all one-way as codes 1, 3 and 4. zze is a synchronous call that reads one int from the
 * reply.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzak extends zza implements IInterface {
    public zzak(IBinder iBinder) {
        super(iBinder, "com.google.android.libraries.camera.capture.lowlightboost.internal.ILowLightBoostSession");
    }

    public final void zzd(zzac lowLightResult) throws RemoteException {
        Parcel obtainRequestParcel = zza();
        zzc.zza(obtainRequestParcel, lowLightResult);
        zzc(1, obtainRequestParcel);
    }

    public final int zze() throws RemoteException {
        Parcel transactAndRead = zzb(2, zza());
        int state = transactAndRead.readInt();
        // The reply from zzb must be recycled here, because zzb has already recycled the request.
        transactAndRead.recycle();
        return state;
    }

    public final void zzf(int mode) throws RemoteException {
        Parcel obtainRequestParcel = zza();
        obtainRequestParcel.writeInt(mode);
        zzc(3, obtainRequestParcel);
    }

    public final void zzg() throws RemoteException {
        zzc(4, zza());
    }
}
