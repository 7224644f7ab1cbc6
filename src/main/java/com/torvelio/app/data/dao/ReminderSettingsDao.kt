package com.torvelio.app.data.dao

/**
 * The collection table's last-page records (CollectionDaoImpl); ReminderSettingsDao.java is its
 * compiled form. getLastIndex reads the stored lastIndex (0 when none).
 */
interface ReminderSettingsDao {
    suspend fun upsertCollection(entity: CollectionEntity): Long

    suspend fun getLastIndex(userUid: String, collectionId: String): Int
}

typealias CollectionDao = ReminderSettingsDao
