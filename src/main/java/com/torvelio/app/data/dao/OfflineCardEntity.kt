package com.torvelio.app.data.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 离线缓存卡片实体
 */
@Entity(tableName = "offline_card")
data class OfflineCardEntity(
    @PrimaryKey val cardId: String,
    val collectionId: String = "",
    val question: String = "",
    val answer: String = "",
    val learned: String = "0",     // "1" = 完全掌握
    val collected: String = "0",   // "1" = 已收藏
    val related: String? = null,
    val memoryTips: String? = null,
    val deepMechanism: String? = null,
    val knowledgeBridge: String? = null,
    val memoryTipsTitle: String? = null,
    val deepMechanismTitle: String? = null,
    val knowledgeBridgeTitle: String? = null,
    val imageUrlsCsv: String = "",
    val easyCount: Int = 0
)
