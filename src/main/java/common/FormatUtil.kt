package common

import java.util.Locale

object FormatUtil {
    /** Milliseconds as minutes and seconds, "mm:ss"; minutes go past 59 rather than into hours. */
    fun formatTimeMS(ms: Long): String {
        val seconds = ms.coerceAtLeast(0) / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
