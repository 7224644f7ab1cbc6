/*
 * Implements the collection DAO by hand on Room's connection API. upsertCollection binds an entity
 * into an insert-or-replace statement and returns its row id, and getLastIndex reads the saved
 * index for one user and collection. Both go through performSuspending on the shared database: the
 * write runs on a writable connection inside a transaction, and the read runs on a read-only
 * connection outside one.
 */
package com.torvelio.app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class CollectionDaoImpl(private val db: RoomDatabase) : CollectionDao {

    // ===============================
    // INSERT ADAPTER
    // ===============================
    private val insertionAdapter =
        object : EntityInsertAdapter<CollectionEntity>() {

            override fun createQuery(): String {
                // nullif(?, 0) turns a cid of 0 into NULL, so SQLite assigns a new key. A nonzero
                // cid makes OR REPLACE overwrite that row: cid 0 gives a new row, while cid 5
                // replaces row 5.
                return "INSERT OR REPLACE INTO `collection` (`cid`,`userUid`,`collectionId`,`lastIndex`) VALUES (nullif(?, 0),?,?,?)"
            }

            override fun bind(
                statement: SQLiteStatement,
                entity: CollectionEntity
            ) {
                // Bind positions 1 to 4 follow the column order in createQuery, so changing one
                // means changing the other.
                statement.bindLong(
                    1,
                    entity.cid.toLong()
                )

                statement.bindText(
                    2,
                    entity.userUid
                )

                statement.bindText(
                    3,
                    entity.collectionId
                )

                statement.bindLong(
                    4,
                    entity.lastIndex.toLong()
                )
            }
        }

    override suspend fun upsertCollection(
        entity: CollectionEntity
    ): Long {

        // The flags false and true ask for a writable connection inside a transaction. The result
        // is the row id of the inserted or replaced row.
        return performSuspending(

            db,
            false,
            true

        ) { _connection ->

            insertionAdapter.insertAndReturnId(
                _connection,
                entity
            )
        }
    }

    override suspend fun getLastIndex(
        userUid: String,
        collectionId: String
    ): Int {

        val _sql = "SELECT lastIndex FROM collection WHERE userUid = ? AND collectionId = ?"

        return performSuspending(

            db,
            true,
            false

        ) { _connection ->

            val _stmt = _connection.prepare(_sql)

            try {

                val _argIndex = 1

                _stmt.bindText(
                    _argIndex,
                    userUid
                )

                _stmt.bindText(
                    _argIndex + 1,
                    collectionId
                )

                // Only the first matching row is read. With no match the result is 0, so a missing
                // entry looks the same as a stored index of 0.
                if (_stmt.step()) {

                    _stmt.getLong(0).toInt()

                } else {

                    0
                }

            } finally {

                // Closes the statement even when binding or stepping throws.
                _stmt.close()
            }
        }
    }

    companion object {

        /**
         * Returns an empty list because the entity's columns are all Int or String.
         */
        fun getRequiredConverters():

                List<KClass<*>> =

            emptyList()
    }
}
