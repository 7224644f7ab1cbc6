// Stand-in for the app's backend server (which can't be had here): a small in-memory replacement
// used by the tests and by the README's start command. It serves the endpoints the app's Ktor
// client calls (net/api/*Call.kt), with the {code, msg, data, time, encrypt} envelope it reads.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** A refusal: answered as HTTP 200 with this code and msg (the client retries HTTP 5xx). */
class Refused(val code: Int, override val message: String) : Exception(message)

data class Feedback(val uid: String?, val desc: String, val contact: String, val images: String, val createdAt: Long)

data class Question(val id: String, val qtype: String, val question: String)

class QuestionSet(val id: String, val name: String, val questions: List<Question>, val createdAt: Long) {
    var opened = 0
}

data class ShopItem(val id: String, val name: String, val price: Int, val vipDays: Int)

class PointRecord(val id: Int, val uid: String, val point: Int, val after: Int, val source: String, val title: String, val at: Long)

class StubUser(val uid: String, val email: String, val inviteCode: String, val createdAt: Long) {
    var nickname = email.substringBefore('@')
    var avatar = ""
    var background = ""
    var sex = "0"
    var platform = ""
    var newUser = true
    var vipEnd = 0L
    var points = 0
    var earned = 0
    var used = 0
    var boundCode: String? = null
    var invited = 0
    var inviteReward = 0
    val records = mutableListOf<PointRecord>()
}

class StubServer(port: Int = 0, val latestVersion: String = "1.0.0") {
    companion object {
        /** Code the client treats as logged out (showErrorMessage: 941, 998, 999 -> AuthUtils.logout()). */
        const val LOGGED_OUT = 999
        const val REFUSED = 400
        const val INVITE_REWARD = 100
        const val PAGE_SIZE = 20
        private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private val EMAIL = Regex("""^[^@\s]+@[^@\s]+\.[^@\s]+$""")
    }

    private val requestedPort = port
    private var server: HttpServer? = null
    private val random = SecureRandom()
    private val startedAt = System.currentTimeMillis()

    private val users = LinkedHashMap<String, StubUser>()          // uid -> user
    private val uidByEmail = HashMap<String, String>()
    private val uidByToken = HashMap<String, String>()
    private val uidByInviteCode = HashMap<String, String>()
    private val codes = HashMap<String, String>()                  // "from|email" -> pending code
    private val feedbacks = mutableListOf<Feedback>()
    private val questionSets = LinkedHashMap<String, QuestionSet>()
    private var nextUid = 10001
    private var nextRecordId = 1
    private var nextQuestionId = 1

    /** The shop; the app shows only the item with id "3". */
    val shop = listOf(
        ShopItem("1", "Torvelio Plus · 7 days", 600, 7),
        ShopItem("2", "Torvelio Plus · 30 days", 2000, 30),
        ShopItem("3", "Torvelio Plus · 1 day", 100, 1),
    )

    private val routes: Map<String, (Req) -> Any?> = mapOf(
        "POST /system/sendCode" to ::sendCode,
        "POST /login/emailCode" to ::login,
        "POST /system/checkUpdate" to { _ -> checkUpdate() },
        "POST /system/feedback" to ::feedback,
        "GET /user/info" to { r -> userJson(r.user()) },
        "POST /user/sendCode" to ::userSendCode,
        "POST /user/editInfo" to ::editInfo,
        "POST /user/deregister" to ::deregister,
        "GET /point/get" to ::pointInfo,
        "GET /point/shop" to { _ -> shop.map(::itemJson) },
        "GET /point/record" to ::pointRecord,
        "POST /point/exchange" to ::exchange,
        "GET /activity/inviteCode/info" to ::inviteInfo,
        "POST /activity/inviteCode/bindCode" to ::bindCode,
        "PUT /payment/googlePay/processingCallBack" to ::googlePayCallback,
        "POST /open/questionsDetail" to ::questionsDetail,
    )

    /** The port actually bound (the requested one until started). */
    val port: Int get() = server?.address?.port ?: requestedPort
    val url: String get() = "http://127.0.0.1:$port"

    fun start(): StubServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        s.createContext("/") { ex -> ex.use { respond(it) } }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---- test-facing helpers ----

    /** Feedback received so far, oldest first. */
    @Synchronized
    fun feedback(): List<Feedback> = feedbacks.toList()

    /** The pending (unused) code last sent to [email] for [from] ("login" or "closed"). */
    @Synchronized
    fun codeFor(email: String, from: String = "login"): String? = codes["$from|${email.trim().lowercase()}"]

