/*
 * Binder proxy that sends calls to the combination query service. Each method takes a
 * token-stamped request parcel from the base class, appends its arguments in a fixed order and
 * sends it under its own transaction code. zzd goes through the base zzc, which discards the
 * reply. zze and zzf go through zzb and unparcel a QueryResult from the reply.
 */
package com.google.android.gms.camera.feature.combination.query;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class zza extends com.google.android.gms.internal.camera_feature_combination_query.zza implements IInterface {
    public zza(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.camera.feature.combination.query.ICombinationQueryService");
    }

    public final void zzd(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainRequestParcel = zza();
        com.google.android.gms.internal.camera_feature_combination_query.zzb.zzb(obtainRequestParcel, iObjectWrapper);
        zzc(1, obtainRequestParcel);
    }

    /**
     * The string is written before the wrapper, and the reply is read with QueryResult.CREATOR;
     * zzb has already recycled the request, so only the reply is recycled here.
     */
    public final QueryResult zze(String referencedObject, IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel obtainRequestParcel = zza();
        obtainRequestParcel.writeString(referencedObject);
        com.google.android.gms.internal.camera_feature_combination_query.zzb.zzb(obtainRequestParcel, iObjectWrapper);
        Parcel transactAndRead = zzb(2, obtainRequestParcel);
        QueryResult result = (QueryResult) com.google.android.gms.internal.camera_feature_combination_query.zzb.zza(transactAndRead, QueryResult.CREATOR);
        transactAndRead.recycle();
        return result;
    }

    /**
     * Works like zze, but appends a second wrapper after the first and uses transaction code 3.
     */
    public final QueryResult zzf(String referencedObject, IObjectWrapper iObjectWrapper, IObjectWrapper secondWrapper) throws RemoteException {
        Parcel obtainRequestParcel = zza();
        obtainRequestParcel.writeString(referencedObject);
        com.google.android.gms.internal.camera_feature_combination_query.zzb.zzb(obtainRequestParcel, iObjectWrapper);
        com.google.android.gms.internal.camera_feature_combination_query.zzb.zzb(obtainRequestParcel, secondWrapper);
        Parcel transactAndRead = zzb(3, obtainRequestParcel);
        QueryResult result = (QueryResult) com.google.android.gms.internal.camera_feature_combination_query.zzb.zza(transactAndRead, QueryResult.CREATOR);
        transactAndRead.recycle();
        return result;
    }
}
