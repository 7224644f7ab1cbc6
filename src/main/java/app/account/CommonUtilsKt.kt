/*
 * Shared top-level helpers for the app's screens: formatting of numbers, dates and durations, a
 * time-based debounce wrapper, a login gate, clipboard and store links, list paging, and reading a
 * content Uri's size, MD5 and display name. The functions are mostly independent; the links are
 * that randomPhrase draws from the two phrase lists, getFileInfo builds its hash string with
 * byteToHex, and log consults isDebug. Only debounce keeps state between calls, and that state
 * lives inside the closure it returns: the last run time, the timer and the pending element.
 */
package app.account

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.icu.text.NumberFormat
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.util.Patterns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.core.net.toUri
import com.torvelio.app.BuildConfig
import com.torvelio.app.R
import com.torvelio.app.ui.login.LoginActivity
import com.torvelio.app.ui.widget.richeditor.MediaInfo
import com.blankj.utilcode.util.TimeUtils
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import question.QuestionType
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Always two decimal places, so 3.14159 formats as "3.14" and 2 as "2.00".
 */
val decimalFormat = DecimalFormat("0.00")


/**
 * String resource ids; randomPhrase returns one of these or of incorrectPhrases, and the caller
 * resolves the text.
 */
val correctPhrases = listOf(
    R.string.encourage_correct_1,
    R.string.encourage_correct_2,
    R.string.encourage_correct_3
)
val incorrectPhrases = listOf(
    R.string.encourage_incorrect_1,
    R.string.encourage_incorrect_2,
    R.string.encourage_incorrect_3
)


/**
 * Wraps action so that a burst of calls closer together than intervalMillis runs it at most once
 * at the start (leading) and once after the burst settles (trailing), with the latest argument.
 * With 300 ms and both flags, a call at 0 runs at once; a call at 100 is stored, and its timer
 * fires at 400, finds 400 minus 0 at least 300, and runs it. Trailing runs happen on a
 * java.util.Timer thread, not on the caller's thread.
 */
fun debounce(
    intervalMillis: Long, leading: Boolean, trailing: Boolean,
    action: (Any) -> Unit
): (Any) -> Unit {

    // Ref holders let the returned lambda keep mutable state across calls; starting at 0 makes the
    // first leading call always pass the interval check.
    val cacheTime = Ref.LongRef()
    val timerTask = Ref.ObjectRef<Timer>()
    val pendingElement = Ref.ObjectRef<Any>()

    return {
        val nowTime = System.currentTimeMillis()
        pendingElement.element = it// 缓存事件元素
        timerTask.element?.cancel()// 取消前一个定时任务

        //leading为true，刚开始无缓存时间，正常执行，有缓存时间且超过了间隔时间，刷新缓存时间，然后正常执行
        if (leading && nowTime - cacheTime.element > intervalMillis) {
            cacheTime.element = nowTime
            action.invoke(it)
            // This call has run: the trailing run is left to a later call in the burst.
            pendingElement.element = null
        }

        if (trailing) {
            timerTask.element = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        val currentTime = System.currentTimeMillis()
                        // Skips the run if action ran, leading or trailing, less than
                        // intervalMillis ago; the element then stays pending until a later call
                        // replaces it.
                        if (currentTime - cacheTime.element >= intervalMillis) {
                            pendingElement.element?.let { element ->
                                cacheTime.element = currentTime // 缓存新的时间
                                action.invoke(element)
                                pendingElement.element = null
                            }
                        }
                        // Ends this one-shot Timer's thread once its task has run.
                        this@apply.cancel()
                    }

                }, intervalMillis)
            }
        }
    }
}


/**
 * Parses both strings as yyyy-MM-dd HH:mm:ss and returns the absolute gap as HH:mm:ss, so argument
 * order does not matter. A gap of 1 h 30 min 5 s is 5405000 ms and gives "01:30:05"; hours do not
 * wrap at 24, so 26 hours prints "26:00:00". If either string fails to parse, the placeholder is
 * returned.
 */
