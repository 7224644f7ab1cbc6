/*
 * Models a login response as data that can be serialized and passed between Android components as
 * a Parcelable: a token plus an optional user, whose optional plans can become a display Plan.
 * Every field is nullable and defaults to null, so a missing key decodes to null rather than
 * failing.
 */
package com.torvelio.app.data.resp

import android.os.Parcelable
import com.torvelio.app.R
import com.blankj.utilcode.util.StringUtils
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import util.formatDate

@Serializable
@Parcelize
data class LoginResp(val token: String? = null, val user: User? = null) : Parcelable {
    /**
     * Flags such as is_vip and is_new_user are kept as strings, not booleans, so callers must
     * compare text.
     */
    @Serializable
    @Parcelize
    data class User(
        val avatar: String? = null,
        val email: String? = null,
        val is_new_user: String? = null,
        val nickname: String? = null,
        val platform: String? = null,
        val sex: String? = null,
        val uid: String? = null,
        val created_at: String? = null,
        val is_vip: String? = null,
        val background: String? = null,
        val plans: Plans? = null,
    ) : Parcelable

    @Serializable
    @Parcelize
    data class Plans(
        val type: String? = null,
        val vip_end: String? = null,
    ) : Parcelable {
        // Maps the subscription type to a displayable plan; unknown types yield null.
        fun transformData(): Plan? {
            // The end date is formatted into the vip_end string resource before the type is
            // checked, so this runs even when no plan matches.
            val vipEnd = StringUtils.getString(R.string.vip_end, vip_end.formatDate(false, "."))
            val month = PlanType.Month
            if (type == month.type) {
                // Both branches share the same four benefits; only the name and price come from
                // the matched PlanType.
                return Plan(
                    month.nameId,
                    month.price,
                    vipEnd,
                    listOf(R.string.benefit1, R.string.benefit2, R.string.benefit3, R.string.benefit4)
                )
            }
            val year = PlanType.YEAR
            if (type == year.type) {
                return Plan(
                    year.nameId,
                    year.price,
                    vipEnd,
                    listOf(R.string.benefit1, R.string.benefit2, R.string.benefit3, R.string.benefit4)
                )
            }

            return null
        }
    }
}
