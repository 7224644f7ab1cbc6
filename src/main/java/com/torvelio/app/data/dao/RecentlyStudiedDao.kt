/*
 * Keeps a per-user list of recently studied collections in recently_studied.
 * insertAndMaintainLimit writes a row and then trims that user's rows to MAX_ITEMS, listRecent
 * reads them newest first by cid, and deleteRecent removes a collection's rows for every user.
 */
package com.torvelio.app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface RecentlyStudiedDao {
    /** 插入一条最近学习记录 */
    @Query("INSERT OR REPLACE INTO recently_studied (userUid, collectionId, collectionData) VALUES (:uid, :collectionId, :collectionData)")
    suspend fun insertRecent(uid: String, collectionId: String, collectionData: String)

    /** 清理某用户超限的旧记录，只保留最新的若干条 */
    @Query("DELETE FROM recently_studied WHERE userUid = :uid AND cid NOT IN (SELECT cid FROM recently_studied WHERE userUid = :uid ORDER BY cid DESC LIMIT ${RecentlyStudiedEntity.MAX_ITEMS})")
    suspend fun trimToLimit(uid: String)

    /** 插入并维护最大条数：先插入新记录，再清理超出上限的旧数据 */
    @Transaction
    suspend fun insertAndMaintainLimit(uid: String, collectionId: String, collectionData: String) {
        // The insert must run before the trim so the new row counts among the kept ones;
        // @Transaction makes both steps commit or roll back together.
        insertRecent(uid, collectionId, collectionData)
        // Only this user's rows beyond the newest MAX_ITEMS (highest cid, the latest inserted) are removed.
        trimToLimit(uid)
    }

    /** 删除某题集的最近学习记录 */
    @Query("DELETE FROM recently_studied WHERE collectionId = :collectionId")
    suspend fun deleteRecent(collectionId: String)

    /** 查询某用户的最近学习记录，最新的在前 */
    @Query("SELECT * FROM recently_studied WHERE userUid = :uid ORDER BY cid DESC")
    suspend fun listRecent(uid: String): List<RecentlyStudiedEntity>
}
