package com.torvelio.app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface RecentlyStudiedDao {
    /** 插入一条最近学习记录 */
    @Query("INSERT OR REPLACE INTO recently_studied (user_id, card_id, title) VALUES (:uid, :cardId, :title)")
    suspend fun insertRecent(uid: String, cardId: String, title: String)

    /** 清理某用户超限的旧记录，只保留最新的若干条 */
    @Query("DELETE FROM recently_studied WHERE user_id = :uid AND id NOT IN (SELECT id FROM recently_studied WHERE user_id = :uid ORDER BY last_studied_at DESC LIMIT ${RecentlyStudiedEntity.MAX_ITEMS})")
    suspend fun trimToLimit(uid: String)

    /** 插入并维护最大条数：先插入新记录，再清理超出上限的旧数据 */
    @Transaction
    suspend fun insertAndMaintainLimit(uid: String, cardId: String, title: String) {
        insertRecent(uid, cardId, title)
        // Only this user's rows beyond the newest MAX_ITEMS by last_studied_at are removed.
        trimToLimit(uid)
    }

    /** 删除某用户的所有最近学习记录 */
    @Query("DELETE FROM recently_studied WHERE user_id = :uid")
    suspend fun deleteRecent(uid: String)

    /** 查询最近学习记录数量 */
    @Query("SELECT COUNT(*) FROM recently_studied WHERE user_id = :uid")
    suspend fun countRecent(uid: String): Int
}
