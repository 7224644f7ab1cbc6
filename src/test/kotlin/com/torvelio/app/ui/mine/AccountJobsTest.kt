/*
 * Drives the account view models against a StubServer on a free local port. Two tests log in
 * through LoginScreenViewModel's e-mail code flow, reading the code straight from the server, then
 * either rename and log out or delete the account with a second mailed code. The third test sets
 * GlobalApplication.user directly and reads the plan from it. After each test, stop() shuts the
 * server, clears the torvelio.server property and calls forgetLogin.
 */
package com.torvelio.app.ui.mine

import androidx.test.core.app.ApplicationProvider
import app.account.AuthUtils
import com.torvelio.app.GlobalApplication
import com.torvelio.app.actAsADevice
import com.torvelio.app.forgetLogin
import com.torvelio.app.waitFor
import com.torvelio.app.R
import com.torvelio.app.data.resp.LoginResp
import com.torvelio.app.net.KtorClient
import com.torvelio.app.net.api.LoginApi
import com.torvelio.app.net.api.SystemApi
import com.torvelio.app.net.api.UserApi
import com.torvelio.app.ui.login.LoginScreenViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Rename, log out, delete the account and read the plan, after an e-mail code login against the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Started as the instance is built, and JUnit builds one instance per test method, so each
     * test gets its own server and its own users.
     */
    private val server = StubServer().start()
    /**
     * Built lazily on first use inside a test, which comes after pointAtServer has set the server
     * property.
     */
    private val client by lazy { KtorClient.createClient() }

    @Before fun pointAtServer() {
        System.setProperty("torvelio.server", "127.0.0.1:${server.port}")
        actAsADevice()
    }
    @After fun stop() { server.stop(); System.clearProperty("torvelio.server"); forgetLogin() }

    private fun login(email: String) {
        val vm = LoginScreenViewModel(LoginApi(client), SystemApi(client))
        vm.onEmailChanged(email)
        vm.getVerifyCode()
        // The code can be read only after the server has handled the send request. It must be read
        // before login(), because the server removes a code once a login spends it.
        waitFor { server.codeFor(email) != null }
        vm.onVerifyCodeChanged(server.codeFor(email)!!)
        vm.login()
        waitFor { AuthUtils.isLoggedIn() }
        vm.cancelCountDown()
    }

    @Test
    fun renameThenLogOut() {
        login("bo@example.com")
        val mine = MineViewModel(SystemApi(client), UserApi(client))
        mine.prepareEdit()
        // A new user's nickname is the part of its e-mail before '@', as the stub server sets it,
        // so the edit starts from "bo".
        assertEquals("bo", mine.tempInfoFlow.value.nickname)
        var saved = false
        mine.editUserInfo("Bobby", null, ApplicationProvider.getApplicationContext()) { saved = true }
        waitFor { saved }
        assertEquals("Bobby", GlobalApplication.user?.nickname)

        AuthUtils.logout()
        assertFalse(AuthUtils.isLoggedIn())
    }

    @Test
    fun deleteAccountWithTheMailedCode() {
        login("cy@example.com")
        val vm = UnregisterViewModel(UserApi(client))
        vm.sendVerifyCode()
        // The deletion code is kept under "closed", the from that /user/sendCode falls back to
        // when none is given, hence the second argument.
        waitFor { server.codeFor("cy@example.com", "closed") != null }
        vm.setVerifyCode(server.codeFor("cy@example.com", "closed")!!)
        vm.deregister()
        waitFor { !AuthUtils.isLoggedIn() }
    }

    @Test
    fun planComesFromTheUsersPlans() {
        // No server call is made here: the plan is read only from the user set on
        // GlobalApplication. The second user has no plans and must leave planState null.
        GlobalApplication.user = LoginResp.User(uid = "9", plans = LoginResp.Plans(type = "1002", vip_end = "2027-01-01 00:00:00"))
        val vm = PlanViewModel()
        vm.loadPlan()
        assertEquals(R.string.annual_plan, vm.planState.value?.name)
        GlobalApplication.user = LoginResp.User(uid = "9")
        vm.loadPlan()
        assertEquals(null, vm.planState.value)
    }
}
