package com.torvelio.app.net

import android.app.Application
import com.torvelio.app.net.api.InvitedApi
import com.torvelio.app.net.api.PointApi
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import plugin.CustomClientPlugin
import stubs.server.StubServer

/** Sets what NetworkMonitor reports (the device under Robolectric has no internet capability). */
@Suppress("UNCHECKED_CAST")
fun setNetworkState(state: NetworkState) {
    val field = NetworkMonitor::class.java.getDeclaredField("_networkState").apply { isAccessible = true }
    (field.get(NetworkMonitor) as MutableStateFlow<NetworkState>).value = state
}

/**
 * The app's Api classes against the stand-in server in-process. The client is built here with the
 * plugins the calls need, until KtorClient (which needs GlobalApplication) is in the build.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubServerApiTest {
    private val server = StubServer().start()

    @After
    fun stop() = server.stop()

    private fun loggedInClient(email: String): HttpClient = runBlocking {
        setNetworkState(NetworkOnline)
        val raw = HttpClient(OkHttp)
        fun form(vararg p: Pair<String, String>) = MultiPartFormDataContent(formData { p.forEach { append(it.first, it.second) } })
        raw.post("${server.url}/system/sendCode") { setBody(form("email" to email, "from" to "login")) }
        val login = raw.post("${server.url}/login/emailCode") { setBody(form("email" to email, "code" to server.codeFor(email)!!)) }
        val token = Json.parseToJsonElement(login.bodyAsText()).jsonObject["data"]!!.jsonObject["token"]!!.jsonPrimitive.content
        HttpClient(OkHttp) {
            install(CustomClientPlugin)
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; explicitNulls = false }) }
            defaultRequest { url("${server.url}/"); header("token", token) }
        }
    }

    @Test
    fun exchangeRefusedOnAShortBalanceAndOwnInviteCodeRefused() = runBlocking {
        val client = loggedInClient("bob@example.com")
        val exchange = PointApi(client).exchange("3").first()
        assertEquals(ApiResult.Status.FAILURE, exchange.status)
        assertTrue(exchange.msg!!.startsWith("not enough points"))
        val own = InvitedApi(client).getInviteInfo().first().data!!.invite_code!!
        val bind = InvitedApi(client).bindInviteCode(own).first()
        assertEquals(ApiResult.Status.FAILURE to "you cannot bind your own invite code", bind.status to bind.msg)
    }
}
