/*
 * Holds both Bluetooth roles in one object, which share the state and progress flows. advertise
 * and stop drive the sending side. startReceive, connect and stopReceive drive the receiving side.
 * The server answers read requests from metaBytes and chunks, with one read cursor per device
 * address. On the client, each read callback issues the next read, so only one request is
 * outstanding at a time. stop ends both sides and leaves the state IDLE.
 */
package com.torvelio.app.data.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/**
 * Moves one flash-card set between two phones over Bluetooth LE.
 *
 * The sharing side advertises [SERVICE_UUID] and serves a GATT service with two readable
 * characteristics: META gives the [BleMeta] as JSON (which also restarts the transfer for that
 * device), and each read of DATA gives the next chunk of the payload. The receiving side scans for
 * the service, connects, reads META and then DATA until it holds totalBytes, decodes the
 * [BleShareableCollection] and hands it to the listener. A payload that ends short, or that does
 * not hold the announced number of cards, ends in [State.ERROR] and is not handed on.
 */
@SuppressLint("MissingPermission")
class BleShareManager(private val context: Context) {

    /**
     * The sender passes through ADVERTISING, CONNECTED, TRANSFERRING and DONE. The receiver passes
     * through SCANNING, CONNECTED, TRANSFERRING and DONE. Either side can reach ERROR.
     */
    enum class State { IDLE, ADVERTISING, SCANNING, CONNECTED, TRANSFERRING, DONE, ERROR }

    /**
     * Null when the device offers no Bluetooth service; advertise and startReceive then set ERROR
     * and do nothing else.
     */
    private val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
    /**
     * Unknown keys are ignored, so meta or collection JSON with extra fields still decodes.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val _state = MutableStateFlow(State.IDLE)
    val stateFlow: StateFlow<State> = _state.asStateFlow()

    /** (chunks done, chunks in all) */
    private val _progress = MutableStateFlow(0 to 0)
    val progressFlow: StateFlow<Pair<Int, Int>> = _progress.asStateFlow()

    /**
     * Devices found by the scan, one entry per address, in the order they were first seen.
     */
    private val devices = MutableStateFlow<List<BluetoothDevice>>(emptyList())

    private var onCollectionReceived: ((BleShareableCollection) -> Unit)? = null

    fun observeState(): StateFlow<State> = stateFlow

    fun observeProgress(): StateFlow<Pair<Int, Int>> = progressFlow

    fun observeDevices(): StateFlow<List<BluetoothDevice>> = devices.asStateFlow()

    fun setOnCollectionReceived(listener: (BleShareableCollection) -> Unit) {
        onCollectionReceived = listener
    }

    // ---- sharing side: advertiser and GATT server ----

    private var gattServer: BluetoothGattServer? = null
    private var metaBytes = ByteArray(0)
    private var chunks: List<ByteArray> = emptyList()
    /** per device: the index of the chunk it read last */
    private val cursors = HashMap<String, Int>()

    /**
     * Only a failed start is handled: it sets ERROR, but the GATT server stays open until stop.
     */
    private val advertiseCallback = object : AdvertiseCallback() {
        override fun onStartFailure(errorCode: Int) {
            _state.value = State.ERROR
        }
    }

