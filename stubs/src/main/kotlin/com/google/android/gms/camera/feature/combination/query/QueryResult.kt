// Stand-in for the camera-feature-combination-query module's result parcel (not served): the
// in-tree service proxy (camera/feature/combination/query/zza.java) reads it through CREATOR.
package com.google.android.gms.camera.feature.combination.query

import android.os.Parcel
import android.os.Parcelable

class QueryResult(val code: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(code)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryResult> = object : Parcelable.Creator<QueryResult> {
            override fun createFromParcel(source: Parcel) = QueryResult(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<QueryResult>(size)
        }
    }
}
