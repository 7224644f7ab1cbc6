package com.torvelio.app.data.dao

/** The offline_pending_result table (OfflinePendingResultDaoImpl); FlashCardDao.java is its compiled form. */
interface FlashCardDao {
    suspend fun insert(result: OfflinePendingResultEntity)

    suspend fun deleteAll()
}

typealias OfflinePendingResultDao = FlashCardDao

typealias DownloadedCollectionDao = EntityContract
