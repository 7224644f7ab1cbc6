package com.torvelio.app.data.resp

import kotlinx.serialization.Serializable

/** The user's invite code, how many users bound it, the points it earned and the code the user bound. */
@Serializable
data class InviteInfo(
    val invite_code: String? = null,
    val invite_count: String? = null,
    val invite_point: String? = null,
    val bind_code: String? = null
)
