/*
 * Defines a Room insert adapter for downloaded_collection rows that turns a
 * DownloadedCollectionEntity into one INSERT OR REPLACE statement. Each entity field is bound by
 * position into the statement's seven columns.
 */
package com.torvelio.app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class DownloadedCollectionDaoImpl(
    private val __db: RoomDatabase
) : DownloadedCollectionDao {
  private val __insertionAdapterOfDownloadedCollectionEntity: EntityInsertAdapter<DownloadedCollectionEntity> =
      object : EntityInsertAdapter<DownloadedCollectionEntity>() {
        // nullif(?, 0) sends a cid of 0 as NULL, so the database can choose the key when cid is
        // its integer primary key.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `downloaded_collection` (`cid`,`userUid`,`collectionId`,`name`,`type`,`cardCount`,`downloadedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: DownloadedCollectionEntity) {
          // Bind indexes 1 to 7 must follow the column order in the INSERT text.
          statement.bindLong(1, entity.cid.toLong())
          statement.bindText(2, entity.userUid)
          statement.bindText(3, entity.collectionId)
          statement.bindText(4, entity.name)
          statement.bindText(5, entity.type)
          statement.bindLong(6, entity.cardCount.toLong())
          statement.bindLong(7, entity.downloadedAt)
        }
      }

  public companion object {
    /**
     * Every bound field is plain text or a number, so no type converters are registered.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
