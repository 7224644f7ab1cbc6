package com.torvelio.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.PixelCopy
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.torvelio.app.data.bluetooth.BleShareManager
import com.torvelio.app.data.bluetooth.BleShareableCard
import com.torvelio.app.data.bluetooth.BleShareableCollection
import java.io.File
import java.time.Duration
import kotlinx.serialization.json.Json
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer

/**
 * Not a test: README's start command. Robolectric hosts the app, the stub server runs on 127.0.0.1 and the
 * app's server setting points at it; SplashActivity starts as a launcher starts it; commands come from the
 * file in -Dapp.commands, else from the terminal. Commands: tap TEXT | tap #N | buttons (lists the clickables, numbered) |
 * tapat X Y (dp; the smallest clickable there) | type [LABEL =] VALUE | scroll [TEXT] | back | pick FILE |
 * grant (a pending permission request) | coins EMAIL N (the stub server credits N coins) |
 * endsession EMAIL (the stub server ends EMAIL's sessions) | clip (prints the clipboard) |
 * serverset NAME | QTYPE:TEXT | ... (the stub server holds that question set; prints its id) |
 * ble NAME (a phone nearby shares a set over Bluetooth: the host's scanner reports it) |
 * start ACTIVITY [KEY=VALUE ...] (as adb's am start: the activity under com.torvelio.app with those extras) |
 * wait SECONDS | print | png FILE. After each: the current activity, the texts on screen and a new toast.
 * -Dapp.serverVersion sets the server's latest version.
 * In a command, {code EMAIL} stands for the verification code the stub server last sent to EMAIL ({code EMAIL closed}:
 * for deleting the account), {invite EMAIL} for its invite code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppRunner {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val top get() = stack.last().get()
    private var toasts = 0
    private val server = StubServer(0, System.getProperty("app.serverVersion") ?: "1.0.0")

    /**
     * As Compose's test rule does, infinite animations (spinners, a popup's per-frame position poll) stop at once:
     * the host's frame clock runs them without end, and the main looper would never fall idle.
     */
    @OptIn(InternalComposeUiApi::class)
    @Test fun run() = WindowRecomposerPolicy.withFactory({ view ->
        view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
        })
    }) { session() }

    private fun session() {
        loadNativeGraphicsClasses()
        server.start()
        System.setProperty("torvelio.server", "127.0.0.1:${server.port}")
        println("stub server: ${server.url}")
        Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        // As in a new process: blankj's activity list (a logout finishes what it holds) follows this session's application.
        com.blankj.utilcode.util.Utils.init(ctx)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start(launch.setClassName(ctx, ctx.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name))
        val source = System.getProperty("app.commands")?.let { File(it) } ?: File("/dev/tty")
        settle(1000)
        actAsADevice()
        show()
        source.bufferedReader().useLines { lines ->
            for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                println("> $line")
                val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                    .let { (c, a) -> c to fill(a) }
                runCatching { command(cmd, arg) }.onFailure { println("! ${it.message ?: it}") }
                settle(500); show()
                if (cmd == "quit" || stack.isEmpty()) break
            }
        }
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        // Compose's main-thread dispatcher lives for the process: let it run what the teardown scheduled, or the next
        // session's reset looper drops it and the dispatcher waits for that frame for ever (no animation would run).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        server.stop()
    }

    /** [arg] with each {code EMAIL [from]} and {invite EMAIL} filled in, waiting up to 10 s for the server to have it. */
    private fun fill(arg: String): String = Regex("\\{(code|invite) (\\S+?)(?: (\\S+))?}").replace(arg) { m ->
        val (what, email, from) = m.destructured
        val end = System.currentTimeMillis() + 10_000
        var value: String? = null
        while (value == null && System.currentTimeMillis() < end) {
            value = if (what == "code") server.codeFor(email, from.ifEmpty { "login" }) else server.inviteCodeFor(email)
            if (value == null) settle(200)
        }
        value ?: ""
    }

    private fun command(cmd: String, arg: String) = when (cmd) {
        "tap" -> click(if (arg.startsWith("#")) clickables()[arg.drop(1).toInt()] else node(arg) { it.config.contains(SemanticsActions.OnClick) })
        "type" -> {
            // `type LABEL = ` (nothing after `=`; the line comes trimmed) empties the field.
            val (label, value) = if (arg.endsWith(" =")) arg.dropLast(2) to "" else if (" = " in arg) arg.split(" = ", limit = 2).let { it[0] to it[1] } else "" to arg
            node(label) { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        }
        "tapat" -> arg.split(" ").map { it.toFloat() * top.resources.displayMetrics.density }.let { (x, y) ->
            roots().asReversed().flatMap(::nodes).filter { it.config.contains(SemanticsActions.OnClick) && it.boundsInWindow.contains(androidx.compose.ui.geometry.Offset(x, y)) }
                .minBy { it.size.width * it.size.height }.let(::click)
        }
        "scroll" -> node(arg) { it.config.contains(SemanticsActions.ScrollBy) }.config[SemanticsActions.ScrollBy].action!!(0f, 1500f)
        "coins" -> arg.split(" ").let { (email, n) -> check(server.grantPoints(email, n.toInt())) { "no user $email" } }
        "endsession" -> check(server.endSessions(arg)) { "no user $arg" }
        "clip" -> println("  [clipboard: ${top.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text}]")
        "back" -> top.onBackPressed()
        "pick" -> {
            val request = pending()?.also { shadowOf(top).nextStartedActivityForResult } ?: error("no pending document or image request")
            val file = File(arg).absoluteFile
            // A document comes as a content uri with its file name, as a device's picker gives it.
            val doc = if (request.intent.action?.endsWith("_DOCUMENT") != true) Uri.fromFile(file)
                else Uri.Builder().scheme("content").authority(PickedFiles.AUTHORITY).path(file.path).build().also {
                    shadowOf(top.contentResolver).registerInputStreamSupplier(it) { file.inputStream() }
                    shadowOf(top.contentResolver).registerOutputStreamSupplier(it) { file.outputStream() }
                }
            shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(doc))
        }
        "grant" -> {
            val request = pending()?.takeIf { it.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS } ?: error("no pending permission request")
            shadowOf(top).nextStartedActivityForResult
            val names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            shadowOf(top.application).grantPermissions(*names)
            shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
        }
        "serverset" -> arg.split(" | ").let { parts ->
            println("  [server question set id: ${server.addQuestionSet(parts[0], parts.drop(1).map { it.substringBefore(":") to it.substringAfter(":") })}]")
        }
        "ble" -> nearbySharer(arg)
        "start" -> arg.split(" ").let { words ->
            val intent = Intent().setClassName("com.torvelio.app", "com.torvelio.app" + words[0])
            for ((key, value) in words.drop(1).map { it.split("=", limit = 2) })
                if (value == "true" || value == "false") intent.putExtra(key, value.toBoolean()) else intent.putExtra(key, value)
            top.startActivity(intent)
        }
        "wait" -> settle((arg.toDouble() * 1000).toLong())
        "png" -> png(File(arg.ifEmpty { "target/screenshots/screen.png" }))
        "buttons" -> clickables().forEachIndexed { i, n ->
            println("  #$i ${n.boundsInWindow.let { "(${it.left.toInt()},${it.top.toInt()})" }} ${nodes(n).joinToString(" ") { texts(it) }.trim()}")
        }
        "print", "quit" -> Unit
        else -> error("unknown command: $cmd")
    }

    /**
     * A device named [name] advertising the app's share service, reported to scans running and to come; it shares the
     * set "NAME 的闪卡" (two cards) with the app once the app connects.
     */
    private fun nearbySharer(name: String) {
        val adapter = top.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter
        val device = adapter.getRemoteDevice("02:00:00:00:%02X:%02X".format(name.length, name.hashCode() and 0xFF))
        shadowOf(device).setName(name)
        val set = BleShareableCollection("$name 的闪卡", listOf(BleShareableCard("${name}_1", "sun", "太阳"), BleShareableCard("${name}_2", "moon", "月亮")))
        val sharer = BleShareManager(top.application).apply { advertise(set.name, Json.encodeToString(BleShareableCollection.serializer(), set).toByteArray(), set.cards.size) }
        shadowOf(device).setGattConnectionInterceptor { gatt -> android.os.Handler(Looper.getMainLooper()).post { linkToSharer(gatt, device, sharer) } }
        val result = scanResultOf(device, BleShareManager.SERVICE_UUID)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        for (scan in scanner.activeScans) if (scan.scanFilters().orEmpty().let { f -> f.isEmpty() || f.any { it.matches(result) } })
            scan.scanCallback()?.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
    }

    /** Clicks [n] as a finger does: a disabled control does nothing. */
    private fun click(n: SemanticsNode) =
        if (n.config.contains(SemanticsProperties.Disabled)) println("  [disabled: the tap does nothing]") else n.config[SemanticsActions.OnClick].action!!()

    /** Every clickable node of the topmost window, in the order of the tree. */
    private fun clickables() = nodes(roots().last()).filter { it.config.contains(SemanticsActions.OnClick) }

    /**
     * The first node whose text holds [text] (all when blank) and, it or an ancestor, has the action [has];
     * waits up to 10 s for it to show.
     */
    private fun node(text: String, has: (SemanticsNode) -> Boolean): SemanticsNode {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            runCatching { return find(text, has) }.onFailure { if (System.currentTimeMillis() > end) throw it }
            settle(200)
        }
    }

    private fun find(text: String, has: (SemanticsNode) -> Boolean): SemanticsNode {
        for (root in roots().asReversed()) {
            val all = nodes(root)
            fun up(m: SemanticsNode?): SemanticsNode? { var n = m; while (n != null && !has(n)) n = n.parent; return n }
            val n = all.filter { (text.isEmpty() && has(it)) || (text.isNotEmpty() && text == texts(it)) }.firstNotNullOfOrNull(::up)
                ?: all.filter { text.isNotEmpty() && text in texts(it) }.firstNotNullOfOrNull(::up)
            if (n != null) return n
        }
        error("nothing on screen matches \"$text\"")
    }

    private fun texts(n: SemanticsNode): String = listOfNotNull(
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
        n.config.getOrNull(SemanticsProperties.EditableText)?.text,
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).joinToString(" ")

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun nodes(v: View): List<SemanticsNode> = buildList {
        fun views(v: View) {
            // As Compose's test rule does: lay out first (a restarted activity's window is not laid out on its own here).
            if (v is ViewRootForTest) { v.measureAndLayoutForTest(); addAll(nodes(v.semanticsOwner.unmergedRootSemanticsNode)) }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        views(v)
    }

    /** The root views of the top activity's windows (the activity, then dialogs and popups). */
    @Suppress("UNCHECKED_CAST")
    private fun roots(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        val global = c.getMethod("getInstance").invoke(null)
        val below = stack.dropLast(1).map { it.get().window.decorView }
        (c.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>)
            .filter { it.isAttachedToWindow && below.none { b -> b === it } }
    }

    /**
     * Lets real time pass while the main looper runs; starts the activities the app asks for, drops finished ones. It goes
     * on while one is finishing or a start waits (a logout, maybe off the main thread, finishes all, then starts the login).
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = app.nextStartedActivity
            if (next?.component?.packageName == "com.torvelio.app") {
                stack.lastOrNull()?.pause()?.stop()
                start(next)
            } else if (next != null) println("  [asked the system for: ${next.action} ${next.dataString ?: ""} ${next.type ?: ""}]")
            val before = stack.lastOrNull()
            stack.filter { it.get().isFinishing }.forEach { stack.remove(it); it.pause().stop().destroy() }
            if (stack.isNotEmpty() && stack.last() !== before) stack.last().restart().resume()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end && stack.isNotEmpty() || app.peekNextStartedActivity() != null || stack.any { it.get().isFinishing })
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        stack += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    private fun show() {
        println("activity: ${stack.lastOrNull()?.get()?.javaClass?.name ?: "(none)"}")
        roots().flatMap(::nodes).map(::texts).filter { it.isNotBlank() }.distinct().forEach { println("  $it") }
        org.robolectric.shadows.ShadowToast.shownToastCount().let { n ->
            if (n > toasts) org.robolectric.shadows.ShadowToast.getLatestToast()?.let { t ->
                println("  [toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: t.view?.let(::viewTexts)}]")
            }
            toasts = n
        }
        for (tts in speechEngines.map { shadowOf(it) }) tts.lastSpokenText?.let { println("  [spoken: $it]"); tts.clearLastSpokenText() }
        if (stack.isNotEmpty()) pending()?.let { println("  [pending request: ${it.intent.action} ${it.intent.type ?: ""}; answer with pick FILE or grant]") }
    }

    private fun viewTexts(v: View): String = when (v) {
        is android.widget.TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).joinToString(" ") { viewTexts(v.getChildAt(it)) }.trim()
        else -> ""
    }

    /** The oldest request of the top activity for a result from outside the app (a document or an image). */
    private fun pending(): org.robolectric.shadows.ShadowActivity.IntentForResult? {
        val shadow = shadowOf(top)
        if (top.isFinishing) return null // what it started is for settle to take
        while (true) {
            val p = shadow.peekNextStartedActivityForResult() ?: return null
            if (p.requestCode >= 0 && p.intent.component?.packageName != "com.torvelio.app") return p
            shadow.nextStartedActivityForResult
        }
    }

    /**
     * The windows as the host renders them (PixelCopy: hardware-accelerated in NATIVE graphics, as the app's blur needs),
     * each where its layout params place it on the display, over a dim where the window asks for one.
     */
    private fun png(out: File) {
        val screen = top.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
        val bmp = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (v in roots()) {
            val lp = v.layoutParams as WindowManager.LayoutParams
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(lp.dimAmount, 0f, 0f, 0f))
            val shot = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            PixelCopy.request(PixelCopy.Request.Builder.ofWindow(v).setSourceRect(Rect(0, 0, v.width, v.height)).setDestinationBitmap(shot).build(), Runnable::run) {}
            val at = Rect().also { Gravity.apply(lp.gravity, v.width, v.height, screen, lp.x, lp.y, it, v.layoutDirection) }
            canvas.drawBitmap(shot, at.left.toFloat(), at.top.toFloat(), null)
        }
        out.absoluteFile.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${out.absolutePath}")
    }

    /** The name and size of a picked document (`pick FILE`); its streams are registered with the content resolver. */
    class PickedFiles : android.content.ContentProvider() {
        companion object { const val AUTHORITY = "apprunner.files" }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE))
                .apply { File(uri.path!!).let { addRow(arrayOf<Any>(it.name, it.length())) } }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: android.content.ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
