/*
 * Drives an Android TextToSpeech engine that speaks plain text, choosing a language for each call
 * from the script of that text. The constructor starts the engine. onInit then picks a starting
 * locale, marks the manager ready and registers a progress listener that passes done and error
 * events to the stored callbacks. Until onInit succeeds, speak does nothing and canSpeak returns
 * false. The companion holds the HTML helpers that the instance methods forward to.
 */
package app.speech

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.torvelio.app.ui.widget.richeditor.extractText
import com.torvelio.app.ui.widget.richeditor.parseHtml
import java.util.Locale

class TtsManager(context: Context?) : TextToSpeech.OnInitListener {

    companion object {
        /**
         * Returns true for blank input, or when the parsed rich text has non-blank extracted text;
         * markup holding no text gives false.
         */
        fun isTextOrBlankHtml(htmlContent: String): Boolean {
            if (htmlContent.isBlank()) return true
            val richText = parseHtml(htmlContent)
            val text = extractText(richText)
            return !text.isBlank()
        }

        /**
         * <br> becomes a newline before tags are stripped so that line breaks survive. Example:
         * "a<br/>b &amp; c" gives "a\nb & c".
         */
        fun htmlToPlainText(htmlContent: String): String {
            if (htmlContent.isBlank()) return ""
            var result = htmlContent
            result = result.replace(Regex("<br\\s*/?>"), "\n")
            result = result.replace(Regex("<[^>]+>"), "")
            // Entities are decoded after the tags are stripped, and &amp; goes last, so "&amp;lt;"
            // ends as the literal "&lt;" rather than "<".
            result = result.replace(Regex("&nbsp;"), " ")
            result = result.replace(Regex("&lt;"), "<")
            result = result.replace(Regex("&gt;"), ">")
            result = result.replace(Regex("&quot;"), "\"")
            result = result.replace(Regex("&amp;"), "&")
            return result.trim()
        }
    }

    private var tts: TextToSpeech? = null
    private var ready = false
    /**
     * currentLocale is the language last applied to the engine; defaultLocale is the one onInit
     * chose, and speak uses it when detectLocale finds no script.
     */
    private var currentLocale: Locale? = null
    private var defaultLocale: Locale? = null
    private var onDoneCallback: (() -> Unit)? = null
    private var onErrorCallback: (() -> Unit)? = null
    private var onReadyCallback: (() -> Unit)? = null
    private val utteranceIds = LinkedHashSet<Int>()

    init {
        // With a null context no engine is built, so ready stays false and isSpeaking reports
        // false.
        context?.let { ctx ->
            initEngine(ctx.applicationContext)
        }
    }

    fun isTextOrBlankContent(htmlContent: String): Boolean = isTextOrBlankHtml(htmlContent)

    fun toPlainText(htmlContent: String): String = htmlToPlainText(htmlContent)

