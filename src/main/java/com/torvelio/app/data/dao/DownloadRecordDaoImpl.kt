package com.torvelio.app.data.dao

import androidx.room.RoomDatabase
import app.sqlite.d_2

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class DownloadRecordDaoImpl(
  __db: RoomDatabase,
) : DaoContract {
  private val __db: RoomDatabase

  private val __insertionAdapterOfDownloadRecordEntity: androidx.room.e_2<DaoHelper>
    init {
      this.__db = __db
      this.__insertionAdapterOfDownloadRecordEntity = object : androidx.room.e_2<DaoHelper>() {
        // nullif(?, 0) turns a cid of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other cid replaces the row with that id.
        protected override fun b(): String =
            "INSERT OR REPLACE INTO `download_record` (`cid`,`userUid`,`cardId`,`status`,`localPath`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?)"

        protected override fun a(statement: d_2, entity: DaoHelper) {
          throw NullPointerException()
        }
      }
    }

  public companion object {
    public fun getEmptyList(): List<Any> = emptyList()
  }
}
