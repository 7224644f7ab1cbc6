package com.torvelio.app.data.dao

/**
 * The offline_practice_record table (OfflinePracticeRecordDaoImpl); StudyStatsDao.java is its
 * compiled form: a user's records oldest first, their count, and the removal of one by cid.
 */
interface StudyStatsDao {
    suspend fun getRecordsByUser(userUid: String): List<OfflinePracticeRecordEntity>

    suspend fun countByUser(userUid: String): Int

    suspend fun deleteByCid(cid: Int)

    /** A study result waiting for sync (the Impl's insertion adapter). */
    suspend fun insert(record: OfflinePracticeRecordEntity)
}

typealias OfflinePracticeRecordDao = StudyStatsDao
