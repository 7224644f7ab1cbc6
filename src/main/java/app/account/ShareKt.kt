/*
 * Starts an Android share for a ShareMedia item, either aimed at one app package or through the
 * system chooser, and shows a toast when nothing can handle it.
 */
package app.account

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.ui.unit.dp
import androidx.core.app.ShareCompat

val previewSize = 80.dp

fun shareMedia(activity: Activity, media: ShareMedia, title: String, packageName: String?= null) {
    val builder = ShareCompat.IntentBuilder(activity)
        .setType(media.mimeType)
        .setChooserTitle(title)

    when (media) {
        is ShareMedia.Text -> {
            builder.setText(media.text)
        }
    }

    // With a package, the plain intent goes straight to that app; without one, a chooser titled
    // with title is used.
    val intent = if (packageName != null) {
        builder.intent.apply {
            setPackage(packageName)
        }
    } else {
        builder.createChooserIntent()
    }
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    // Checking resolveActivity first keeps startActivity from being called when no handler exists.
    if (intent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(intent)
    } else {
        Toast.makeText(
            activity,
            if (packageName != null) "未检测到该应用" else "没有可用的分享应用",
            Toast.LENGTH_SHORT
        ).show()
    }
}
