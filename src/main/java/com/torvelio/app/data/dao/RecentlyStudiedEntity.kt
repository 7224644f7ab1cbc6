package com.torvelio.app.data.dao

/**
 * Carries no Room annotations, unlike CollectionEntity.
 */
data class RecentlyStudiedEntity(
    val cid:Int,
    val userUid:String,
    val collectionId:String,
    val collectionData:String,
)
