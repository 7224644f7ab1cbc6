/*
 * Exercises the Mine tab's and the shop's view models against a StubServer that each test starts
 * through start(). start() also sets the torvelio.server property and builds a fresh HttpClient
 * for that port. login() calls the code and login APIs directly and stores the token. The tests
 * cover feedback, the update check, coin exchange, monthly point records, invite binding and
 * billing. stop() runs after every test. The update-check test also calls it between its two runs
 * so it can restart the server with another version.
 */
package com.torvelio.app.ui.mine

import androidx.activity.ComponentActivity
import app.account.AuthUtils
import app.account.UserStore
import app.paging.LoadState
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.torvelio.app.actAsADevice
import com.torvelio.app.forgetLogin
import com.torvelio.app.waitFor
import com.torvelio.app.data.sealed.FromType
import com.torvelio.app.net.KtorClient
import com.torvelio.app.net.api.InvitedApi
import com.torvelio.app.net.api.LoginApi
import com.torvelio.app.net.api.PaymentApi
import com.torvelio.app.net.api.PointApi
import com.torvelio.app.net.api.SystemApi
import com.torvelio.app.net.api.UserApi
import com.torvelio.app.payment.BillingManager
import com.torvelio.app.payment.VipPurchaseViewModel
import com.torvelio.app.ui.invite.InviteViewModel
import com.torvelio.app.ui.store.StoreActivityViewModel
import io.ktor.client.HttpClient
import java.time.LocalDate
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The Mine tab's and the shop's jobs, through the app's view models and the stub server. */
@RunWith(RobolectricTestRunner::class)
class MineStoreJobsTest {
    /**
     * Nullable so that stop() can run even when a test fails before start(): the ?. call then
     * skips the server.
     */
    private var server: StubServer? = null
    /**
     * Set only in start(), after the server property points at the new port, so the client is
     * never built before the port is known.
     */
    private lateinit var client: HttpClient

    /**
     * Port 0 lets the system pick a free port. latestVersion is what /system/checkUpdate reports
     * back.
     */
    private fun start(latestVersion: String = "1.0.0"): StubServer {
        val s = StubServer(0, latestVersion).start()
        server = s
        System.setProperty("torvelio.server", "127.0.0.1:${s.port}")
        actAsADevice()
        client = KtorClient.createClient()
        return s
    }

    @After
    fun stop() {
        // reportPaid outlives the test instance, and
        // billingAnswersUnpaidAndTheServerRefusesAPaidCallback sets it to true, so it is reset
        // here before the next test.
        BillingStandIn.reportPaid = false
        forgetLogin()
        server?.stop()
        System.clearProperty("torvelio.server")
    }

    /** Logs [email] in through the app's code login and keeps its token as the app does. */
    private fun login(email: String) = runBlocking {
        SystemApi(client).sendCode(email, FromType.LOGIN).first()
        val resp = LoginApi(client).loginByEmail(email, server!!.codeFor(email)!!).first().data!!
        // Calling login again with another e-mail replaces this token, which is how the invite
        // test switches from the inviter to the friend.
        AuthUtils.setToken(resp.token)
    }

    @Test
    fun feedbackReachesTheServerAndAnEmptyOneIsRefused() {
        val s = start()
        login("fb@mail.example")
        val model = FeedBackViewModel(SystemApi(client))
        var ok: Boolean? = null
        model.submitFeedBack("the timer stops") { ok = it }
        waitFor("feedback") { ok != null }
        assertTrue(ok!!)
        assertEquals("the timer stops", s.feedback().single().desc)
        ok = null
        // An empty description must report false. The feedback count staying at 1 shows that
        // nothing new was stored, since the server requires desc.
        model.submitFeedBack("") { ok = it }
        waitFor("empty feedback") { ok != null }
        assertFalse(ok!!)
        assertEquals(1, s.feedback().size)
    }

    /**
     * Restarts the server with [latest] and returns the version the first upgrade event carries.
     * The collector is launched before check4Upgrade runs, and upgradingState must be false again
     * once the event has arrived.
     */
    private fun offeredVersion(latest: String): String {
        start(latest)
        val model = SettingViewModel(SystemApi(client))
        var version: String? = null
        MainScope().launch { version = model.upgradeEvents.first() }
        model.check4Upgrade()
        waitFor("update check") { version != null }
        assertFalse(model.upgradingState.value)
        return version!!
    }

    @Test
    fun updateCheckReportsTheServersVersion() {
        assertEquals("1.2.0", offeredVersion("1.2.0"))
        // Stops the first server by hand so offeredVersion can bind a new one with another
        // version. @After then stops that second server.
        stop()
        assertEquals("1.0.0", offeredVersion("1.0.0"))
    }

