// Stand-in for internal classes of Google's camera low-light-boost module (not served) that the
// in-tree copy of the module (src/main/java/com/google/android/gms/internal/camera_lowlightboost)
// calls: the binder base, the parcel helpers, the capture-result parcel and the small rate-limit
// helpers. Called members only.
package com.google.android.gms.internal.camera_lowlightboost

import android.graphics.Rect
import android.os.BadParcelableException
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import java.util.concurrent.ConcurrentHashMap

/** Receiving side of a binder interface: calls with a code up to LAST_CALL_TRANSACTION go to [zza]. */
abstract class zzb(descriptor: String?) : Binder(), IInterface {
    init {
        if (descriptor != null) attachInterface(this, descriptor)
    }

    override fun asBinder(): IBinder = this

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code > LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
        interfaceDescriptor?.let { data.enforceInterface(it) }
        return zza(code, data, reply, flags)
    }

    @Throws(RemoteException::class)
    open fun zza(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = false
}

/** Parcel helpers: an optional parcelable behind a presence int; a check that a call was read whole. */
object zzc {
    @JvmField
    val zza: Int = 0

    @JvmStatic
    fun zza(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic
    fun zzb(parcel: Parcel) {
        val left = parcel.dataAvail()
        if (left > 0) throw BadParcelableException("Parcel data not fully consumed, unread size: $left")
    }
}

/** One capture's sensor values, sent to the session; field ids match zzad, its reader. */
class zzac(
    val timestamp: Long, val iso: Int, val exposureTime: Long, val postRawBoost: Int,
    val faces: Array<Rect>?, val faceLabels: IntArray?, val sensitivityMax: Int?, val sensitivityMin: Int?,
    val gain: Float?, val ccDiagonal: FloatArray?, val calibrationTransform1: FloatArray?,
    val forwardMatrix1: FloatArray?, val brightnessMin: Float?, val brightnessMax: Float?,
    val scaledIso: Float?, val whiteBalanceDegree: Float, val regions: Array<Rect>?, val zoom: Rect?,
) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeLong(dest, 1, timestamp)
        SafeParcelWriter.writeInt(dest, 2, iso)
        SafeParcelWriter.writeLong(dest, 3, exposureTime)
        SafeParcelWriter.writeInt(dest, 4, postRawBoost)
        faces?.let { SafeParcelWriter.writeTypedArray(dest, 5, it, flags, false) }
        faceLabels?.let { SafeParcelWriter.writeIntArray(dest, 6, it, false) }
        sensitivityMax?.let { SafeParcelWriter.writeIntegerObject(dest, 11, it, false) }
        sensitivityMin?.let { SafeParcelWriter.writeIntegerObject(dest, 12, it, false) }
        gain?.let { SafeParcelWriter.writeFloatObject(dest, 13, it, false) }
        ccDiagonal?.let { SafeParcelWriter.writeFloatArray(dest, 14, it, false) }
        calibrationTransform1?.let { SafeParcelWriter.writeFloatArray(dest, 15, it, false) }
        forwardMatrix1?.let { SafeParcelWriter.writeFloatArray(dest, 16, it, false) }
        brightnessMin?.let { SafeParcelWriter.writeFloatObject(dest, 17, it, false) }
        brightnessMax?.let { SafeParcelWriter.writeFloatObject(dest, 18, it, false) }
        scaledIso?.let { SafeParcelWriter.writeFloatObject(dest, 19, it, false) }
        SafeParcelWriter.writeFloat(dest, 20, whiteBalanceDegree)
        regions?.let { SafeParcelWriter.writeTypedArray(dest, 21, it, flags, false) }
        zoom?.let { SafeParcelWriter.writeParcelable(dest, 22, it, flags, false) }
        SafeParcelWriter.finishObjectHeader(dest, start)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<zzac> = zzad() as Parcelable.Creator<zzac>
    }
}

/** A token that a log-site option carries. */
class zzas

/** The scope that per-site state is kept for. */
class zzbe

/** Option keys read through zzcp. */
object zzaz {
    @JvmField
    val zzb = Any()

    @JvmField
    val zzd = Any()
}

/** The options given for one call, looked up by key. */
class zzcp(private val values: Map<Any, Any?> = emptyMap()) {
    fun zzd(key: Any): Any? = values[key]
}

/** Keeps one state object per scope and key, made by [zza] on first use. */
abstract class zzbg {
    private val states = ConcurrentHashMap<zzbe, Any>()

    abstract fun zza(): Any

    fun zzb(scope: zzbe, options: zzcp): Any = states.getOrPut(scope) { zza() }
}

/** A rate-limit state; [zzb] resets it once the call went through. [zzc] lets every call through. */
abstract class zzbr {
    abstract fun zzb()

    companion object {
        @JvmField
        val zzc: zzbr = object : zzbr() {
            override fun zzb() {}
        }
    }
}

object zzex {
    @JvmStatic
    fun zzb(expression: Boolean, message: String) = require(expression) { message }
}
