/*
 * Implements the recently-studied DAO with hand-written SQL over Room's connection helpers. Every
 * write goes through the private update helper, which binds each argument as text.
 * insertAndMaintainLimit runs the interface's own body inside one transaction, so its writes
 * commit or roll back together. listRecent maps rows newest first, by descending cid.
 */
package com.torvelio.app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import kotlin.reflect.KClass

/** RecentlyStudiedDao on the recently_studied table, in the form of the other *DaoImpl classes. */
class RecentlyStudiedDao_Impl(private val __db: RoomDatabase) : RecentlyStudiedDao {

    override suspend fun insertRecent(uid: String, collectionId: String, collectionData: String) = update(
        "INSERT OR REPLACE INTO recently_studied (userUid, collectionId, collectionData) VALUES (?, ?, ?)", uid, collectionId, collectionData
    )

    /**
     * Keeps each user's rows with the highest MAX_ITEMS cids and deletes the rest: with MAX_ITEMS
     * + 2 rows, the two lowest cids go. uid is bound twice, once for the outer filter and once for
     * the subquery.
     */
    override suspend fun trimToLimit(uid: String) = update(
        "DELETE FROM recently_studied WHERE userUid = ? AND cid NOT IN (SELECT cid FROM recently_studied WHERE userUid = ? ORDER BY cid DESC LIMIT ${RecentlyStudiedEntity.MAX_ITEMS})", uid, uid
    )

    override suspend fun insertAndMaintainLimit(uid: String, collectionId: String, collectionData: String) =
        performInTransactionSuspending(__db) { super.insertAndMaintainLimit(uid, collectionId, collectionData) }

    override suspend fun deleteRecent(collectionId: String) =
        update("DELETE FROM recently_studied WHERE collectionId = ?", collectionId)

    /**
     * Opened read-only and outside a transaction.
     */
    override suspend fun listRecent(uid: String): List<RecentlyStudiedEntity> =
        performSuspending(__db, true, false) { _connection ->
            _connection.prepare("SELECT * FROM recently_studied WHERE userUid = ? ORDER BY cid DESC").use { _stmt ->
                _stmt.bindText(1, uid)
                val cid = getColumnIndexOrThrow(_stmt, "cid")
                val userUid = getColumnIndexOrThrow(_stmt, "userUid")
                val collectionId = getColumnIndexOrThrow(_stmt, "collectionId")
                val collectionData = getColumnIndexOrThrow(_stmt, "collectionData")
                val _result = mutableListOf<RecentlyStudiedEntity>()
                while (_stmt.step()) {
                    // cid is read as a Long and narrowed to Int for the entity.
                    _result.add(RecentlyStudiedEntity(_stmt.getLong(cid).toInt(), _stmt.getText(userUid), _stmt.getText(collectionId), _stmt.getText(collectionData)))
                }
                _result
            }
        }

    /**
     * Opened writable and inside a transaction. Arguments bind from position 1, as SQLite counts,
     * and one step runs the statement.
     */
    private suspend fun update(sql: String, vararg args: String) = performSuspending(__db, false, true) { _connection ->
        _connection.prepare(sql).use { _stmt ->
            args.forEachIndexed { i, a -> _stmt.bindText(i + 1, a) }
            _stmt.step()
        }
        Unit
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
