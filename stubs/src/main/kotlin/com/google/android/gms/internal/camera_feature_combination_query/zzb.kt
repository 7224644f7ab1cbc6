// Stand-in for a parcel helper of the camera-feature-combination-query module (not served), used
// by the in-tree service proxy: writes a binder, reads an optional parcelable.
package com.google.android.gms.internal.camera_feature_combination_query

import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable

object zzb {
    @JvmStatic
    fun <T> zza(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)

    @JvmStatic
    fun zzb(parcel: Parcel, value: IInterface?) = parcel.writeStrongBinder(value?.asBinder())
}