    /** The invite code of the user with [email], or null when there is none. */
    @Synchronized
    fun inviteCodeFor(email: String): String? = users.values.firstOrNull { it.email == email.trim().lowercase() }?.inviteCode

    /** Adds a question set (pairs of qtype to question text); returns its id for /open/questionsDetail?id=. */
    @Synchronized
    fun addQuestionSet(name: String, questions: List<Pair<String, String>>): String {
        val id = (questionSets.size + 1).toString()
        questionSets[id] = QuestionSet(id, name, questions.map { Question((nextQuestionId++).toString(), it.first, it.second) }, now())
        return id
    }

    /** Credits [points] to the user with [email] as a "system" change; false when there is no such user. */
    @Synchronized
    fun grantPoints(email: String, points: Int, title: String = "System grant"): Boolean {
        val user = uidByEmail[email.trim().lowercase()]?.let(users::get) ?: return false
        credit(user, points, "system", title)
        return true
    }

    /** Ends the sessions of the user with [email] (drops its tokens), as a backend does; false when there is no such user. */
    @Synchronized
    fun endSessions(email: String): Boolean {
        val uid = uidByEmail[email.trim().lowercase()] ?: return false
        uidByToken.values.removeAll { it == uid }
        return true
    }

    // ---- HTTP plumbing ----

    class Req(val method: String, val path: String, val token: String, val platform: String, val params: Map<String, String>) {
        fun param(name: String) = params[name] ?: ""
        fun need(name: String) = params[name]?.trim()?.takeIf { it.isNotEmpty() } ?: throw Refused(REFUSED, "$name is required")
    }

