/*
 * Holds login state in GlobalApplication's static token and user, and counts a session as logged
 * in only when both are set. Each setter also refreshes UserStore or releases application
 * resources. Logout chains these setters, then reopens the login screen.
 */
package app.account

import appcontext.AppContextHolder
import com.torvelio.app.GlobalApplication
import com.torvelio.app.data.resp.LoginResp
import com.torvelio.app.ui.login.LoginActivity
import com.blankj.utilcode.util.ActivityUtils

object AuthUtils {

    fun logout() {
        setToken(null)
        setUser(null)
        UserStore.updatePoint("")
        // 清除数据
        (AppContextHolder.getContext() as GlobalApplication).purgeLocalData()
        ActivityUtils.finishAllActivities()
        ActivityUtils.startActivity(LoginActivity::class.java)
    }

    fun isLoggedIn(): Boolean {
        return GlobalApplication.user != null && GlobalApplication.token != null
    }

    fun setUser(user: LoginResp.User?) {
        GlobalApplication.user = user
        UserStore.refreshUserInfo()
    }

    fun setToken(token: String?) {
        GlobalApplication.token = token
        // A non-null token releases caches and a null one releases sessions, which is the branch
        // logout takes.
        if (token != null) {
            (AppContextHolder.getContext() as GlobalApplication).releaseCaches()
        } else {
            (AppContextHolder.getContext() as GlobalApplication).releaseSessions()
        }
    }
}