    private fun initEngine(context: Context) {
        // On API 26 and above, a short-lived engine is made only to read the installed engines.
        // The real engine binds to the first of them, or to the system default when the list is
        // null or empty, or on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val probeTts = TextToSpeech(context, null)
            val engines = probeTts.engines
            probeTts.shutdown()
            if (engines != null && engines.isNotEmpty()) {
                val engineName = engines[0].name
                tts = TextToSpeech(context, this, engineName)
                return
            }
        }
        tts = TextToSpeech(context, this)
    }

    val isSpeaking: Boolean
        get() = tts?.isSpeaking == true

    fun setOnDoneListener(listener: (() -> Unit)?) {
        onDoneCallback = listener
    }

    fun setOnErrorListener(listener: (() -> Unit)?) {
        onErrorCallback = listener
    }

    /** Called once the engine is ready (onInit succeeded). */
    fun setOnReadyListener(listener: (() -> Unit)?) {
        onReadyCallback = listener
    }

    /** The engine is ready and the HTML holds text to read (not only media). */
    fun canSpeak(htmlContent: String): Boolean = ready && extractText(parseHtml(htmlContent)).isNotBlank()

    /**
     * Records the id and returns true only the first time it is seen; a repeated id returns false.
     */
    fun addUtteranceId(id: Int): Boolean {
        if (utteranceIds.contains(id)) return false
        utteranceIds.add(id)
        return true
    }

    /**
     * The engine is built only from init, so after this call the instance stays unable to speak.
     */
    fun shutdown() {
        tts?.stop()
        tts?.shutdown()
        tts = null
        ready = false
        currentLocale = null
        defaultLocale = null
    }

    /**
     * Tries Simplified Chinese, then the device default, then English, and takes the first that
     * setLanguage reports as neither missing data nor unsupported. English is set without a check.
     * A failed status changes nothing.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val zhLocale = Locale.SIMPLIFIED_CHINESE
            val result = tts?.setLanguage(zhLocale)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                val defaultResult = tts?.setLanguage(Locale.getDefault())
                if (defaultResult == TextToSpeech.LANG_MISSING_DATA || defaultResult == TextToSpeech.LANG_NOT_SUPPORTED) {
                    tts?.setLanguage(Locale.ENGLISH)
                    currentLocale = Locale.ENGLISH
                    defaultLocale = Locale.ENGLISH
                } else {
                    currentLocale = Locale.getDefault()
                    defaultLocale = Locale.getDefault()
                }
            } else {
                currentLocale = zhLocale
                defaultLocale = zhLocale
            }
            ready = true
            onReadyCallback?.invoke()
            // The listener reads the callback fields on each event, so the done and error setters
            // take effect whether they are called before or after initialisation.
            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {}
                override fun onDone(utteranceId: String?) { onDoneCallback?.invoke() }
                override fun onError(utteranceId: String?) { onErrorCallback?.invoke() }
            })
        }
    }

    /**
     * Counts characters by Unicode block, and Japanese or Korean wins only with a strict majority
     * over both other scripts. Example: "すし寿司" gives kana 2 and cjk 2, so there is no winner, and
     * cjk > 0 returns CHINESE.
     */
    fun detectLocale(text: String): Locale? {
        var cjk = 0
        var hiragana = 0
        var katakana = 0
        var hangul = 0
        for (ch in text) {
            val block = Character.UnicodeBlock.of(ch)
            when {
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS -> cjk++
                block == Character.UnicodeBlock.HIRAGANA -> hiragana++
                block == Character.UnicodeBlock.KATAKANA
                        || block == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS -> katakana++
                block == Character.UnicodeBlock.HANGUL_SYLLABLES
                        || block == Character.UnicodeBlock.HANGUL_JAMO
                        || block == Character.UnicodeBlock.HANGUL_COMPATIBILITY_JAMO -> hangul++
            }
        }
        val kana = hiragana + katakana
        return when {
            kana > cjk && kana > hangul -> Locale.JAPANESE
            hangul > cjk && hangul > kana -> Locale.KOREAN
            cjk > 0 -> Locale.CHINESE
            else -> null
        }
    }

    fun speak(text: String) {
        if (!ready || text.isBlank()) return
        val detected = detectLocale(text)
        val targetLocale = detected ?: defaultLocale
        // If the engine rejects the new language, currentLocale is applied again and kept, so the
        // text is read in the previous language.
        if (targetLocale != null && targetLocale != currentLocale) {
            val result = tts?.setLanguage(targetLocale)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                tts?.setLanguage(currentLocale)
            } else {
                currentLocale = targetLocale
            }
        }
        // QUEUE_FLUSH cuts off any speech already queued, and every call reuses one utterance id.
        val result = tts?.speak(
            text,
            TextToSpeech.QUEUE_FLUSH,
            null,
            "tts_utterance"
        )
        // Only an immediate ERROR result reaches the error callback here; later failures come
        // through the progress listener.
        if (result == TextToSpeech.ERROR) {
            onErrorCallback?.invoke()
        }
    }

    fun stop() {
        tts?.stop()
    }
}
