/*
 * Both the object and the top-level function return AppContext.get().
 */
package appcontext

import android.content.Context
import util.AppContext

object AppContextHolder {
    fun getContext(): Context = AppContext.get()
}

fun appContext(): Context = AppContext.get()
