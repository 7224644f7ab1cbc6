package com.torvelio.app.data.dao

/**
 * The collection table's last-page records (CollectionDaoImpl); ReminderSettingsDao.java is its
 * compiled form. deleteReminderByKey reads the stored lastIndex (0 when none).
 */
interface ReminderSettingsDao {
    suspend fun upsertReminderSettings(entity: CollectionEntity): Long

    suspend fun deleteReminderByKey(userUid: String, collectionId: String): Int
}

typealias CollectionDao = ReminderSettingsDao
