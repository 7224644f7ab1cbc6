package com.torvelio.app.data.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A study result kept until it is synced. */
@Entity(tableName = "offline_pending_result")
data class OfflinePendingResultEntity(
    @PrimaryKey val localId: String,
    val cardId: String,
    val collectionId: String,
    val grade: Int,
    val seconds: Int,
    val synced: Boolean = false,
    val retryCount: Int = 0,
    val lastError: String? = null,
    val createdAt: Long,
    val updatedAt: Long
)
