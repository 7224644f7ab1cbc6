/*
 * Keeps the RoomDatabase it was built with and prepares an insert adapter for download_record. Its
 * SQL uses INSERT OR REPLACE, so a row that clashes on cid or on the unique (userUid, cardId)
 * index replaces the old one. nullif(?, 0) turns a cid of 0 into NULL, so SQLite assigns the next
 * AUTOINCREMENT key.
 */
package com.torvelio.app.data.dao

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class DownloadRecordDaoImpl(
  __db: RoomDatabase,
) : DaoContract {
  private val __db: RoomDatabase

  private val __insertionAdapterOfDownloadRecordEntity: androidx.room.EntityInsertAdapter<DaoHelper>
    init {
      this.__db = __db
      this.__insertionAdapterOfDownloadRecordEntity = object : androidx.room.EntityInsertAdapter<DaoHelper>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `download_record` (`cid`,`userUid`,`cardId`,`status`,`localPath`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: DaoHelper) {
          throw NullPointerException()
        }
      }
    }

  public companion object {
    public fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
  }
}
