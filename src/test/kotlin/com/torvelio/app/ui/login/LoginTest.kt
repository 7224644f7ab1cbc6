package com.torvelio.app.ui.login

import android.os.Looper
import app.account.AuthUtils
import com.torvelio.app.GlobalApplication
import com.torvelio.app.actAsADevice
import com.torvelio.app.forgetLogin
import com.torvelio.app.waitFor
import com.torvelio.app.net.KtorClient
import com.torvelio.app.net.api.LoginApi
import com.torvelio.app.net.api.SystemApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** E-mail code login against the stub server, with the right and a wrong code. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = StubServer().start()

    @Before fun pointAtServer() {
        System.setProperty("torvelio.server", "127.0.0.1:${server.port}")
        actAsADevice()
    }
    @After fun stop() { server.stop(); System.clearProperty("torvelio.server"); forgetLogin() }

    @Test
    fun logsInWithTheServersCodeAndNotWithAWrongOne() {
        val client = KtorClient.createClient()
        val vm = LoginScreenViewModel(LoginApi(client), SystemApi(client))
        vm.onEmailChanged("ann@example.com")
        vm.getVerifyCode()
        waitFor { server.codeFor("ann@example.com") != null && vm.countDownFlow.value > 0 }
        val code = server.codeFor("ann@example.com")!!

        vm.onVerifyCodeChanged("000000")
        assertTrue(vm.uiStateFlow.value.loginEnable)
        vm.login()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { !vm.uiStateFlow.value.isLoading }
        assertFalse(AuthUtils.isLoggedIn())

        vm.onVerifyCodeChanged(code)
        vm.login()
        waitFor { AuthUtils.isLoggedIn() }
        assertEquals("ann@example.com", GlobalApplication.user?.email)
        assertNotNull(GlobalApplication.token)
        vm.cancelCountDown()
    }
}
