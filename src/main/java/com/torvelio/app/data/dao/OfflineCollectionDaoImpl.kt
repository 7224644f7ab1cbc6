/*
 * Implements StudyCardDao over the offline_collection table. Writes go through an insert adapter
 * built once in init, which upserts a whole OfflineCollectionEntity, or through single-statement
 * UPDATE and DELETE calls keyed by collectionId. Reads map rows back into entities by looking up
 * columns by name. Every method runs its statement inside androidx.room.util.performSuspending on
 * the shared RoomDatabase: read-only and without a transaction for queries, in a write transaction
 * for changes. Each prepared statement is closed before the call returns.
 */
package com.torvelio.app.data.dao

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class OfflineCollectionDaoImpl(
  __db: RoomDatabase,
) : StudyCardDao {
  /**
   * The shared database handle. Every method passes it to performSuspending, which supplies the
   * connection used for that one call.
   */
  private val __db: RoomDatabase

  /**
   * Reused by insert. INSERT OR REPLACE means inserting an existing collectionId deletes the old
   * row and writes the new one, overwriting every column, including downloadStatus and
   * localDownloadedAt.
   */
  private val __insertionAdapterOfOfflineCollectionEntity: androidx.room.EntityInsertAdapter<OfflineCollectionEntity>
    init {
      this.__db = __db
      this.__insertionAdapterOfOfflineCollectionEntity =
          object : androidx.room.EntityInsertAdapter<OfflineCollectionEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `offline_collection` (`collectionId`,`name`,`uid`,`type`,`opNum`,`shareUrl`,`remoteUpdatedAt`,`localDownloadedAt`,`cardIdsCsv`,`downloadStatus`,`todayCardsCsv`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: OfflineCollectionEntity) {
          // Parameter indices 1 to 11 follow the column list in createQuery. Reordering one side
          // without the other would write values into the wrong columns.
          statement.bindText(1, entity.collectionId)
          statement.bindText(2, entity.name)
          statement.bindText(3, entity.uid)
          statement.bindText(4, entity.type)
          statement.bindText(5, entity.opNum)
          statement.bindText(6, entity.shareUrl)
          statement.bindText(7, entity.remoteUpdatedAt)
          val _tmpLocalDownloadedAt: Long? = entity.localDownloadedAt
          // localDownloadedAt and todayCardsCsv are the two nullable columns. Null is bound as SQL
          // NULL because bindLong and bindText take only non-null values.
          if (_tmpLocalDownloadedAt == null) {
            statement.bindNull(8)
          } else {
            statement.bindLong(8, _tmpLocalDownloadedAt)
          }
          statement.bindText(9, entity.cardIdsCsv)
          statement.bindText(10, entity.downloadStatus)
          val _tmpTodayCardsCsv: String? = entity.todayCardsCsv
          if (_tmpTodayCardsCsv == null) {
            statement.bindNull(11)
          } else {
            statement.bindText(11, _tmpTodayCardsCsv)
          }
        }
      }
    }

  /**
   * Write mode inside a transaction. The whole upsert either completes or is rolled back.
   */
  public override suspend fun insert(collection: OfflineCollectionEntity): Unit = androidx.room.util.performSuspending(__db, false, true)
      { _connection ->
    __insertionAdapterOfOfflineCollectionEntity.insert(_connection, collection)
    return@performSuspending
  }

  /**
   * Read-only, with no transaction. Since collectionId is the primary key, LIMIT 1 changes nothing
   * but the result shape: at most one row, and null when nothing matches.
   */
  public override suspend fun findByCollectionId(collectionId: String): OfflineCollectionEntity? = androidx.room.util.performSuspending(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT * FROM offline_collection WHERE collectionId = ? LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, collectionId)
      // Columns are resolved by name from SELECT *, so the physical column order does not matter.
      // A column missing from the table throws here instead of producing a bad index.
      val _columnIndexOfCollectionId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
          "collectionId")
      val _columnIndexOfName: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfUid: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "uid")
      val _columnIndexOfType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfOpNum: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "opNum")
      val _columnIndexOfShareUrl: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "shareUrl")
      val _columnIndexOfRemoteUpdatedAt: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
          "remoteUpdatedAt")
      val _columnIndexOfLocalDownloadedAt: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
          "localDownloadedAt")
      val _columnIndexOfCardIdsCsv: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "cardIdsCsv")
      val _columnIndexOfDownloadStatus: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
          "downloadStatus")
      val _columnIndexOfTodayCardsCsv: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
          "todayCardsCsv")
      // step() returns true only when a row is available. In that case the row is read; otherwise
      // _result is null.
      val _result: OfflineCollectionEntity?
      if (_stmt.step()) {
        val _tmpCollectionId: String
        _tmpCollectionId = _stmt.getText(_columnIndexOfCollectionId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpUid: String
        _tmpUid = _stmt.getText(_columnIndexOfUid)
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpOpNum: String
        _tmpOpNum = _stmt.getText(_columnIndexOfOpNum)
        val _tmpShareUrl: String
        _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
        val _tmpRemoteUpdatedAt: String
        _tmpRemoteUpdatedAt = _stmt.getText(_columnIndexOfRemoteUpdatedAt)
        // isNull is checked first because getLong on a NULL column yields 0, which would be
        // indistinguishable from a real timestamp of 0.
        val _tmpLocalDownloadedAt: Long?
        if (_stmt.isNull(_columnIndexOfLocalDownloadedAt)) {
          _tmpLocalDownloadedAt = null
        } else {
          _tmpLocalDownloadedAt = _stmt.getLong(_columnIndexOfLocalDownloadedAt)
        }
        val _tmpCardIdsCsv: String
        _tmpCardIdsCsv = _stmt.getText(_columnIndexOfCardIdsCsv)
        val _tmpDownloadStatus: String
        _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
        val _tmpTodayCardsCsv: String?
        if (_stmt.isNull(_columnIndexOfTodayCardsCsv)) {
          _tmpTodayCardsCsv = null
        } else {
          _tmpTodayCardsCsv = _stmt.getText(_columnIndexOfTodayCardsCsv)
        }
        // Arguments are positional in column-list order, so this relies on
        // OfflineCollectionEntity's constructor declaring its parameters in that same order.
        _result = OfflineCollectionEntity(_tmpCollectionId,_tmpName,_tmpUid,_tmpType,_tmpOpNum,_tmpShareUrl,_tmpRemoteUpdatedAt,_tmpLocalDownloadedAt,_tmpCardIdsCsv,_tmpDownloadStatus,_tmpTodayCardsCsv)
      } else {
        _result = null
      }
      return@performSuspending _result
    } finally {
      // Closing in finally releases the statement even when reading a column throws.
      _stmt.close()
    }
  }

  public override suspend fun getDownloadedCollections(): List<OfflineCollectionEntity> {
    // Matches only a downloadStatus exactly equal to 'downloaded', since SQLite compares text
    // case-sensitively by default. Rows come newest localDownloadedAt first, and SQLite treats
    // NULL as lowest, so rows without a time come last. Equal times fall back to name. Example:
    // (2000,"b"), (1000,"c"), (2000,"a"), (null,"a") return as (2000,"a"), (2000,"b"), (1000,"c"),
    // (null,"a").
    val _sql: String = "SELECT * FROM offline_collection WHERE downloadStatus = 'downloaded' ORDER BY localDownloadedAt DESC, name ASC"
    return androidx.room.util.performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCollectionId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "collectionId")
        val _columnIndexOfName: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfUid: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "uid")
        val _columnIndexOfType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOpNum: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "opNum")
        val _columnIndexOfShareUrl: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "shareUrl")
        val _columnIndexOfRemoteUpdatedAt: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "remoteUpdatedAt")
        val _columnIndexOfLocalDownloadedAt: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "localDownloadedAt")
        val _columnIndexOfCardIdsCsv: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "cardIdsCsv")
        val _columnIndexOfDownloadStatus: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "downloadStatus")
        val _columnIndexOfTodayCardsCsv: Int = androidx.room.util.getColumnIndexOrThrow(_stmt,
            "todayCardsCsv")
        // With no matching rows the result is an empty list, not null.
        val _result: MutableList<OfflineCollectionEntity> = ArrayList<OfflineCollectionEntity>()
        while (_stmt.step()) {
          val _item: OfflineCollectionEntity
          val _tmpCollectionId: String
          _tmpCollectionId = _stmt.getText(_columnIndexOfCollectionId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpUid: String
          _tmpUid = _stmt.getText(_columnIndexOfUid)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpOpNum: String
          _tmpOpNum = _stmt.getText(_columnIndexOfOpNum)
          val _tmpShareUrl: String
          _tmpShareUrl = _stmt.getText(_columnIndexOfShareUrl)
          val _tmpRemoteUpdatedAt: String
          _tmpRemoteUpdatedAt = _stmt.getText(_columnIndexOfRemoteUpdatedAt)
          val _tmpLocalDownloadedAt: Long?
          if (_stmt.isNull(_columnIndexOfLocalDownloadedAt)) {
            _tmpLocalDownloadedAt = null
          } else {
            _tmpLocalDownloadedAt = _stmt.getLong(_columnIndexOfLocalDownloadedAt)
          }
          val _tmpCardIdsCsv: String
          _tmpCardIdsCsv = _stmt.getText(_columnIndexOfCardIdsCsv)
          val _tmpDownloadStatus: String
          _tmpDownloadStatus = _stmt.getText(_columnIndexOfDownloadStatus)
          val _tmpTodayCardsCsv: String?
          if (_stmt.isNull(_columnIndexOfTodayCardsCsv)) {
            _tmpTodayCardsCsv = null
          } else {
            _tmpTodayCardsCsv = _stmt.getText(_columnIndexOfTodayCardsCsv)
          }
          _item =
              OfflineCollectionEntity(_tmpCollectionId,_tmpName,_tmpUid,_tmpType,_tmpOpNum,_tmpShareUrl,_tmpRemoteUpdatedAt,_tmpLocalDownloadedAt,_tmpCardIdsCsv,_tmpDownloadStatus,_tmpTodayCardsCsv)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateDownloadStatus(
    collectionId: String,
    status: String,
    downloadedAt: Long?,
  ): Unit {
    // Status and timestamp are written together in one statement, and passing null clears
    // localDownloadedAt. A row set to 'downloaded' with a null time then sorts after every
    // timestamped row in getDownloadedCollections.
    val _sql: String = "UPDATE offline_collection SET downloadStatus = ?, localDownloadedAt = ? WHERE collectionId = ?"
    return androidx.room.util.performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, status)
        _argIndex = 2
        if (downloadedAt == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, downloadedAt)
        }
        _argIndex = 3
        _stmt.bindText(_argIndex, collectionId)
        // Runs the UPDATE once. An unknown collectionId changes no rows and raises no error, and
        // the affected row count is not returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Changes only the name in place; unlike insert, all other columns keep their values.
   */
  public override suspend fun updateName(collectionId: String, name: String): Unit {
    val _sql: String = "UPDATE offline_collection SET name = ? WHERE collectionId = ?"
    return androidx.room.util.performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        _argIndex = 2
        _stmt.bindText(_argIndex, collectionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same pattern as updateName, for remoteUpdatedAt, which is stored as text.
   */
  public override suspend fun updateRemoteUpdatedAt(collectionId: String, remoteUpdatedAt: String):
      Unit {
    val _sql: String = "UPDATE offline_collection SET remoteUpdatedAt = ? WHERE collectionId = ?"
    return androidx.room.util.performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, remoteUpdatedAt)
        _argIndex = 2
        _stmt.bindText(_argIndex, collectionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByCollectionId(collectionId: String): Unit {
    // Removes only the offline_collection row. This statement does not touch offline_card rows
    // that carry the same collectionId.
    val _sql: String = "DELETE FROM offline_collection WHERE collectionId = ?"
    return androidx.room.util.performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, collectionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll(): Unit {
    // Deletes every row, whatever its uid.
    val _sql: String = "DELETE FROM offline_collection"
    return androidx.room.util.performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps directly to String or Long.
     */
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