    @Test
    fun coinExchangeIsRefusedOnAShortBalance() {
        val s = start()
        login("shop@mail.example")
        val model = StoreActivityViewModel(PointApi(client))
        var bought = false
        // Item "3" costs 100 points and a new user holds 0, so the exchange is refused: loading
        // ends and the success callback is never called.
        model.buyItem("3") { bought = true }
        waitFor("refusal") { !model.loadingState.value }
        assertFalse(bought)
        // Grants exactly the price, so the second exchange leaves 100 - 100 = 0 points, the
        // remainPoint checked below.
        s.grantPoints("shop@mail.example", 100)
        model.buyItem("3") { bought = true }
        waitFor("exchange") { bought }
        model.getCoinInfo()
        waitFor("balance") { UserStore.userInfo.value.remainPoint == "0" }
    }

    @Test
    fun recordsArePagedByMonth() {
        val s = start()
        login("rec@mail.example")
        // Creates 25 records in the current month. With a server page size of 20, the first page
        // holds 20 rows and the second holds 5.
        repeat(25) { s.grantPoints("rec@mail.example", 1, "grant $it") }
        val model = StoreActivityViewModel(PointApi(client))
        model.selectDate(LocalDate.now())
        waitFor("first page") { model.recordsFlow.value.items.size == 20 && model.recordsFlow.value.loadState == LoadState.Idle }
        // Binding the last item of the first page (index 19) is expected to load the second page,
        // for 20 + 5 = 25 items.
        model.onItemBind(19)
        waitFor("second page") { model.recordsFlow.value.items.size == 25 }
        waitFor("end") { model.recordsFlow.value.loadState == LoadState.Complete }
        // All records were made this month, so a month two back must end Complete with no items.
        model.selectDate(LocalDate.now().minusMonths(2))
        waitFor("empty month") { model.recordsFlow.value.loadState == LoadState.Complete }
        assertTrue(model.recordsFlow.value.items.isEmpty())
    }

    @Test
    fun anInviteCodeBindsOnceThenIsRefused() {
        start()
        login("inviter@mail.example")
        val inviter = InviteViewModel(InvitedApi(client))
        inviter.getInviteInfo()
        waitFor("invite info") { inviter.inviteInfo.value != null }
        val code = inviter.inviteInfo.value!!.invite_code!!
        login("friend@mail.example")
        val friend = InviteViewModel(InvitedApi(client))
        var binds = 0
        friend.bindInviteCode(code) { binds++ }
        waitFor("bind") { binds == 1 }
        // The second bind must not call back: the server refuses a user who already has a bound
        // code. The later check confirms that the first bind stored the code.
        friend.bindInviteCode(code) { binds++ }
        waitFor("second bind") { !friend.loading.value }
        assertEquals(1, binds)
        friend.getInviteInfo()
        waitFor("bound code") { friend.inviteInfo.value?.bind_code == code }
    }

    @Test
    fun billingAnswersUnpaidAndTheServerRefusesAPaidCallback() {
        start()
        login("vip@mail.example")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val billing = BillingManager(activity)
        var cancelled = false
        var paid: Purchase? = null
        billing.setListener(object : BillingManager.PurchaseListener {
            override fun onPurchaseSuccess(purchase: Purchase) { paid = purchase }
            override fun onPurchasing(purchase: Purchase) {}
            override fun onError(errorCode: Int, message: String) {}
            override fun onCancelled() { cancelled = true }
        })
        var ready = false
        billing.startConnection { ready = true }
        waitFor("billing setup") { ready }
        val plans = runBlocking { billing.getProductDetails(billing.products) }
        assertEquals(listOf("com.torvelio.app.month.subscribe", "com.torvelio.app.year.subscribe"), plans.map { it.productId })
        // With reportPaid false, the purchase is expected to end in onCancelled with no Purchase
        // delivered.
        billing.purchaseProduct("10001", plans[0])
        waitFor("unpaid end") { cancelled }
        assertNull(paid)

        BillingStandIn.reportPaid = true
        billing.purchaseProduct("10001", plans[0])
        waitFor("paid purchase") { paid != null }
        val model = VipPurchaseViewModel(PaymentApi(client), UserApi(client))
        var verified: Boolean? = null
        // The stub server refuses every purchase callback, so even a paid purchase must give false
        // here.
        model.processingCallBack(paid!!.originalJson, paid!!.signature) { verified = it }
        waitFor("callback") { verified != null }
        assertFalse(verified!!)
    }
}
