package com.torvelio.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Works on offline_card, keyed by cardId. learned and collected are text flags where "1" means
 * set. Writes target one cardId or one collectionId, except deleteAll, which clears the whole
 * table.
 */
@Dao
interface StudyProgressDao {

    // ── 离线缓存操作 ──

    /** 删除所有离线卡片 */
    @Query("DELETE FROM offline_card")
    suspend fun deleteAll()

    /** 根据 cardId 获取单张卡片 */
    @Query("SELECT * FROM offline_card WHERE cardId = :id LIMIT 1")
    suspend fun findByCardId(id: String): OfflineCardEntity?

    /** 批量插入卡片 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(item: List<OfflineCardEntity>)

    /** 根据 cardId 列表批量获取卡片 */
    @Query("SELECT * FROM offline_card WHERE cardId IN (:ids)")
    suspend fun findByCardIds(ids: List<String>): List<OfflineCardEntity>

    /** 更新卡片收藏状态 */
    @Query("UPDATE offline_card SET collected = :collected WHERE cardId = :id")
    suspend fun setCollected(id: String, collected: String)

    /** 更新卡片学习状态（简单计数） */
    @Query("UPDATE offline_card SET easyCount = :easyCount, learned = :learned WHERE cardId = :id")
    suspend fun updateLearnState(id: String, easyCount: Int, learned: String)

    /** 根据 collectionId 删除离线卡片 */
    @Query("DELETE FROM offline_card WHERE collectionId = :id")
    suspend fun deleteByCollectionId(id: String)
}
