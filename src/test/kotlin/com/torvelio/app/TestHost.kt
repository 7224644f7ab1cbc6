package com.torvelio.app

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * What a device gives the app and Robolectric's host lacks: an ANDROID_ID, the network announced to the app's callback,
 * and Bluetooth switched on with LE advertising.
 */
fun actAsADevice() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val bluetooth = app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter
    shadowOf(bluetooth).setEnabled(true)
    shadowOf(bluetooth).setIsMultipleAdvertisementSupported(true)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "host")
    val cm = app.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
}

/**
 * Robolectric's native graphics runtime looks its JNI classes up (java.nio buffers, FileDescriptor) on the first call
 * that needs them, where a device's runtime has them from boot; when that first call is coil's image decode on a worker
 * thread, the lookup can fail and abort the JVM ("Class not found: java/nio/FloatBuffer", coil-kt/coil#3049). One
 * decode of a file on the main thread makes that lookup first.
 */
fun loadNativeGraphicsClasses() {
    val png = java.io.File.createTempFile("host", ".png")
    png.outputStream().use { android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    android.graphics.ImageDecoder.decodeBitmap(android.graphics.ImageDecoder.createSource(png))
    png.delete()
}

/** Runs the main looper until [done] holds, for 10 s at the most. */
fun waitFor(what: String = "", done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    assertTrue(what, done())
}

/** Forgets the login, which the app keeps for the life of the process that the tests share. */
fun forgetLogin() {
    GlobalApplication.token = null
    GlobalApplication.user = null
}

/** What a scanner gets from [device] when it advertises the service [uuid]: one 128-bit UUID (length 17, type 0x07, little-endian). */
fun scanResultOf(device: android.bluetooth.BluetoothDevice, uuid: java.util.UUID): android.bluetooth.le.ScanResult {
    val bytes = java.nio.ByteBuffer.allocate(18).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        .put(17).put(7).putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
    val record = android.bluetooth.le.ScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java)
        .invoke(null, bytes) as android.bluetooth.le.ScanRecord
    return android.bluetooth.le.ScanResult(device, record, -50, System.nanoTime())
}

/** The app's local store over [db], as AppComponent builds it. */
fun offlineStoreOn(db: com.torvelio.app.data.dao.UserDataBase) = com.torvelio.app.data.local.OfflineStore(
    ApplicationProvider.getApplicationContext<Application>(), db.studyCardDao(), db.studyProgressDao(), db.flashCardDao())
