package com.torvelio.app

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.account.UserStore
import com.torvelio.app.data.parser.xlsx
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs run from the app's start through README's start command (AppRunner), checked on its transcript. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartedJobsTest {
    private val dir = kotlin.io.path.createTempDirectory("started-jobs").toFile()
    private val login = listOf("tap 我的", "tap 立即登录", "type 请输入邮箱 = a@b.c", "tap 获取验证码", "wait 1",
        "type 请输入验证码 = {code a@b.c}", "tap 登录 / 注册", "wait 1")

    @After fun logOut() = forgetLogin()

    /** Logs in and imports [sheet] as a flash-card set from Home's upload sheet; its list opens. */
    private fun importFlashCards(sheet: File) = login + listOf("back", "tap 首页", "tap 上传文件", "tap 闪卡", "tap 继续", "pick ${sheet.path}", "wait 2")

    /** The transcript of the start command given [commands]. */
    private fun run(commands: List<String>): String {
        val file = File(dir, "commands.txt").apply { writeText(commands.joinToString("\n")) }
        System.setProperty("app.commands", file.path)
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try { AppRunner().run() } finally { System.setOut(console); System.clearProperty("app.commands") }
        return out.toString()
    }

    /** One session from the start through the jobs of the Mine tab, the upload sheet and rich text. */
    @Test
    fun avatarSampleTemplateMediaAndAgreementFromTheStart() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val png = pngFile(File(dir, "avatar.png"))
        val saved = File(dir, "saved.xlsx").apply { delete() }
        val fetched = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
        val pictures = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex -> fetched.add(ex.requestURI.path); ex.sendResponseHeaders(200, png.length()); ex.responseBody.use { png.inputStream().copyTo(it) } }
            start()
        }
        // A new path each run: coil keeps fetched pictures in a disk cache under java.io.tmpdir.
        val html = """<p>Q <img class="img-custom" src="http://127.0.0.1:${pictures.address.port}/${System.nanoTime()}.png"> ${'$'}x^2${'$'} <audio class="custom-audio" src="http://127.0.0.1:1/a.wav"></audio> <video class="custom-video" src="http://127.0.0.1:1/v.mp4"></video></p>"""
        val sheet = File(dir, "rich.xlsx").apply { writeBytes(xlsx(listOf(listOf("T", "Q", "A", "O", "E"), listOf("单选", html, "A", "A.x\nB.<img src=\"http://127.0.0.1:${pictures.address.port}/option${System.nanoTime()}.png\">", "")))) }
        val text = run(login + listOf("tap #1", "buttons", "tap 从相册选择", "pick ${png.path}",
            "tap 首页", "png ${dir.path}/home.png", "tap question", "tap 好的", "tap 上传文件", "tap 试题", "png ${dir.path}/sheet.png",
            "tap 查看示例文档", "pick ${saved.path}",
            "tap 上传文件", "tap 试题", "tap 继续", "pick ${sheet.path}", "wait 1", "tap 顺序练习", "wait 3",
            "tap image", "back", "tap audio", "back", "tap video", "wait 2", "back", "back", "back", "tap 我的", "tap #2", "tap 用户协议",
            "back", "tap 退出登录", "buttons"))
        pictures.stop(0)

        // Mine tab: the user, the coin balance and the avatar picked from a file.
        assertTrue(text, "  a@b.c\n" in text && "加入于" in text && "  金币商城\n  0\n" in text)
        assertEquals(Uri.fromFile(png), UserStore.localAvatarUri.value)
        // The avatar sheet (not cancelable) is laid out on screen, its first choice below the top.
        assertTrue(text, Regex("""\(\d+,[1-9]\d*\) 拍照""").containsMatchIn(text))
        // Home: the tab and its upload sheet image (the blur draws), the upload rules, and the sample template saved where
        // the user chose.
        for (name in listOf("home.png", "sheet.png")) assertTrue(text, "> png ${dir.path}/$name\npng: " in text)
        assertTrue(text, "第一行为表头" in text && "[toast: 保存成功]" in text)
        assertArrayEquals(app.assets.open("sample_question.xlsx").use { it.readBytes() }, saved.readBytes())
        // Rich text: the formula as an image in the text, the pictures (of the question and of an option) fetched over
        // http; the image, the media and the agreement open their screens.
        assertTrue(text, Regex("  Q +\\[formula]").containsMatchIn(text) && "视频加载失败" in text && fetched.size == 2)
        for ((tap, screen) in listOf("image" to "imagepreview.ImagePreviewActivity", "audio" to "other.MediaPlayerActivity",
            "video" to "other.MediaPlayerActivity", "用户协议" to "other.WebViewActivity\n  用户协议"))
            assertTrue(tap, "> tap $tap\nactivity: com.torvelio.app.ui.$screen" in text)
        // The sign-out dialog: cancel on the left, the confirm button on its right.
        val x = { label: String -> Regex("""#\d+ \((\d+),\d+\) $label\n""").find(text)!!.groupValues[1].toInt() }
        assertTrue(text, x("取消") < x("退出登录"))
    }

    /**
     * An imported set shared over Bluetooth from its menu; the receive screen lists a phone nearby that shares, and the
     * set received from it is listed in the Resource tab and opens.
     */
    @Test
    fun bluetoothShareAndReceiveFromTheStart() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val cards = File(dir, "cards.xlsx").apply { writeBytes(app.assets.open("sample_flashcard.xlsx").use { it.readBytes() }) }
        val text = run(importFlashCards(cards) + listOf(
            "tap #1", "tap 分享", "grant", "tap 完成，返回", "ble Pixel 9",
            "start .ui.flashcard.MyFlashCardActivity startDestination=BleReceiveScreen",
            "tap Pixel 9", "wait 1", "tap 返回", "back", "tap 资源", "wait 1", "tap Pixel 9 的闪卡", "wait 1"))

        assertTrue(text, "> grant\nactivity: com.torvelio.app.ui.flashcard.MyFlashCardActivity\n  蓝牙分享\n  正在广播，请在接收端扫描连接\n" in text)
        assertTrue(text, text.substringAfter("startDestination=BleReceiveScreen").let { "  蓝牙接收\n  扫描中…\n  Pixel 9\n" in it })
        assertTrue(text, "> tap Pixel 9\nactivity: com.torvelio.app.ui.flashcard.MyFlashCardActivity\n  蓝牙接收\n  已导入合集\n" in text)
        assertTrue(text, Regex("  Pixel 9 的闪卡\n  闪卡  \\d{4}\\.\\d\\d\\.\\d\\d ").containsMatchIn(text.substringAfter("> tap 资源")))
        assertTrue(text, "activity: com.torvelio.app.ui.flashcard.MyFlashCardActivity\n  sun\n  moon\n  全部(2)\n" in text.substringAfter("> tap Pixel 9 的闪卡"))
    }

    /** An imported set's list renders a formula, opens an inline picture, and reads a card aloud from the list and the preview. */
    @Test
    fun flashCardListRendersReadsAndOpensPicturesFromTheStart() {
        val png = pngFile(File(dir, "pic.png"))
        val sheet = File(dir, "formula.xlsx").apply { writeBytes(xlsx(listOf(listOf("F", "B", "A"), listOf("质能方程 ${'$'}E=mc^2${'$'}", "光速", ""),
            listOf("一张图 <img src=\"file://${png.path}\">", "图", "")))) }
        val text = run(importFlashCards(sheet) + listOf(
            "tap speaker", "wait 1", "tap 嵌入图片", "back", "tap 光速", "wait 1", "tap speaker", "wait 1"))

        assertTrue(text, "  质能方程 [formula]\n" in text.substringAfter("> pick"))
        assertTrue(text, "> tap 嵌入图片\nactivity: com.torvelio.app.ui.imagepreview.ImagePreviewActivity" in text)
        for (tap in listOf("> tap speaker\n", "> tap 光速\n")) assertTrue(tap, "  [spoken: 质能方程 ${'$'}E=mc^2${'$'}]\n" in text.substringAfter(tap))
        assertTrue(text, "卡片包含媒体内容" !in text)
    }

    /** Easy flash from an imported set's study sheet: its counter is the position among the cards still to learn, from the first card through undo, review and restart. */
    @Test
    fun easyFlashCounterFromTheStart() {
        val sheet = File(dir, "three.xlsx").apply { writeBytes(xlsx(listOf(listOf("F", "B", "A"), listOf("football", "足球", ""), listOf("violin", "小提琴", ""), listOf("river", "河", "")))) }
        val easy = "tapat 340 740"
        val text = run(importFlashCards(sheet) + listOf(
            "tap 学习闪卡", "tap 闪卡", "tap 开始学习", easy, easy, "tap 撤销", "tapat 40 740", easy, "tap 复习忘记的卡片", easy, "tap 重新开始"))

        val counters = text.substringAfter("> tap 开始学习").split("\n> ").map { Regex("\n  (\\d+/\\d+)\n").find(it)?.groupValues?.get(1) }
        assertEquals(text, listOf("1/3", "2/3", "3/3", "2/3", "3/3", null, "1/1", null, "1/3"), counters)
    }

    /** The server ends the session: the app's next call gets its logged-out code, shows its message and opens the login. */
    @Test
    fun sessionEndedByTheServerLogsOut() {
        val text = run(login + listOf("endsession a@b.c", "tap 金币商城", "wait 2", "start .SplashActivity", "tap 我的"))

        assertTrue(text, "> wait 2\nactivity: com.torvelio.app.ui.login.LoginActivity\n  欢迎登录\n" in text.substringAfter("> tap 金币商城") && "[toast: please log in]" in text)
        assertTrue(text, "立即登录，解锁更多功能" in text.substringAfter("> start .SplashActivity"))
    }

    /** A question set the server holds opens by the open-detail call, with the start extras that PracticeActivity.start gives; an empty one's type list says it has none. */
    @Test
    fun serverQuestionSetOpensThroughTheOpenDetailCall() {
        val text = run(listOf("serverset Shared | 1:What is 2+2? | 3:The sky is blue.",
            "start .ui.practice.PracticeActivity collectionId=1 resourceAccessPermissionsObtained=false", "wait 1",
            "serverset Empty", "start .ui.practice.PracticeActivity collectionId=2 resourceAccessPermissionsObtained=false", "wait 1", "tap 题型练习", "wait 1"))

        assertTrue(text, "activity: com.torvelio.app.ui.practice.PracticeActivity\n  Shared\n  学习进度\n  0\n  /2\n" in text.substringAfter("> wait 1"))
        assertTrue(text, "  选择题型\n  暂无数据\n" in text.substringAfter("> tap 题型练习\n").substringAfter("> wait 1"))
    }
}
