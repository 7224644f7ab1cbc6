/*
 * Base binder proxy that holds the remote IBinder and the interface token, and manages parcel
 * lifetimes for subclasses. zza returns a request parcel already stamped with the token. zzb sends
 * that parcel and returns the reply, which the caller must recycle; zzc sends it and recycles both
 * parcels. The request parcel is recycled in a finally block on every path, so a caller must not
 * reuse it after either send.
 */
package com.google.android.gms.internal.camera_feature_combination_query;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    private final String zzb_2;
    private final IBinder zza;

    public zza(IBinder remoteBinder, String descriptor) {
        this.zza = remoteBinder;
        // The passed descriptor is ignored; the token is always the combination query service
        this.zzb_2 = "com.google.android.gms.camera.feature.combination.query.ICombinationQueryService";
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.zza;
    }

    public final Parcel zza() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zzb_2);
        return obtain;
    }

    /**
     * On a RuntimeException the reply is recycled before the rethrow; readException rethrows
     * locally any exception the remote side wrote into the reply.
     */
    public final Parcel zzb(int methodId, Parcel requestParcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zza.transact(methodId, requestParcel, obtain, 0);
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
        Parcel obtain = Parcel.obtain();
        try {
            this.zza.transact(1, requestParcel, obtain, 0);
            obtain.readException();
        } finally {
            requestParcel.recycle();
            obtain.recycle();
        }
    }
}
