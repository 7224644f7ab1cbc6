/*
 * Immutable user-profile snapshot whose defaults are empty strings, false flags and a null
 * background, so a no-argument instance has isLogin false. toString prints all nine fields.
 */
package app.account

data class State4UserInfo(
    val nickname: String = "",
    val avatar: String = "",
    val email: String = "",
    val joinedAt: String = "",
    val remainPoint: String = "",
    val isLogin: Boolean = false,
    val iAmVip: Boolean = false,
    val background: String? = null,
    val uid: String = ""
) {
    override fun toString() = "State4UserInfo(nickname=$nickname, avatar=$avatar, email=$email, joinedAt=$joinedAt, remainPoint=$remainPoint, isLogin=$isLogin, iAmVip=$iAmVip, background=$background, uid=$uid)"
}
