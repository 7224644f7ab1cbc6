/*
 * Holds one collection's offline state, keyed by collectionId. Card ids are kept as CSV strings,
 * and the defaults describe a collection that has not been downloaded.
 */
package com.torvelio.app.data.dao

import androidx.room.PrimaryKey

data class OfflineCollectionEntity(
    @PrimaryKey val collectionId: String,
    val name: String = "",
    val uid: String = "",
    val type: String = "",
    val opNum: String = "0",
    val shareUrl: String = "",
    val remoteUpdatedAt: String = "",
    val localDownloadedAt: Long? = null,
    val cardIdsCsv: String = "",
    val downloadStatus: String = "notDownloaded",
    val todayCardsCsv: String? = null
)
