package com.torvelio.app.data.resp

/**
 * Matches typeName exactly, so case matters; null or unrecognised names return null. A new
 * PointChangeType gets no mapping until a branch is added here.
 */
fun transformSource(type: String?): PointChangeType? {
    return when (type) {
        PointChangeType.Register.typeName -> PointChangeType.Register
        PointChangeType.Flashcard.typeName -> PointChangeType.Flashcard
        PointChangeType.Questions.typeName -> PointChangeType.Questions
        PointChangeType.System.typeName -> PointChangeType.System
        PointChangeType.UserBuy.typeName -> PointChangeType.UserBuy
        PointChangeType.Rollback.typeName -> PointChangeType.Rollback
        PointChangeType.Expired.typeName -> PointChangeType.Expired
        PointChangeType.Invite.typeName -> PointChangeType.Invite
        PointChangeType.ExchangeIcon.typeName -> PointChangeType.ExchangeIcon
        PointChangeType.ExchangePlus.typeName -> PointChangeType.ExchangePlus
        PointChangeType.Share.typeName -> PointChangeType.Share
        else -> null
    }
}
