/*
 * Stores practice records in offline_practice_record for each user. insert adds or replaces a
 * record. getRecordsByUser reads one user's records oldest first, countByUser counts them, and
 * deleteByCid removes one record by its key. Reads run on a read-only connection and writes run in
 * a transaction. Each call prepares its own statement and closes it in finally.
 */
package com.torvelio.app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class OfflinePracticeRecordDaoImpl(
    private val __db: RoomDatabase
) : OfflinePracticeRecordDao {
  private val __insertionAdapterOfOfflinePracticeRecordEntity: EntityInsertAdapter<OfflinePracticeRecordEntity> =
      object : EntityInsertAdapter<OfflinePracticeRecordEntity>() {
        // nullif(?, 0) turns a cid of 0 into NULL, so the autoGenerate key assigns the next rowid.
        // A nonzero cid that already exists replaces that row.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `offline_practice_record` (`cid`,`userUid`,`cardId`,`grade`,`seconds`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: OfflinePracticeRecordEntity) {
          // The Int fields are widened to Long, because SQLite integers bind as 64-bit values.
          statement.bindLong(1, entity.cid.toLong())
          statement.bindText(2, entity.userUid)
          statement.bindLong(3, entity.cardId.toLong())
          statement.bindLong(4, entity.grade.toLong())
          // seconds and createdAt are already Long, so they bind without conversion.
          statement.bindLong(5, entity.seconds)
          statement.bindLong(6, entity.createdAt)
        }
      }

  /**
   * Returns an empty list when the user has no rows. Records are ordered by createdAt ascending,
   * so the earliest comes first.
   */
  public override suspend fun getRecordsByUser(userUid: String): List<OfflinePracticeRecordEntity> {
    val _sql: String = "SELECT * FROM offline_practice_record WHERE userUid = ? ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, userUid)
        // Columns are found by name, so the column order of SELECT * does not matter here. A
        // missing column throws instead of reading the wrong field.
        val _columnIndexOfCid: Int = getColumnIndexOrThrow(_stmt, "cid")
        val _columnIndexOfUserUid: Int = getColumnIndexOrThrow(_stmt, "userUid")
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
        val _columnIndexOfGrade: Int = getColumnIndexOrThrow(_stmt, "grade")
        val _columnIndexOfSeconds: Int = getColumnIndexOrThrow(_stmt, "seconds")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<OfflinePracticeRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: OfflinePracticeRecordEntity
          val _tmpCid: Int
          // SQLite returns integers as Long, and they are narrowed here to the entity's Int
          // fields.
          _tmpCid = _stmt.getLong(_columnIndexOfCid).toInt()
          val _tmpUserUid: String
          _tmpUserUid = _stmt.getText(_columnIndexOfUserUid)
          val _tmpCardId: Int
          _tmpCardId = _stmt.getLong(_columnIndexOfCardId).toInt()
          val _tmpGrade: Int
          _tmpGrade = _stmt.getLong(_columnIndexOfGrade).toInt()
          val _tmpSeconds: Long
          _tmpSeconds = _stmt.getLong(_columnIndexOfSeconds)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // The arguments are positional, so their order must match the declaration order of
          // OfflinePracticeRecordEntity.
          _item = OfflinePracticeRecordEntity(_tmpCid,_tmpUserUid,_tmpCardId,_tmpGrade,_tmpSeconds,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(*) yields one row even when nothing matches. For example, a user with three records
   * returns 3, and an unknown user returns 0.
   */
  public override suspend fun countByUser(userUid: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM offline_practice_record WHERE userUid = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, userUid)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * If no row has this cid, the delete changes nothing and raises no error.
   */
  public override suspend fun deleteByCid(cid: Int): Unit {
    val _sql: String = "DELETE FROM offline_practice_record WHERE cid = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, cid.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a write transaction, and any row with the same cid is replaced.
   */
  public override suspend fun insert(record: OfflinePracticeRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertionAdapterOfOfflinePracticeRecordEntity.insert(_connection, record)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
