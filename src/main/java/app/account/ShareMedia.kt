/*
 * Share payload types, each fixing its own MIME type.
 */
package app.account

sealed class ShareMedia(val mimeType: String) {
    data class Text(val text: String) : ShareMedia("text/plain")
}
