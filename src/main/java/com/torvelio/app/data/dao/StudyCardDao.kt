/*
 * Declares the offline-collection calls used by OfflineStore: lookup by collectionId, listing,
 * single-column updates and deletes.
 */
package com.torvelio.app.data.dao

/** The offline_collection table (OfflineCollectionDaoImpl); StudyCardDao.java is its compiled form. */
interface StudyCardDao {
    suspend fun insert(collection: OfflineCollectionEntity)

    suspend fun findByCollectionId(collectionId: String): OfflineCollectionEntity?

    suspend fun getDownloadedCollections(): List<OfflineCollectionEntity>

    /**
     * downloadedAt is nullable, so the status can change without a timestamp.
     */
    suspend fun updateDownloadStatus(collectionId: String, status: String, downloadedAt: Long?)

    suspend fun updateName(collectionId: String, name: String)

    suspend fun updateRemoteUpdatedAt(collectionId: String, remoteUpdatedAt: String)

    suspend fun deleteByCollectionId(collectionId: String)

    suspend fun deleteAll()
}
