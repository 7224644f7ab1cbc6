package com.torvelio.app

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.data.bluetooth.BleShareManager
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** The speech engines the app made since [actAsADevice], each told that it started. */
val speechEngines = ArrayList<TextToSpeech>()

/**
 * What a device gives the app and Robolectric's host lacks: an ANDROID_ID, the network announced to the app's callback,
 * Bluetooth switched on with LE advertising, a back camera, and a speech engine that starts (the host's never calls its
 * listener).
 */
fun actAsADevice() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val bluetooth = app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter
    shadowOf(bluetooth).setEnabled(true)
    shadowOf(bluetooth).setIsMultipleAdvertisementSupported(true)
    addBackCamera(app)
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

/**
 * Robolectric's native graphics runtime looks its JNI classes up (java.nio buffers, FileDescriptor) on the first call
 * that needs them, where a device's runtime has them from boot; when that first call is coil's image decode on a worker
 * thread, the lookup can fail and abort the JVM ("Class not found: java/nio/FloatBuffer", coil-kt/coil#3049). One
 * decode of a file on the main thread makes that lookup first.
 */
fun loadNativeGraphicsClasses() {
    val png = pngFile(java.io.File.createTempFile("host", ".png"))
    android.graphics.ImageDecoder.decodeBitmap(android.graphics.ImageDecoder.createSource(png))
    png.delete()
}

/** [file], written as a small blank PNG picture. */
fun pngFile(file: java.io.File) = file.apply {
    outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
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

/**
 * A back camera as camera2 describes one (the characteristics CameraX needs to bind), on Robolectric's camera manager,
 * and the H.264 encoder that CameraX's video use case looks up when it binds.
 */
private fun addBackCamera(app: Application) {
    val manager = app.getSystemService(CameraManager::class.java)!!
    if (manager.cameraIdList.isNotEmpty()) return
    val size = android.util.Size(640, 480)
    // in HAL formats: IMPLEMENTATION_DEFINED (preview), BLOB (JPEG), YCbCr_420_888
    val map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(size).addOutputSize(0x21, size).addOutputSize(0x23, size).build()
    val c = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(c).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
    shadowOf(c).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
    shadowOf(c).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
    shadowOf(c).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
    shadowOf(c).set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_UNKNOWN)
    shadowOf(manager).addCamera("0", c)
    val avc = android.media.MediaFormat().apply { setString(android.media.MediaFormat.KEY_MIME, android.media.MediaFormat.MIMETYPE_VIDEO_AVC) }
    val level = MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; level = MediaCodecInfo.CodecProfileLevel.AVCLevel4 }
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true).setCapabilities(
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true).setProfileLevels(arrayOf(level))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()).build())
}
