/*
 * Moves a JSON-encoded three-card collection between two BleShareManager instances and checks what
 * the receive view model stores. The sharer advertises, and the scanner is fed a result built from
 * the advertised service UUID. The receiver then connects and linkToSharer serves its reads. A
 * whole payload should end in DONE with all three questions stored. A payload cut short should end
 * in ERROR with nothing stored.
 */
package com.torvelio.app.data.bluetooth

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.data.dao.DatabaseModule
import com.torvelio.app.linkToSharer
import com.torvelio.app.offlineStoreOn
import com.torvelio.app.scanResultOf
import com.torvelio.app.ui.flashcard.share.BleReceiveViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Two managers on one Robolectric host: the sharer's GATT server answers through its shadow's
 * callback, and the receiver's shadow GATT client gets those answers as its reads (linkToSharer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleShareManagerTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    private val adapter get() = (ctx.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    /**
     * Each card's question is 101 characters and its answer 99, so the encoded payload runs to
     * well over 600 bytes.
     */
    private val set = BleShareableCollection(
        "Animals", (1..3).map { BleShareableCard("c$it", "Question $it " + "q".repeat(90), "Answer $it " + "a".repeat(90)) }
    )
    /**
     * Encoded as the sharer is given it; the cut in the truncation test is measured against this
     * size.
     */
    private val bytes = Json.encodeToString(BleShareableCollection.serializer(), set).toByteArray()

    /**
     * Runs before each test, since the sharer is expected to reach ADVERTISING with these adapter
     * settings.
     */
    @Before
    fun enable() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true)
    }

    /** Runs one transfer into [receiver] (whose listener is already set); returns its final state. */
    private fun transfer(receiver: BleShareManager, cut: Int? = null): BleShareManager.State {
        val sharer = BleShareManager(ctx)
        sharer.advertise(set.name, bytes, set.cards.size)
        assertEquals(BleShareManager.State.ADVERTISING, sharer.stateFlow.value)

        val device = adapter.getRemoteDevice("12:34:56:78:9A:BC")
        // The UUID comes from the sharer's actual advertisement, so the scan result matches what
        // it advertises; single() fails on none or several.
        val advertised = shadowOf(adapter.bluetoothLeAdvertiser).lastAdvertisingData
        shadowOf(adapter.bluetoothLeScanner).addScanResult(scanResultOf(device, advertised.serviceUuids.single().uuid))
        receiver.startReceive()
        // The receiver's device list must hold exactly the one scanned device.
        assertEquals(listOf(device), receiver.observeDevices().value)

        receiver.connect(device)
        // The last GATT client on the device is the one connect() just opened.
        linkToSharer(shadowOf(device).bluetoothGatts.last(), device, sharer, cut)
        return receiver.stateFlow.value
    }

    /** The received set as the receive screen's view model stored it. */
    private fun stored(cut: Int?): Pair<BleShareManager.State, List<String>?> {
        val db = DatabaseModule.provideUserDatabase(ctx)
        val store = offlineStoreOn(db)
        val receiver = BleShareManager(ctx)
        // Built only for its side effect: it listens to the receiver and saves what arrives; the
        // instance itself is not kept.
        BleReceiveViewModel(receiver, store)
        val state = transfer(receiver, cut)
        // the view model saves on its own scope: let it run (Room answers on its own threads)
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            // With a cut nothing should be saved, so the loop stops after one idle instead of
            // waiting out the limit.
            if (cut != null || runBlocking { store.getAllCollections().any { store.getCards(it.collectionId).size == set.cards.size } }) break
            Thread.sleep(20)
        }
        val saved = runBlocking { store.getAllCollections() }.map { c ->
            assertTrue(c.collectionId.startsWith("local_ble_"))
            assertEquals(set.name, c.name)
            runBlocking { store.getCards(c.collectionId) }.map { it.question }
        }
        db.close()
        // singleOrNull gives null when nothing was stored and also when more than one collection
        // was, so a duplicate save fails the first test.
        return state to saved.singleOrNull()
    }

    @Test
    fun setOfThreeCardsMovesFromSharerToReceiver() {
        val (state, saved) = stored(cut = null)
        assertEquals(BleShareManager.State.DONE, state)
        // The stored questions must match the sent cards in the same order.
        assertEquals(set.cards.map { it.question }, saved)
    }

    @Test
    fun truncatedPayloadIsNotSaved() {
        // Data reads stop 10 bytes short of the full payload.
        val (state, saved) = stored(cut = bytes.size - 10)
        assertEquals(BleShareManager.State.ERROR, state)
        assertNull(saved)
    }
}