fun elapsedBetween(startTime: String, endTime: String): String {
    var timeDifferenceStr = "--:--:--"
    try {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var startDate: Date? = null
        try {
            startDate = dateFormat.parse(startTime)
        } catch (_: Exception) {
        }

        var endDate: Date? = null
        try {
            endDate = dateFormat.parse(endTime)
        } catch (_: Exception) {
        }


        if (startDate != null && endDate != null) {
            // 计算时间差 (毫秒)
            val timeDifference = Math.abs(endDate.time - startDate.time)

            // 转换为 时分秒
            val diffHours = timeDifference / (1000 * 60 * 60)
            val diffMinutes = (timeDifference % (1000 * 60 * 60)) / (1000 * 60)
            val diffSeconds = (timeDifference % (1000 * 60)) / 1000

            // 格式化输出
            timeDifferenceStr = String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                diffHours,
                diffMinutes,
                diffSeconds
            )

        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return timeDifferenceStr
}


/**
 * Runs onLoggedIn only when the user is already logged in; otherwise it launches LoginActivity
 * through launcher, and does nothing when showLogin is false, context is null or launcher is null.
 * The callback is not invoked here after a login completes.
 */
fun requireLogin(
    showLogin: Boolean = true,
    context: Context? = null,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null,
    onLoggedIn: (() -> Unit)? = null
) {
    if (AuthUtils.isLoggedIn()) {
        onLoggedIn?.invoke()
    } else if (showLogin && context != null) {
        val intent = Intent(context, LoginActivity::class.java)
        launcher?.launch(intent)
    }
}


suspend fun copyToClipboard(clipboard: Clipboard, text: String) {
    clipboard.setClipEntry(
        ClipEntry(
            ClipData.newPlainText("text", text)
        )
    )
}


/**
 * Parses with TimeUtils and rebuilds the date with unit as the separator; null or empty input
 * gives "", and an unparseable string is returned as is. Both branches include the year: showYear
 * selects zero padding, so month 3 and day 5 give "03" and "05" there but "3" and "5" otherwise,
 * and withTime appends hour and minute, never seconds.
 */
fun formatDate(dateStr: String?, withTime: Boolean = false, unit: String = ".", showYear: Boolean = false): String {
    if (dateStr.isNullOrEmpty()) return ""
    try {
        val date = TimeUtils.string2Date(dateStr) ?: return dateStr
        val calendar = Calendar.getInstance().apply { time = date }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        if(showYear == true){
            return if (withTime) String.format("%d%s%02d%s%02d %02d:%02d", year, unit, month, unit, day, hour, minute)
            else String.format("%d%s%02d%s%02d", year, unit, month, unit, day)
        }else{
            if (withTime) return "$year$unit$month$unit${day} $hour:${minute}"
            return "$year$unit$month$unit${day}"
        }

    } catch (_: Exception) {
        return dateStr
    }
}



/**
 * Formats with US grouping, so 1234567.5 gives "1,234,567.5"; null gives "0", and text that is not
 * a number is returned as its own string.
 */
fun formatNumber(number: Any?): String {
    return try {
        val value = number?.toString()?.toDouble() ?: 0.0
        NumberFormat.getNumberInstance(Locale.US).format(value)
    } catch (_: Exception) {
        number?.toString() ?: ""
    }
}


// 返回 HH:mm:ss 或 mm:ss
fun formatDurationMillis(ms: Long): String {
    // Hours are not wrapped, so 3725000 ms gives "01:02:05" and 65000 ms gives "01:05".
    val hours = TimeUnit.MILLISECONDS.toHours(ms)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(ms) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) % 60
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}



fun randomPhrase(correct: Boolean): Int =
    if (correct) correctPhrases.random() else incorrectPhrases.random()




/**
 * currentPage is zero-based: with 25 items and pageSize 10, page 2 covers indices 20 to 24 and
 * page 3 is empty, as is any page whose start is negative.
 */
fun <T : Any> paginate(idList: List<T>, currentPage: Int, pageSize: Int): List<T> {
    val start = currentPage * pageSize
    if (start < 0 || start >= idList.size) return emptyList()
    val end = minOf(start + pageSize, idList.size)
    // Copies the sublist so the page is not a view backed by idList.
    return ArrayList(idList.subList(start, end))
}

