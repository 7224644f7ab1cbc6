package com.torvelio.app.net

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.account.AuthUtils
import com.torvelio.app.GlobalApplication
import com.torvelio.app.data.sealed.FromType
import com.torvelio.app.net.api.InvitedApi
import com.torvelio.app.net.api.LoginApi
import com.torvelio.app.net.api.PointApi
import com.torvelio.app.net.api.SystemApi
import com.torvelio.app.net.api.UserApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import stubs.server.StubServer

/** The app's own Api classes and client against the stand-in server, pointed at it by the torvelio.server setting. */
@RunWith(RobolectricTestRunner::class)
class StubServerApiTest {
    private val server = StubServer().start().also { System.setProperty("torvelio.server", "127.0.0.1:${it.port}") }
    private val client = KtorClient.createClient()

    init {
        // Robolectric's default network has no internet capability, so NetworkMonitor starts offline.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "host")
    }

    @After
    fun stop() {
        System.clearProperty("torvelio.server")
        server.stop()
        // The app keeps the login for the life of the process, which the tests share.
        GlobalApplication.token = null
        GlobalApplication.user = null
    }

    private fun login(email: String): String = runBlocking {
        assertEquals(ApiResult.Status.SUCCESS, SystemApi(client).sendCode(email, FromType.LOGIN).first().status)
        val ok = LoginApi(client).loginByEmail(email, server.codeFor(email)!!).first()
        AuthUtils.setToken(ok.data!!.token)
        AuthUtils.setUser(ok.data!!.user)
        ok.data!!.token!!
    }

    @Test
    fun exchangeRefusedOnAShortBalanceAndOwnInviteCodeRefused() = runBlocking {
        login("bob@example.com")
        val exchange = PointApi(client).exchange("3").first()
        assertEquals(ApiResult.Status.FAILURE, exchange.status)
        assertTrue(exchange.msg!!.startsWith("not enough points"))
        val own = InvitedApi(client).getInviteInfo().first().data!!.invite_code!!
        val bind = InvitedApi(client).bindInviteCode(own).first()
        assertEquals(ApiResult.Status.FAILURE to "you cannot bind your own invite code", bind.status to bind.msg)
    }

    @Test
    fun unknownTokenLogsTheUserOut() = runBlocking {
        login("cid@example.com")
        GlobalApplication.token = "no-such-token"
        val res = UserApi(client).getUserInfo().first()
        assertEquals(StubServer.LOGGED_OUT, res.code)
        assertNull(GlobalApplication.token)
        assertNull(GlobalApplication.user)
    }
}
