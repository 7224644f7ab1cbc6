package com.torvelio.app

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.data.bluetooth.BleShareManager
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** The speech engines the app made since [actAsADevice], each told that it started. */
val speechEngines = ArrayList<TextToSpeech>()

/**
 * What a device gives the app and Robolectric's host lacks: an ANDROID_ID, the network announced to the app's callback,
 * Bluetooth switched on with LE advertising, and a speech engine that starts (the host's never calls its listener).
 */
fun actAsADevice() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val bluetooth = app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter
    shadowOf(bluetooth).setEnabled(true)
    shadowOf(bluetooth).setIsMultipleAdvertisementSupported(true)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "host")
    val cm = app.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
    // As a bound engine does, the engine last made reports that it started, once the main looper has run its making.
    speechEngines.clear()
    Looper.getMainLooper().queue.addIdleHandler {
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.takeIf { it !in speechEngines }?.let { tts ->
            speechEngines += tts
            shadowOf(tts).onInitListener?.onInit(TextToSpeech.SUCCESS)
        }
        true
    }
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

/**
 * Links [gatt], a receiver's client of [device], to [sharer]'s GATT server (the host's shadows link no two devices) and
 * connects it: each read of the service it discovers asks the sharer's server; with [cut], the data ends after that many bytes.
 */
fun linkToSharer(gatt: BluetoothGatt, device: BluetoothDevice, sharer: BleShareManager, cut: Int? = null) {
    val server = BleShareManager::class.java.getDeclaredField("gattServer").apply { isAccessible = true }.get(sharer) as BluetoothGattServer
    val remote = BluetoothGattService(BleShareManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    for (uuid in listOf(BleShareManager.META_UUID, BleShareManager.DATA_UUID)) remote.addCharacteristic(
        object : BluetoothGattCharacteristic(uuid, PROPERTY_READ, PERMISSION_READ) {
            var served = 0
            override fun getValue(): ByteArray {
                val own = server.getService(BleShareManager.SERVICE_UUID).getCharacteristic(uuid)
                shadowOf(server).gattServerCallback.onCharacteristicReadRequest(device, served, 0, own)
                val answer = shadowOf(server).responses.last()
                served += answer.size
                return if (cut != null && uuid == BleShareManager.DATA_UUID && served > cut) answer.copyOf(0) else answer
            }
        })
    shadowOf(gatt).addDiscoverableService(remote)
    shadowOf(gatt).notifyConnection(device.address)
}

/** The app's local store over [db], as AppComponent builds it. */
fun offlineStoreOn(db: com.torvelio.app.data.dao.UserDataBase) = com.torvelio.app.data.local.OfflineStore(
    ApplicationProvider.getApplicationContext<Application>(), db.studyCardDao(), db.studyProgressDao(), db.flashCardDao())