    private val serverCallback = object : BluetoothGattServerCallback() {
        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
            // Only the first connection moves ADVERTISING to CONNECTED; later connections leave
            // the state as it is.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (_state.value == State.ADVERTISING) _state.value = State.CONNECTED
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The cursor is dropped on disconnect. A device that reconnects and reads DATA
                // without META then counts as -1 and gets chunk 0.
                cursors.remove(device.address)
            }
        }

        override fun onCharacteristicReadRequest(
            device: BluetoothDevice, requestId: Int, offset: Int, characteristic: BluetoothGattCharacteristic
        ) {
            val value = when (characteristic.uuid) {
                META_UUID -> {
                    // Only a fresh read (offset 0) resets the cursor, so the next DATA read serves
                    // chunk 0; a long-read continuation of META leaves it alone.
                    if (offset == 0) cursors[device.address] = -1
                    metaBytes
                }
                DATA_UUID -> {
                    // offset > 0 is the stack's long read of the chunk it already has
                    var index = cursors[device.address] ?: -1
                    // Example with 3 chunks: fresh reads move the cursor from -1 to 0, 1 and 2,
                    // setting progress to 1/3, 2/3 and 3/3, and DONE on the third read. A fourth
                    // read moves the cursor to 3 and gets an empty array.
                    if (offset == 0) {
                        index++
                        cursors[device.address] = index
                        if (index < chunks.size) {
                            _state.value = State.TRANSFERRING
                            _progress.value = (index + 1) to chunks.size
                            if (index == chunks.size - 1) _state.value = State.DONE
                        }
                    }
                    // An index past the end, or -1 on a continuation read with no cursor, is
                    // answered with an empty array rather than a failure.
                    chunks.getOrNull(index) ?: ByteArray(0)
                }
                else -> null
            }
            // If stop has already closed the server, the request gets no response.
            val server = gattServer ?: return
            if (value == null) {
                server.sendResponse(device, requestId, BluetoothGatt.GATT_FAILURE, offset, null)
            } else {
                // Clamping keeps copyOfRange from throwing: an offset of 200 on a 180-byte chunk
                // is answered with an empty array.
                val from = offset.coerceAtMost(value.size)
                server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value.copyOfRange(from, value.size))
            }
        }
    }

    /**
     * Starts serving [dataBytes] (the set as JSON) under [collectionName]; [chunkCount] is the
     * number of cards it holds, which the receiver checks.
     */
    fun advertise(collectionName: String, dataBytes: ByteArray, chunkCount: Int) {
        // stop closes any earlier server and ends any receiving session, so the state passes
        // through IDLE before it is set below.
        stop()
        val adapter = manager?.adapter
        val advertiser = adapter?.bluetoothLeAdvertiser
        if (adapter == null || !adapter.isEnabled || advertiser == null) {
            _state.value = State.ERROR
            return
        }
        // totalBytes is the payload length; the receiver uses it to know when to stop reading and
        // to size its progress.
        metaBytes = json.encodeToString(BleMeta.serializer(), BleMeta(collectionName, chunkCount, dataBytes.size))
            .toByteArray()
        // Splits the payload into CHUNK_SIZE pieces, with a shorter last one: 400 bytes give
        // chunks of 180, 180 and 40. Empty data gives no chunks, and the receiver, seeing
        // totalBytes 0, reads no DATA.
        chunks = (dataBytes.indices step CHUNK_SIZE).map { dataBytes.copyOfRange(it, minOf(it + CHUNK_SIZE, dataBytes.size)) }
        cursors.clear()
        // If no server opens, the IDLE state that stop left becomes ERROR and nothing is
        // advertised.
        val server = manager.openGattServer(context, serverCallback) ?: run {
            _state.value = State.ERROR
            return
        }
        val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        for (uuid in listOf(META_UUID, DATA_UUID)) {
            service.addCharacteristic(
                BluetoothGattCharacteristic(
                    uuid, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ
                )
            )
        }
        server.addService(service)
        gattServer = server
        // Progress restarts at 0 of the chunk count before any read arrives.
        _progress.value = 0 to chunks.size
        _state.value = State.ADVERTISING
        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
            .setConnectable(true)
            .build()
        // Only the service UUID is advertised, and the receiver's scan filter matches on it.
        val data = AdvertiseData.Builder().addServiceUuid(ParcelUuid(SERVICE_UUID)).build()
        advertiser.startAdvertising(settings, data, advertiseCallback)
    }

    /** Stops sharing and receiving alike. */
    fun stop() {
        // Advertising is stopped only when a server exists; an advertise call that failed before
        // opening the server has nothing to stop.
        gattServer?.let { server ->
            manager?.adapter?.bluetoothLeAdvertiser?.stopAdvertising(advertiseCallback)
            server.close()
        }
        gattServer = null
        // stopReceive always runs, so the state becomes IDLE even when only the sharing side was
        // active.
        stopReceive()
    }

    // ---- receiving side: scanner and GATT client ----

    private var gatt: BluetoothGatt? = null
    /**
     * Receiver state: the meta read from the sender, the bytes gathered so far and the number of
     * chunks read. connect and onMeta reset all three.
     */
    private var meta: BleMeta? = null
    private val received = ByteArrayOutputStream()
    private var chunksRead = 0

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // The scanner can report the same device again and again, so a device already in the
            // list is not added twice.
            devices.update { list ->
                if (list.any { it.address == result.device.address }) list else list + result.device
            }
        }

        override fun onScanFailed(errorCode: Int) {
            _state.value = State.ERROR
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                _state.value = State.CONNECTED
                // Services must be discovered before any characteristic can be read;
                // onServicesDiscovered continues the chain.
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect after a finished transfer keeps DONE. Any other disconnect,
                // including the one fail asks for, leaves ERROR.
                if (_state.value != State.DONE) _state.value = State.ERROR
                gatt.close()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val meta = gatt.getService(SERVICE_UUID)?.getCharacteristic(META_UUID)
            // readCharacteristic returns false when the request cannot be queued, and that is
            // treated like a missing service.
            if (status != BluetoothGatt.GATT_SUCCESS || meta == null || !gatt.readCharacteristic(meta)) fail(gatt)
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int
        ) {
            // Any failed read ends the transfer; reads of other characteristics are ignored.
            if (status != BluetoothGatt.GATT_SUCCESS) return fail(gatt)
            when (characteristic.uuid) {
                META_UUID -> onMeta(gatt, value)
                DATA_UUID -> onChunk(gatt, value)
            }
        }

        // Older Android versions pass the value through the characteristic. It is forwarded to the
        // newer overload, with an empty array when it is null; on DATA, that empty array counts as
        // a short payload.
        @Deprecated("Before API 33")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            onCharacteristicRead(gatt, characteristic, characteristic.value ?: ByteArray(0), status)
        }
    }

    fun startReceive() {
        // A scanner is taken only from an enabled adapter; otherwise the state becomes ERROR and
        // no scan starts.
        val scanner = manager?.adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner
        if (scanner == null) {
            _state.value = State.ERROR
            return
        }
        // Earlier results and progress are cleared, so a new scan starts with an empty list.
        devices.value = emptyList()
        _progress.value = 0 to 0
        _state.value = State.SCANNING
        val filter = ScanFilter.Builder().setServiceUuid(ParcelUuid(SERVICE_UUID)).build()
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        // The filter passes only devices that advertise the share service.
        scanner.startScan(listOf(filter), settings, scanCallback)
    }

    fun stopReceive() {
        manager?.adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner?.stopScan(scanCallback)
        gatt?.close()
        gatt = null
        // IDLE is set in every case, so after this call a DONE or ERROR outcome no longer shows in
        // stateFlow.
        _state.value = State.IDLE
    }

    fun connect(device: BluetoothDevice) {
        // Scanning stops and any earlier client closes before connecting, so only one GATT
        // connection is held.
        manager?.adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner?.stopScan(scanCallback)
        gatt?.close()
        // A reconnect starts a fresh transfer instead of continuing an old one.
        meta = null
        received.reset()
        chunksRead = 0
        // autoConnect false asks for a direct connection, and TRANSPORT_LE forces LE on dual-mode
        // devices. The state changes only later, in gattCallback.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    private fun onMeta(gatt: BluetoothGatt, value: ByteArray) {
        // Bad JSON fails the transfer instead of throwing inside the callback.
        val m = runCatching { json.decodeFromString(BleMeta.serializer(), value.decodeToString()) }.getOrNull()
            ?: return fail(gatt)
        meta = m
        received.reset()
        chunksRead = 0
        _state.value = State.TRANSFERRING
        // The expected chunk count is totalBytes divided by CHUNK_SIZE, rounded up: 400 bytes give
        // (400 + 179) / 180 = 3.
        _progress.value = 0 to chunksOf(m.totalBytes)
        // An empty payload finishes at once, since the sender has no chunks to serve.
        if (m.totalBytes == 0) finish(gatt, m) else readData(gatt)
    }

    private fun onChunk(gatt: BluetoothGatt, value: ByteArray) {
        val m = meta ?: return fail(gatt)
        // an empty chunk before totalBytes means the sender has no more: the payload is short
        if (value.isEmpty()) return fail(gatt)
        received.write(value)
        chunksRead++
        _progress.value = chunksRead to chunksOf(m.totalBytes)
        // Reading stops once at least totalBytes have arrived; surplus bytes make the exact-length
        // check in finish fail.
        if (received.size() >= m.totalBytes) finish(gatt, m) else readData(gatt)
    }

    private fun readData(gatt: BluetoothGatt) {
        val data = gatt.getService(SERVICE_UUID)?.getCharacteristic(DATA_UUID)
        if (data == null || !gatt.readCharacteristic(data)) fail(gatt)
    }

    private fun finish(gatt: BluetoothGatt, m: BleMeta) {
        val bytes = received.toByteArray()
        // The length must match exactly and the JSON must decode; otherwise collection is null.
        val collection = if (bytes.size != m.totalBytes) null else runCatching {
            json.decodeFromString(BleShareableCollection.serializer(), bytes.decodeToString())
        }.getOrNull()
        // Example: the meta announces 12 cards but the decoded set holds 11, so the transfer fails
        // and the listener is not called.
        if (collection == null || collection.cards.size != m.cardCount) return fail(gatt)
        _state.value = State.DONE
        // The disconnect comes before the listener runs; the disconnect callback then sees DONE
        // and keeps it.
        gatt.disconnect()
        onCollectionReceived?.invoke(collection)
    }

    /**
     * fail only asks to disconnect; the close happens later, in onConnectionStateChange.
     */
    private fun fail(gatt: BluetoothGatt) {
        _state.value = State.ERROR
        gatt.disconnect()
    }

    private fun chunksOf(bytes: Int) = (bytes + CHUNK_SIZE - 1) / CHUNK_SIZE

    companion object {
        /**
         * Both phones must use these exact values: the sender serves them, and the receiver
         * filters and looks up characteristics by them.
         */
        val SERVICE_UUID: UUID = UUID.fromString("6e5a1f00-3c1b-4b8e-9d2a-7f3e0c1b5a01")
        val META_UUID: UUID = UUID.fromString("6e5a1f01-3c1b-4b8e-9d2a-7f3e0c1b5a01")
        val DATA_UUID: UUID = UUID.fromString("6e5a1f02-3c1b-4b8e-9d2a-7f3e0c1b5a01")
        /** fits one ATT read at a 185-byte MTU; longer reads are stitched by the stack */
        const val CHUNK_SIZE = 180
    }
}
