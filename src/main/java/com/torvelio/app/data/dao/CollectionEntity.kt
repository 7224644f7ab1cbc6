package com.torvelio.app.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "collection"
)

/**
 * cid defaults to 0, which the insert adapter binds as NULL so SQLite generates the key.
 */
data class CollectionEntity(

    @PrimaryKey(
        autoGenerate = true
    )
    @ColumnInfo(
        name = "cid"
    )
    val cid: Int = 0,

    @ColumnInfo(
        name = "userUid"
    )
    val userUid: String,

    @ColumnInfo(
        name = "collectionId"
    )
    val collectionId: String,

    @ColumnInfo(
        name = "lastIndex"
    )
    val lastIndex: Int
)
