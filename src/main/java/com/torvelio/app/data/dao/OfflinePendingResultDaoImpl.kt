/*
 * Writes practice results that are waiting to sync into offline_pending_result, and can clear the
 * whole table. insert replaces any conflicting row. Both methods run through performSuspending as
 * writable transactions, so each call commits as one unit.
 */
package com.torvelio.app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class OfflinePendingResultDaoImpl(
    private val __db: RoomDatabase
) : OfflinePendingResultDao {
  private val __insertionAdapterOfOfflinePendingResultEntity: EntityInsertAdapter<OfflinePendingResultEntity> =
      object : EntityInsertAdapter<OfflinePendingResultEntity>() {
        // There is no nullif on localId, so the caller must supply the text key as it should be
        // stored.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `offline_pending_result` (`localId`,`cardId`,`collectionId`,`grade`,`seconds`,`synced`,`retryCount`,`lastError`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: OfflinePendingResultEntity) {
          statement.bindText(1, entity.localId)
          statement.bindText(2, entity.cardId)
          statement.bindText(3, entity.collectionId)
          statement.bindLong(4, entity.grade.toLong())
          statement.bindLong(5, entity.seconds.toLong())
          // bindBoolean stores synced as the integer 1 or 0.
          statement.bindBoolean(6, entity.synced)
          statement.bindLong(7, entity.retryCount.toLong())
          // lastError is nullable and needs an explicit bindNull, because bindText takes only a
          // non-null String.
          val _tmpLastError: String? = entity.lastError
          if (_tmpLastError == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpLastError)
          }
          statement.bindLong(9, entity.createdAt)
          statement.bindLong(10, entity.updatedAt)
        }
      }

  /**
   * The flags are isReadOnly = false and inTransaction = true, so the insert runs inside a write
   * transaction.
   */
  public override suspend fun insert(result: OfflinePendingResultEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfOfflinePendingResultEntity.insert(_connection, result)
  }

  /**
   * Removes every row, whether synced or not, because the statement has no WHERE clause.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM offline_pending_result"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        // Closing in finally releases the statement even when step throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