/**
 * Streams the Uri's content once to get its byte count and MD5, then queries the display name;
 * returns null if the stream cannot be opened, no name is found, or any step throws. A name
 * "report.pdf" gives extension "pdf" and simpleName "report"; a name with no dot gives an empty
 * string for both.
 */
fun getFileInfo(contentResolver: ContentResolver, uri: Uri): UriFileInfo? {
    try {
        val inputStream = contentResolver.openInputStream(uri) ?: return null
        return inputStream.use { input ->
            // 计算 MD5 和文件大小
            val digest = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(8192)
            var length: Int
            var size: Long = 0
            while (input.read(buffer).also { length = it } != -1) {
                digest.update(buffer, 0, length)
                size += length
            }
            // Each byte becomes two hex digits, so the 16-byte digest becomes a 32-character
            // lowercase string.
            val hash = digest.digest().joinToString("") { byteToHex(it) }
            // 获取文件名和扩展名
            val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            val displayName = cursor?.use {
                if (it.moveToFirst()) {
                    it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                } else null
            }
            val extension = displayName?.substringAfterLast(".", "") ?: "" // 获取扩展名
            val fileNameWithoutExt = displayName?.substringBeforeLast(".", "") ?: "" // 获取不带扩展名的文件名
            if (displayName == null) return null
            UriFileInfo(
                fullName = displayName,
                simpleName = fileNameWithoutExt,
                fileExtension = extension,
                fileSize = size,
                md5 = hash
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Formats as two lowercase hex digits; negative bytes print as their unsigned value, so -1 gives
 * "ff".
 */
fun byteToHex(b: Byte): CharSequence {
    return String.format("%02x", b)
}



/**
 * Tries the Play Store app via the market scheme; if no activity can handle it, opens the store's
 * web page instead. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start either intent.
 */
fun openInMarket(context: Context, packageName: String = "com.torvelio.app") {
    try {
        val intent = Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri())
        intent.setPackage("com.android.vending")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: android.content.ActivityNotFoundException) {
        val intent =
            Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$packageName".toUri())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

fun isDebug(): Boolean{
    return BuildConfig.DEBUG
}

fun isValidEmail(string: String): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(string).matches()
}


/**
 * Writes at error level, and only in debug builds.
 */
fun log(msg: String, tag: String = "LOG_PRINT"){
    if(isDebug()) Log.e(tag, msg)
}


/**
 * Returns an empty list for malformed JSON or JSON that does not match MediaInfo, so callers
 * cannot tell a failure from an empty array.
 */
@OptIn(ExperimentalSerializationApi::class)
fun parseJsonList(json: String): List<MediaInfo> {
    return  try {
        Json.decodeFromString<List<MediaInfo>>(json)
    } catch (_: Exception) {
        emptyList()
    }
}



/**
 * Maps numeric code strings to QuestionType; null or any other code gives null.
 */
fun String?.toQuestionType(): QuestionType? {
    when(this){
        "1"->    return QuestionType.Type1
        "2"->    return QuestionType.Type2
        "3"->    return QuestionType.Type3
        "4"->    return QuestionType.Type4
        "5"->    return QuestionType.Type5
        "6"->    return QuestionType.Type6
        "7"->    return QuestionType.Type7
        "101"->    return QuestionType.Type101
        else->{ return null }
    }

}




/**
 * Hours are shown only from 3600 seconds on and are unpadded: 3725 gives "1:02:05" and 125 gives
 * "2:05".
 */
fun formatHms(seconds: Long): String {
    val d = seconds.toDuration(DurationUnit.SECONDS)
    return if (seconds >= 3600) {
        d.toComponents { hours, minutes, secs, _ ->
            String.format("%d:%02d:%02d", hours, minutes, secs)
        }
    } else {
        d.toComponents { minutes, secs, _ ->
            String.format("%d:%02d", minutes, secs)
        }
    }
}
