package com.torvelio.app.data.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "offline_practice_record"
)
/**
 * A cid of 0 marks an unsaved record. The insert replaces it with a generated key.
 */
data class OfflinePracticeRecordEntity(
    @PrimaryKey(autoGenerate = true) val cid: Int,
    val userUid: String,
    val cardId: Int,
    val grade: Int,
    val seconds: Long,
    val createdAt: Long
)
