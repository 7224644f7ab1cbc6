/*
 * Closed set of point change kinds, each pairing a display string resource with a lowercase key
 * such as "user_buy".
 */
package com.torvelio.app.data.resp

import com.torvelio.app.R

/**
 * Each kind is a singleton object, so values compare by identity and a when over them can be
 * exhaustive without an else branch.
 */
sealed class PointChangeType(
    val typeId:Int,
    val typeName:String
) {
    object System: PointChangeType(R.string.point_change_type_system,"system")
    object Register: PointChangeType(R.string.point_change_type_register,"register")
    object Invite: PointChangeType(R.string.point_change_type_invite,"invite")
    object ExchangeIcon: PointChangeType(R.string.point_change_type_exchange_icon,"exchange_icon")
    object UserBuy: PointChangeType(R.string.point_change_type_user_buy,"user_buy")
    object Rollback: PointChangeType(R.string.point_change_type_rollback,"rollback")
    object Expired: PointChangeType(R.string.point_change_type_expired,"expired")
    object Questions: PointChangeType(R.string.point_change_type_questions,"questions")
    /**
     * Takes its label from the shared share string, not a point_change_type_ entry.
     */
    object Share: PointChangeType(R.string.share,"share")
    object Flashcard: PointChangeType(R.string.point_change_type_flashcard,"flashcard")
    object ExchangePlus: PointChangeType(R.string.point_change_type_exchange_plus,"exchange_plus")
}
