// Stand-in for MMKV (com.tencent.mmkv.MMKV), the key-value store, because the real library needs its
// native libmmkv.so, which cannot load on a host JVM. Values are kept in memory for the life of the
// process, one store per id (per root folder). Only the members the app calls are here.
package com.tencent.mmkv

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.ConcurrentHashMap

class MMKV private constructor() {
    private val values = ConcurrentHashMap<String, Any>()

    fun encode(key: String, value: Boolean): Boolean {
        values[key] = value
        return true
    }

    /** A null value removes the key. */
    fun encode(key: String, value: String?): Boolean {
        if (value == null) values.remove(key) else values[key] = value
        return true
    }

    /**
     * The value is marshalled through a Parcel, so a later decode gives a fresh, equal object.
     * A null value removes the key.
     */
    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) {
            values.remove(key)
            return true
        }
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            values[key] = StoredParcelable(parcel.marshall())
        } finally {
            parcel.recycle()
        }
        return true
    }

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue

    fun decodeInt(key: String, defaultValue: Int): Int = values[key] as? Int ?: defaultValue

    fun decodeLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue

    fun decodeString(key: String): String? = decodeString(key, null)

    fun decodeString(key: String, defaultValue: String?): String? = values[key] as? String ?: defaultValue

    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? {
        val stored = values[key] as? StoredParcelable ?: return null
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(stored.bytes, 0, stored.bytes.size)
            parcel.setDataPosition(0)
            return parcel.readParcelable(tClass.classLoader, tClass)
        } finally {
            parcel.recycle()
        }
    }

    fun removeValueForKey(key: String) {
        values.remove(key)
    }

    private class StoredParcelable(val bytes: ByteArray)

    companion object {
        const val MULTI_PROCESS_MODE = 2

        private val stores = ConcurrentHashMap<String, MMKV>()

        @Volatile
        private var rootDir: String? = null

        /** Sets the default root folder; returns it. */
        @JvmStatic
        fun initialize(context: Context): String {
            val dir = context.filesDir.absolutePath + "/mmkv"
            rootDir = dir
            return dir
        }

        /** A store under the default root, which [initialize] must have set. */
        @JvmStatic
        fun mmkvWithID(mmapID: String, mode: Int): MMKV {
            val dir = rootDir ?: throw IllegalStateException("MMKV.initialize() must be called first")
            return storeAt(dir, mmapID)
        }

        @JvmStatic
        fun nameSpace(dir: String): NameSpace = NameSpace(dir)

        internal fun storeAt(dir: String, mmapID: String): MMKV =
            stores.computeIfAbsent("$dir/$mmapID") { MMKV() }
    }
}

/** Stores under a root folder of the caller's choosing. */
class NameSpace internal constructor(private val rootDir: String) {
    fun mmkvWithID(mmapID: String, mode: Int): MMKV = MMKV.storeAt(rootDir, mmapID)
}
