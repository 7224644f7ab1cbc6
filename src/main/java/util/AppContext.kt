package util

import android.content.Context

/**
 * The one application-context holder. The application sets it in onCreate (set); the names
 * appcontext.appContext, appcontext.AppContextHolder, common.getAppContext and core.App.context read it.
 */
object AppContext {
    private lateinit var context: Context

    fun set(app: Context) {
        context = app.applicationContext ?: app
    }

    fun get(): Context = context
}
