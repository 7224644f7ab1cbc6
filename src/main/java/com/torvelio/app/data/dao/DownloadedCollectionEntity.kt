package com.torvelio.app.data.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A collection the user downloaded; cid 0 lets SQLite assign the key. */
@Entity(tableName = "downloaded_collection")
data class DownloadedCollectionEntity(
    @PrimaryKey(autoGenerate = true) val cid: Int = 0,
    val userUid: String,
    val collectionId: String,
    val name: String,
    val type: String,
    val cardCount: Int,
    val downloadedAt: Long
)