    private fun respond(ex: HttpExchange) {
        val (code, msg, data) = try {
            val req = readRequest(ex)
            val route = routes["${req.method} ${req.path}"] ?: throw Refused(404, "no such endpoint: ${req.method} ${req.path}")
            Triple(200, "ok", synchronized(this) { route(req) })
        } catch (e: Refused) {
            Triple(e.code, e.message, null)
        } catch (e: Exception) {
            Triple(500, "server error: ${e.message}", null)
        }
        val body = JsonObject(
            mapOf(
                "code" to JsonPrimitive(code), "msg" to JsonPrimitive(msg), "data" to json(data),
                "time" to JsonPrimitive(now() / 1000), "encrypt" to JsonNull,
            )
        ).toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, body.size.toLong())
        ex.responseBody.write(body)
    }

    private fun readRequest(ex: HttpExchange): Req {
        val params = LinkedHashMap<String, String>()
        ex.requestURI.rawQuery?.let { params.putAll(parseUrlEncoded(it)) }
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        when {
            type.startsWith("multipart/form-data", true) -> {
                val boundary = Regex("""boundary="?([^";]+)"?""").find(type)?.groupValues?.get(1)
                    ?: throw Refused(REFUSED, "multipart boundary missing")
                params.putAll(parseMultipart(body, boundary))
            }
            type.startsWith("application/x-www-form-urlencoded", true) -> params.putAll(parseUrlEncoded(String(body, Charsets.UTF_8)))
        }
        val h = ex.requestHeaders
        return Req(ex.requestMethod.uppercase(), ex.requestURI.path.trimEnd('/'), h.getFirst("token")?.trim() ?: "", h.getFirst("platform") ?: "", params)
    }

    private fun parseUrlEncoded(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun parseMultipart(body: ByteArray, boundary: String): Map<String, String> {
        val out = LinkedHashMap<String, String>()
        // ISO-8859-1 maps bytes 1:1, so splitting is byte-exact; each value is then read as UTF-8.
        for (part in String(body, Charsets.ISO_8859_1).split("--$boundary")) {
            val split = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
            val m = Regex("""\bname=(?:"([^"]*)"|([^;\s]+))""").find(part.substring(0, split)) ?: continue
            val name = m.groupValues[1].ifEmpty { m.groupValues[2] }
            out[name] = String(part.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
        return out
    }

    private fun json(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is JsonElement -> v
        is String -> JsonPrimitive(v)
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to json(it.value) })
        is List<*> -> JsonArray(v.map(::json))
        else -> JsonPrimitive(v.toString())
    }

    private fun now() = System.currentTimeMillis()
    private fun fmt(ms: Long): String = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).format(TIME)

    private fun Req.user(): StubUser = uidByToken[token]?.let(users::get) ?: throw Refused(LOGGED_OUT, "please log in")

    private fun newCode(from: String, email: String): String {
        val code = (100000 + random.nextInt(900000)).toString()
        codes["$from|$email"] = code
        println("[stub-server] code for $email: $code ($from)")
        return code
    }

    private fun takeCode(from: String, email: String, code: String) {
        val key = "$from|$email"
        if (codes[key] == null) throw Refused(REFUSED, "no verification code was sent to $email")
        if (codes[key] != code.trim()) throw Refused(REFUSED, "wrong verification code")
        codes.remove(key)
    }

    private fun uniqueToken(): String {
        val bytes = ByteArray(16).also(random::nextBytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun uniqueInviteCode(): String {
        while (true) {
            val code = (1..6).map { CODE_CHARS[random.nextInt(CODE_CHARS.length)] }.joinToString("")
            if (code !in uidByInviteCode) return code
        }
    }

    private fun credit(user: StubUser, points: Int, source: String, title: String) {
        user.points += points
        if (points > 0) user.earned += points else user.used -= points
        user.records += PointRecord(nextRecordId++, user.uid, points, user.points, source, title, now())
    }

    private fun userJson(u: StubUser): Map<String, Any?> {
        val vip = u.vipEnd > now()
        return mapOf(
            "avatar" to u.avatar, "email" to u.email, "is_new_user" to if (u.newUser) "1" else "0",
            "nickname" to u.nickname, "platform" to u.platform, "sex" to u.sex, "uid" to u.uid,
            "created_at" to fmt(u.createdAt), "is_vip" to if (vip) "1" else "0", "background" to u.background,
            // VIP from the coin shop has no subscription plan type; vip_end still tells its end.
            "plans" to if (vip) mapOf("type" to null, "vip_end" to fmt(u.vipEnd)) else null,
        )
    }

    private fun itemJson(i: ShopItem) =
        mapOf("id" to i.id, "image" to "", "name" to i.name, "price" to i.price.toString(), "vip_time" to i.vipDays.toString())

    // ---- endpoints ----

    private fun email(r: Req): String {
        val email = r.need("email").lowercase()
        if (!EMAIL.matches(email)) throw Refused(REFUSED, "invalid e-mail address")
        return email
    }

    private fun sendCode(r: Req): String {
        newCode(r.param("from").ifBlank { "login" }, email(r))
        return "sent"
    }

    private fun login(r: Req): Map<String, Any?> {
        val email = email(r)
        takeCode("login", email, r.need("code"))
        val user = uidByEmail[email]?.let(users::get) ?: StubUser((nextUid++).toString(), email, uniqueInviteCode(), now()).also {
            users[it.uid] = it
            uidByEmail[email] = it.uid
            uidByInviteCode[it.inviteCode] = it.uid
        }
        if (r.platform.isNotEmpty()) user.platform = r.platform
        val token = uniqueToken()
        uidByToken[token] = user.uid
        val out = mapOf("token" to token, "user" to userJson(user))
        user.newUser = false
        return out
    }

    private fun checkUpdate(): Map<String, Any?> = mapOf(
        "created_at" to fmt(startedAt), "download" to "https://play.google.com/store/apps/details?id=com.torvelio.app",
        "force" to "0", "id" to "1", "platform" to "android", "release_note" to "", "status" to "1",
        "updated_at" to fmt(startedAt), "version" to latestVersion,
    )

    private fun feedback(r: Req): String {
        feedbacks += Feedback(uidByToken[r.token], r.need("desc"), r.param("contact"), r.param("images").ifEmpty { "[]" }, now())
        return "received"
    }

    private fun userSendCode(r: Req): String {
        newCode(r.param("from").ifBlank { "closed" }, r.user().email)
        return "sent"
    }

    private fun editInfo(r: Req): String {
        val user = r.user()
        val fields = r.need("fields").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        for (f in fields) {
            val v = r.param(f).trim()
            when (f) {
                "nickname" -> user.nickname = v.ifEmpty { throw Refused(REFUSED, "nickname must not be empty") }
                "avatar" -> user.avatar = v
                "background" -> user.background = v
                "sex" -> user.sex = v
                else -> throw Refused(REFUSED, "unknown field: $f")
            }
        }
        return "saved"
    }

    private fun deregister(r: Req): String {
        val user = r.user()
        takeCode("closed", user.email, r.need("code"))
        users.remove(user.uid)
        uidByEmail.remove(user.email)
        uidByInviteCode.remove(user.inviteCode)
        uidByToken.values.removeAll { it == user.uid }
        return "deregistered"
    }

    private fun pointInfo(r: Req): Map<String, Any?> {
        val u = r.user()
        return mapOf("expire" to "0", "point" to u.earned.toString(), "remain" to u.points.toString(), "used" to u.used.toString())
    }

    private fun pointRecord(r: Req): Map<String, Any?> {
        val u = r.user()
        val date = r.param("date").trim()
        val month = if (date.isEmpty()) null else Regex("""(\d{4})-(\d{1,2})""").matchEntire(date)
            ?.let { runCatching { YearMonth.of(it.groupValues[1].toInt(), it.groupValues[2].toInt()) }.getOrNull() }
            ?: throw Refused(REFUSED, "date must look like YYYY-M")
        val page = (r.param("page").toIntOrNull() ?: 1).coerceAtLeast(1)
        val rows = u.records.asReversed().filter {
            month == null || YearMonth.from(Instant.ofEpochMilli(it.at).atZone(ZoneId.systemDefault())) == month
        }
        val totalPage = maxOf(1, (rows.size + PAGE_SIZE - 1) / PAGE_SIZE)
        return mapOf(
            "pages" to mapOf("current" to page.toString(), "page_size" to PAGE_SIZE.toString(), "total" to rows.size.toString(), "total_page" to totalPage.toString()),
            "rows" to rows.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map {
                mapOf(
                    "after_point" to it.after.toString(), "created_at" to fmt(it.at), "expire" to "", "id" to it.id.toString(),
                    "point" to it.point.toString(), "source" to it.source, "status" to "1", "title" to it.title,
                    "uid" to it.uid, "updated_at" to fmt(it.at),
                )
            },
        )
    }

    private fun exchange(r: Req): String {
        val user = r.user()
        val item = shop.firstOrNull { it.id == r.need("id") } ?: throw Refused(REFUSED, "no such item")
        if (user.points < item.price) throw Refused(REFUSED, "not enough points: ${user.points} < ${item.price}")
        credit(user, -item.price, "exchange_plus", item.name)
        user.vipEnd = maxOf(user.vipEnd, now()) + item.vipDays * 86_400_000L
        return "exchanged"
    }

    private fun inviteInfo(r: Req): Map<String, Any?> {
        val u = r.user()
        return mapOf(
            "invite_code" to u.inviteCode, "invite_count" to u.invited.toString(),
            "invite_point" to u.inviteReward.toString(), "bind_code" to (u.boundCode ?: ""),
        )
    }

    private fun bindCode(r: Req): String {
        val user = r.user()
        val code = r.need("invite_code").uppercase()
        if (user.boundCode != null) throw Refused(REFUSED, "an invite code is already bound")
        if (code == user.inviteCode) throw Refused(REFUSED, "you cannot bind your own invite code")
        val inviter = uidByInviteCode[code]?.let(users::get) ?: throw Refused(REFUSED, "unknown invite code")
        user.boundCode = code
        credit(user, INVITE_REWARD, "invite", "Invite code bound")
        inviter.invited++
        inviter.inviteReward += INVITE_REWARD
        credit(inviter, INVITE_REWARD, "invite", "Friend invited")
        return "bound"
    }

    private fun googlePayCallback(r: Req): String {
        r.user()
        r.need("purchase_data")
        // No store key is held here, so no purchase signature can be verified: every purchase is refused.
        throw Refused(REFUSED, "purchase could not be verified")
    }

    private fun questionsDetail(r: Req): Map<String, Any?> {
        val set = questionSets[r.need("id")] ?: throw Refused(404, "question set not found")
        set.opened++
        val n = set.questions.size.toString()
        return mapOf(
            "error_col" to mapOf("count" to "0"),
            "info" to mapOf(
                "created_at" to fmt(set.createdAt), "id" to set.id, "name" to set.name, "op_num" to set.opened.toString(),
                "progress" to "0", "reason" to "", "status" to "1", "type" to "2", "uid" to "", "share_url" to "",
            ),
            "preview" to set.questions.take(5).map { mapOf("id" to it.id, "qtype" to it.qtype, "question" to it.question) },
            "questions" to set.questions.map { it.id },
            "summary" to mapOf("mistake" to "0", "right" to "0", "speed" to "0", "total" to n, "unlearned" to n),
            "collected" to mapOf("count" to "0"),
        )
    }
}

/** Starts the server: args = [port (default 8001, 0 = any free port), latest version (default 1.0.0)]; blocks. */
fun main(args: Array<String>) {
    val server = StubServer(args.getOrNull(0)?.toInt() ?: 8001, args.getOrNull(1) ?: "1.0.0").start()
    println("[stub-server] listening on ${server.url} (latest version ${server.latestVersion})")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
