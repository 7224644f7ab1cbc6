package com.torvelio.app.net

import app.account.AuthUtils
import com.torvelio.app.GlobalApplication
import com.torvelio.app.actAsADevice
import com.torvelio.app.forgetLogin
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
import stubs.server.StubServer

/** The app's own Api classes and client against the stand-in server, pointed at it by the torvelio.server setting. */
@RunWith(RobolectricTestRunner::class)
class StubServerApiTest {
    private val server = StubServer().start().also { System.setProperty("torvelio.server", "127.0.0.1:${it.port}") }
    private val client = KtorClient.createClient()

    init {
        actAsADevice()
    }

    @After
    fun stop() {
        System.clearProperty("torvelio.server")
        server.stop()
        forgetLogin()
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
