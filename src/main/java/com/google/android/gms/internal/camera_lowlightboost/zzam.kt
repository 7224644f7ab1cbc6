/*
 * Carries the options for a low-light boost session as a safe-parcelable object: the target
 * surface, camera id, capture width and height, and initial boost mode. writeToParcel writes them
 * under field ids 1 to 5, and the CREATOR built from zzan is what reads them back.
 */
package com.google.android.gms.internal.camera_lowlightboost

import android.os.Parcel
import android.os.Parcelable
import android.view.Surface

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelable

@SafeParcelable.Class(creator = "LowLightBoostOptionsParcelableCreator")
class zzam @SafeParcelable.Constructor constructor(@param:SafeParcelable.Param(id = 1) target: Surface,
                             @param:SafeParcelable.Param(id = 2) cameraId: String,
                             @param:SafeParcelable.Param(id = 3) captureWidth: Int,
                             @param:SafeParcelable.Param(id = 4) captureHeight: Int,
                             @param:SafeParcelable.Param(id = 5) initialBoostMode: Int) : AbstractSafeParcelable() {
    @field:SafeParcelable.Field(getter = "getTarget", id = 1)
    private val zza: Surface = target

    @field:SafeParcelable.Field(getter = "getCameraId", id = 2)
    private val zzb: String = cameraId

    @field:SafeParcelable.Field(getter = "getCaptureWidth", id = 3)
    private val zzc: Int = captureWidth

    @field:SafeParcelable.Field(getter = "getCaptureHeight", id = 4)
    private val zzd: Int = captureHeight

    @field:SafeParcelable.Field(getter = "getInitialBoostMode", id = 5)
    private val zze: Int = initialBoostMode

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The start position returned here must be handed to finishObjectHeader after the last
        // field, so that the object's total length is written in front of its fields.
        val beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest)
        // Each id written here must match the id on both the field and the constructor parameter,
        // or a reader would put the value into the wrong slot.
        SafeParcelWriter.writeParcelable(dest, 1, zza, flags, false)
        SafeParcelWriter.writeString(dest, 2, zzb, false)
        SafeParcelWriter.writeInt(dest, 3, zzc)
        SafeParcelWriter.writeInt(dest, 4, zzd)
        SafeParcelWriter.writeInt(dest, 5, zze)
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader)
    }

    companion object
    {
        // @JvmField exposes CREATOR as a static field, which is where Android looks for a
        // Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<zzam> = zzan() as Parcelable.Creator<zzam>
    }
}
