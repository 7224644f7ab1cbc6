/*
 * Hands app-wide code a Context, fetched from AppContext on every access.
 */
package core

import android.content.Context
import util.AppContext

object App {
    val context: Context get() = AppContext.get()
}
