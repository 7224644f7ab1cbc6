/*
 * Builds and binds the insert statement used by OfflineCardDaoImpl.insertAll. EntityInsertAdapter
 * takes the SQL from createQuery, prepares it, and calls bind once for each entity before
 * executing. Because the statement is INSERT OR REPLACE, a card whose cardId already exists is
 * overwritten in every column.
 */
package com.torvelio.app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class OfflineCardInsertionAdapter : EntityInsertAdapter<OfflineCardEntity>() {
  /**
   * The fifteen backticked columns must stay in the same order as the positions set in bind, or
   * values land in the wrong columns.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `offline_card` (`cardId`,`collectionId`,`question`,`answer`,`learned`,`collected`,`related`,`memoryTips`,`deepMechanism`,`knowledgeBridge`,`memoryTipsTitle`,`deepMechanismTitle`,`knowledgeBridgeTitle`,`imageUrlsCsv`,`easyCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Nullable fields bind an explicit NULL at their position, so memoryTips = null puts NULL at 8;
   * easyCount is widened to Long at 15.
   */
  protected override fun bind(statement: SQLiteStatement, entity: OfflineCardEntity) {
    statement.bindText(1, entity.cardId)
    statement.bindText(2, entity.collectionId)
    statement.bindText(3, entity.question)
    statement.bindText(4, entity.answer)
    statement.bindText(5, entity.learned)
    statement.bindText(6, entity.collected)
    if (entity.related == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, entity.related)
    }
    if (entity.memoryTips == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, entity.memoryTips)
    }
    if (entity.deepMechanism == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, entity.deepMechanism)
    }
    if (entity.knowledgeBridge == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, entity.knowledgeBridge)
    }
    if (entity.memoryTipsTitle == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, entity.memoryTipsTitle)
    }
    if (entity.deepMechanismTitle == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, entity.deepMechanismTitle)
    }
    if (entity.knowledgeBridgeTitle == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, entity.knowledgeBridgeTitle)
    }
    statement.bindText(14, entity.imageUrlsCsv)
    statement.bindLong(15, entity.easyCount.toLong())
  }
}
