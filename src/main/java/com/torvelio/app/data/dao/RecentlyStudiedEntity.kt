package com.torvelio.app.data.dao

/**
 * Carries no Room annotations, unlike CollectionEntity.
 */
data class RecentlyStudiedEntity(
    val cid:Int,
    val userUid:String,
    val collectionId:String,
    val collectionData:String,
) {
    companion object {
        /** How many recent items a user keeps. */
        const val MAX_ITEMS = 10
    }
}
