/*
 * Immutable user profile snapshot that UserStore publishes; string fields are nullable.
 */
package app.account

data class UserInfo(
    val nickname: String?,
    val avatar: String?,
    val email: String?,
    val joinedAt: String?,
    val remainPoint: String?,
    val isLogin: Boolean,
    val isVip: Boolean,
    val background: String?,
    val uid: String?
)
