package com.torvelio.app.data.dao

/**
 * Domain-level offline collection snapshot (no Room annotations).
 */
data class OfflineCollectionSnapshot(
    val collectionId: String,
    val name: String,
    val uid: String,
    val type: String,
    val opNum: String,
    val remoteUpdatedAt: String,
    val localDownloadedAt: Long?,
    val cardIds: List<String>,
    val downloadStatus: String,
    val todayCards: List<String>
)
