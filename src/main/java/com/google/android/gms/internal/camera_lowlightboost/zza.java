/*
 * Binder proxy base for the low light boost interfaces; it stores the remote IBinder and the
 * descriptor it is given. zza returns a request parcel stamped with that descriptor. zzb sends it
 * synchronously and returns the reply for the caller to recycle, while zzc sends it one-way.
 */
package com.google.android.gms.internal.camera_lowlightboost;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final String zzb;
    private final IBinder zza;

    public zza(IBinder remoteBinder, String descriptor) {
        this.zza = remoteBinder;
        this.zzb = descriptor;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.zza;
    }

    public final Parcel zza() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zzb);
        return obtain;
    }

    public final Parcel zzb(int methodId, Parcel requestParcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zza.transact(2, requestParcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            requestParcel.recycle();
        }
    }

    public final void zzc(int methodId, Parcel requestParcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call returns
            // without waiting for the remote side.
            this.zza.transact(methodId, requestParcel, null, 1);
        } finally {
            requestParcel.recycle();
        }
    }
}
