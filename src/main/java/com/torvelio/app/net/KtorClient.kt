/*
 * Builds the Ktor HttpClient, on the OkHttp engine, that API calls go through. createClient hands
 * a fresh config to configureClient, which installs each plugin and delegates its settings to one
 * private configure method. The default-request step picks protocol, host and port from the server
 * env, lets the torvelio.server property override them, and adds identity and version headers.
 * Each response from a known API host is logged and parsed for code and msg. It is passed to
 * showErrorMessage when isRetryableCode accepts a non-200 code.
 */
package com.torvelio.app.net

import android.os.Build
import android.provider.Settings
import app.account.ServerEnv
import app.account.isDebug
import app.account.log
import appcontext.appContext
import com.torvelio.app.GlobalApplication
import com.torvelio.app.MediaInfo
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpCallValidatorConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.HttpClientConfig
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.serialization.kotlinx.json.json
import io.ktor.util.appendIfNameAbsent
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.datetime.Clock
import org.json.JSONObject
import plugin.CustomClientPlugin

object KtorClient {
    /**
     * Each call builds a new client, so callers share one only if they keep the returned instance.
     */
    fun createClient(): HttpClient {
        return HttpClient(OkHttp) {
            configureClient(this)
        }
    }

    private fun configureClient(config: HttpClientConfig<*>) {
        config.install(Logging) {
            configureLogging(this)
        }
        config.install(CustomClientPlugin)
        config.defaultRequest {
            configureDefaultRequest(this)
        }
        config.HttpResponseValidator {
            configureResponseValidator(this)
        }
        config.install(ContentNegotiation) {
            configureContentNegotiation(this)
        }
        config.install(HttpTimeout) {
            configureTimeout(this)
        }
        config.install(HttpRequestRetry) {
            configureRetry(this)
        }
    }

    private fun configureLogging(config: LoggingConfig) {
        config.logger = Logger.DEFAULT
        // LogLevel.NONE silences Ktor's own logging; API bodies are logged by the response
        // validator instead.
        config.level = LogLevel.NONE
    }

    private fun configureDefaultRequest(defaultRequest: DefaultRequest.DefaultRequestBuilder) {
        // DefaultRequestBuilder.url runs the block at once on its URL builder, so the headers are
        // appended from inside it too.
        defaultRequest.url { addDefaultParams(defaultRequest, this) }
    }

    @OptIn(ExperimentalUuidApi::class)
    private fun addDefaultParams(defaultRequest: DefaultRequest.DefaultRequestBuilder, url: URLBuilder) {
        // Release builds always use ProdEnv; only debug builds ask MediaInfo.envFor which env to
        // use.
        val env = if (isDebug()) MediaInfo.envFor(GlobalApplication.context()) else ServerEnv.ProdEnv
        // Only DevEnv uses plain HTTP and port 8001; every other env uses HTTPS with its own host.
        url.protocol = if (env == ServerEnv.DevEnv) URLProtocol.HTTP else URLProtocol.HTTPS
        url.host = env.host
        if (env == ServerEnv.DevEnv) {
            url.port = 8001
        }
        // The server setting (see serverOverride) replaces the env's host, e.g. a local test server.
        serverOverride()?.let { url.protocol = URLProtocol.HTTP; url.host = it.host; url.port = it.port }
        defaultRequest.headers.apply {
            // appendIfNameAbsent skips a name the builder already holds, and a missing token is
            // sent as an empty token header rather than being left out.
            appendIfNameAbsent("token", GlobalApplication.token() ?: "")
            appendIfNameAbsent("client-identifier", Settings.Secure.getString(appContext().contentResolver, Settings.Secure.ANDROID_ID))
            // versionName can be null, which sends an empty version header.
            appendIfNameAbsent("version", appContext().packageManager.getPackageInfo(appContext().packageName, 0).versionName ?: "")
            // The timestamp is whole seconds since the epoch, not milliseconds.
            appendIfNameAbsent("timestamp", Clock.System.now().epochSeconds.toString())
            appendIfNameAbsent("platform", "android")
            // request-id is a random UUID in dashed hex, 36 characters long.
            appendIfNameAbsent("request-id", Uuid.random().toHexDashString())
            appendIfNameAbsent("device-name", Build.DISPLAY)
            appendIfNameAbsent("device", Build.DEVICE)
            appendIfNameAbsent("language", "zh-cn")
        }
    }

    /** System property "torvelio.server" = "host:port": when set, every call goes to http://host:port. */
    fun serverOverride(): Url? = System.getProperty("torvelio.server")?.takeIf { it.isNotBlank() }?.let { Url("http://$it") }

    private fun configureResponseValidator(config: HttpCallValidatorConfig) {
        config.validateResponse { response ->
            // Only responses from the app's own API hosts are logged and checked
            if (response.request.url.host in listOf(ServerEnv.DevEnv.host, ServerEnv.ProdEnv.host, ServerEnv.TestEnv.host, serverOverride()?.host)) {
                val body = response.bodyAsText()
                // Logs at most 1500 characters plus the full length, so a 2000-character body logs
                // its first 1500 followed by …(2000).
                val display = if (body.length > 1500) body.take(1500) + "…(${body.length})" else body
                log("⟶ ${response.request.url}\n⟵ $display", "ApiLog")
                // A body that is not a JSON object makes JSONObject throw, which fails the call,
                // and getResult then emits error -2.
                val json = JSONObject(body)
                // optInt gives 0 for a missing or non-numeric code, so such a body counts as
                // non-200, and optString gives an empty msg.
                val code = json.optInt("code")
                val msg = json.optString("msg")
                // showErrorMessage runs only when the code is not 200 and isRetryableCode accepts
                // that code for this URL.
                if (code != 200 && isRetryableCode(code, response.request.url)) {
                    showErrorMessage(code, msg)
                }
            }
        }
    }

    private fun configureContentNegotiation(config: ContentNegotiationConfig) {
        // Bodies are encoded and decoded with the Json instance from getJson, so BaseResp decoding
        // follows its settings.
        config.json(getJson())
    }

    private fun configureTimeout(config: HttpTimeoutConfig) {
        // In milliseconds, the request and connect limits are 10000 each and the socket limit
        // between packets is 15000.
        config.requestTimeoutMillis = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        config.connectTimeoutMillis = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        config.socketTimeoutMillis = 15.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }

    private fun configureRetry(config: HttpRequestRetryConfig) {
        // Up to 5 retries means at most 6 attempts per call, with waits between attempts that grow
        // under exponentialDelay.
        config.maxRetries = 5
        config.exponentialDelay()
    }
}
