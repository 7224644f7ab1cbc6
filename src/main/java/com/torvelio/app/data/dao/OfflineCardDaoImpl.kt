/*
 * Reads and writes cached cards in the offline_card table for StudyProgressDao callers, mapping
 * each row to and from OfflineCardEntity. Every method runs its SQL through performSuspending on
 * the held RoomDatabase. The two reads ask for a read-only connection with no transaction, and
 * every write asks for a writable one inside a transaction. Reads look up all fifteen column
 * indexes by name before stepping, then copy each row field by field, turning SQL NULL into null
 * only for the seven nullable text columns. insertAll hands off to the shared
 * OfflineCardInsertionAdapter, so an existing card with the same cardId is replaced whole, flags
 * and easyCount included.
 */
package com.torvelio.app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * Implements StudyProgressDao on the RoomDatabase passed in, keeping no per-call state: it holds
 * only the database and the insert adapter set in init.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class OfflineCardDaoImpl(
  __db: RoomDatabase,
) : StudyProgressDao {
  /**
   * Every method hands this database to performSuspending, which supplies the connection its SQL
   * runs on.
   */
  private val __db: RoomDatabase

  private val __insertionAdapterOfOfflineCardEntity: EntityInsertAdapter<OfflineCardEntity>

  init {
    // The constructor parameter has the same name as the field, so the this. prefix is what makes
    // the assignment target the field.
    this.__db = __db
    // Created once and reused for every insertAll call.
    this.__insertionAdapterOfOfflineCardEntity = OfflineCardInsertionAdapter()
  }

  /**
   * Removes every row regardless of collection; step() runs the DELETE once, and an empty table is
   * not an error.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) {
      _connection: SQLiteConnection ->
    val _sql: String = "DELETE FROM offline_card"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Returns the row whose cardId matches, or null when none does; cardId is the primary key, so at
   * most one row can match anyway.
   */
  public override suspend fun findByCardId(id: String): OfflineCardEntity? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM offline_card WHERE cardId = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // Indexes are looked up by name once, before stepping, so a result lacking any of these
      // columns fails here with an exception instead of reading a wrong column.
      val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
      val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
      val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
      val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
      val _columnIndexOfLearned: Int = getColumnIndexOrThrow(_stmt, "learned")
      val _columnIndexOfCollected: Int = getColumnIndexOrThrow(_stmt, "collected")
      val _columnIndexOfRelated: Int = getColumnIndexOrThrow(_stmt, "related")
      val _columnIndexOfMemoryTips: Int = getColumnIndexOrThrow(_stmt, "memoryTips")
      val _columnIndexOfDeepMechanism: Int = getColumnIndexOrThrow(_stmt, "deepMechanism")
      val _columnIndexOfKnowledgeBridge: Int = getColumnIndexOrThrow(_stmt, "knowledgeBridge")
      val _columnIndexOfMemoryTipsTitle: Int = getColumnIndexOrThrow(_stmt, "memoryTipsTitle")
      val _columnIndexOfDeepMechanismTitle: Int = getColumnIndexOrThrow(_stmt, "deepMechanismTitle")
      val _columnIndexOfKnowledgeBridgeTitle: Int = getColumnIndexOrThrow(_stmt, "knowledgeBridgeTitle")
      val _columnIndexOfImageUrlsCsv: Int = getColumnIndexOrThrow(_stmt, "imageUrlsCsv")
      val _columnIndexOfEasyCount: Int = getColumnIndexOrThrow(_stmt, "easyCount")
      // Assigned exactly once, in one branch or the other of the step() check below, which lets it
      // stay a val without an initializer.
      val _result: OfflineCardEntity?
      if (_stmt.step()) {
        val _tmpCardId: String
        // The eight non-null columns are read directly with getText or getLong; only the columns
        // that are nullable in OfflineCardEntity go through an isNull check first.
        _tmpCardId = _stmt.getText(_columnIndexOfCardId)
        val _tmpCollectionId: String
        _tmpCollectionId = _stmt.getText(_columnIndexOfCollectionId)
        val _tmpQuestion: String
        _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
        val _tmpAnswer: String
        _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
        val _tmpLearned: String
        _tmpLearned = _stmt.getText(_columnIndexOfLearned)
        val _tmpCollected: String
        _tmpCollected = _stmt.getText(_columnIndexOfCollected)
        // For example, a row whose related column is NULL yields related = null rather than an
        // empty string.
        val _tmpRelated: String?
        if (_stmt.isNull(_columnIndexOfRelated)) {
          _tmpRelated = null
        } else {
          _tmpRelated = _stmt.getText(_columnIndexOfRelated)
        }
        val _tmpMemoryTips: String?
        if (_stmt.isNull(_columnIndexOfMemoryTips)) {
          _tmpMemoryTips = null
        } else {
          _tmpMemoryTips = _stmt.getText(_columnIndexOfMemoryTips)
        }
        val _tmpDeepMechanism: String?
        if (_stmt.isNull(_columnIndexOfDeepMechanism)) {
          _tmpDeepMechanism = null
        } else {
          _tmpDeepMechanism = _stmt.getText(_columnIndexOfDeepMechanism)
        }
        val _tmpKnowledgeBridge: String?
        if (_stmt.isNull(_columnIndexOfKnowledgeBridge)) {
          _tmpKnowledgeBridge = null
        } else {
          _tmpKnowledgeBridge = _stmt.getText(_columnIndexOfKnowledgeBridge)
        }
        val _tmpMemoryTipsTitle: String?
        if (_stmt.isNull(_columnIndexOfMemoryTipsTitle)) {
          _tmpMemoryTipsTitle = null
        } else {
          _tmpMemoryTipsTitle = _stmt.getText(_columnIndexOfMemoryTipsTitle)
        }
        val _tmpDeepMechanismTitle: String?
        if (_stmt.isNull(_columnIndexOfDeepMechanismTitle)) {
          _tmpDeepMechanismTitle = null
        } else {
          _tmpDeepMechanismTitle = _stmt.getText(_columnIndexOfDeepMechanismTitle)
        }
        val _tmpKnowledgeBridgeTitle: String?
        if (_stmt.isNull(_columnIndexOfKnowledgeBridgeTitle)) {
          _tmpKnowledgeBridgeTitle = null
        } else {
          _tmpKnowledgeBridgeTitle = _stmt.getText(_columnIndexOfKnowledgeBridgeTitle)
        }
        val _tmpImageUrlsCsv: String
        _tmpImageUrlsCsv = _stmt.getText(_columnIndexOfImageUrlsCsv)
        val _tmpEasyCount: Int
        // easyCount comes back as a Long; toInt() keeps only the low 32 bits, so any value inside
        // the Int range comes back unchanged.
        _tmpEasyCount = _stmt.getLong(_columnIndexOfEasyCount).toInt()
        _result = OfflineCardEntity(_tmpCardId,_tmpCollectionId,_tmpQuestion,_tmpAnswer,_tmpLearned,_tmpCollected,_tmpRelated,_tmpMemoryTips,_tmpDeepMechanism,_tmpKnowledgeBridge,_tmpMemoryTipsTitle,_tmpDeepMechanismTitle,_tmpKnowledgeBridgeTitle,_tmpImageUrlsCsv,_tmpEasyCount)
      } else {
        // step() returned false, meaning no row has this cardId.
        _result = null
      }
      _result
    }
  }

  /**
   * Runs the adapter's INSERT OR REPLACE once per entity inside one transaction; an empty list
   * writes nothing.
   */
  public override suspend fun insertAll(item: List<OfflineCardEntity>): Unit =
      performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertionAdapterOfOfflineCardEntity.insert(_connection, item)
  }

  /**
   * Returns the cached cards among ids in whatever order SQLite yields them, not the order of ids.
   * An id with no row is simply absent, and an id listed twice still yields its row once.
   */
  public override suspend fun findByCardIds(ids: List<String>): List<OfflineCardEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM offline_card WHERE cardId IN (")
    val _inputSize: Int = ids.size
    // Writes one comma-separated ? per id, so ids = ["a", "b"] gives ...IN (?,?). The text depends
    // only on the count, which is why it is built before the connection is taken.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Binds each id to the placeholder at its own position, starting at 1: "a" goes to 1 and
        // "b" to 2. The count always equals the placeholders written above.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfCardId: Int = getColumnIndexOrThrow(_stmt, "cardId")
        val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
        val _columnIndexOfQuestion: Int = getColumnIndexOrThrow(_stmt, "question")
        val _columnIndexOfAnswer: Int = getColumnIndexOrThrow(_stmt, "answer")
        val _columnIndexOfLearned: Int = getColumnIndexOrThrow(_stmt, "learned")
        val _columnIndexOfCollected: Int = getColumnIndexOrThrow(_stmt, "collected")
        val _columnIndexOfRelated: Int = getColumnIndexOrThrow(_stmt, "related")
        val _columnIndexOfMemoryTips: Int = getColumnIndexOrThrow(_stmt, "memoryTips")
        val _columnIndexOfDeepMechanism: Int = getColumnIndexOrThrow(_stmt, "deepMechanism")
        val _columnIndexOfKnowledgeBridge: Int = getColumnIndexOrThrow(_stmt, "knowledgeBridge")
        val _columnIndexOfMemoryTipsTitle: Int = getColumnIndexOrThrow(_stmt, "memoryTipsTitle")
        val _columnIndexOfDeepMechanismTitle: Int = getColumnIndexOrThrow(_stmt, "deepMechanismTitle")
        val _columnIndexOfKnowledgeBridgeTitle: Int = getColumnIndexOrThrow(_stmt, "knowledgeBridgeTitle")
        val _columnIndexOfImageUrlsCsv: Int = getColumnIndexOrThrow(_stmt, "imageUrlsCsv")
        val _columnIndexOfEasyCount: Int = getColumnIndexOrThrow(_stmt, "easyCount")
        val _result: MutableList<OfflineCardEntity> = ArrayList<OfflineCardEntity>()
        // Each step() moves to the next matching row and returns false after the last one, so zero
        // matches leave the list empty.
        while (_stmt.step()) {
          val _item_1: OfflineCardEntity
          val _tmpCardId: String
          _tmpCardId = _stmt.getText(_columnIndexOfCardId)
          val _tmpCollectionId: String
          _tmpCollectionId = _stmt.getText(_columnIndexOfCollectionId)
          val _tmpQuestion: String
          _tmpQuestion = _stmt.getText(_columnIndexOfQuestion)
          val _tmpAnswer: String
          _tmpAnswer = _stmt.getText(_columnIndexOfAnswer)
          val _tmpLearned: String
          _tmpLearned = _stmt.getText(_columnIndexOfLearned)
          val _tmpCollected: String
          _tmpCollected = _stmt.getText(_columnIndexOfCollected)
          val _tmpRelated: String?
          if (_stmt.isNull(_columnIndexOfRelated)) {
            _tmpRelated = null
          } else {
            _tmpRelated = _stmt.getText(_columnIndexOfRelated)
          }
          val _tmpMemoryTips: String?
          if (_stmt.isNull(_columnIndexOfMemoryTips)) {
            _tmpMemoryTips = null
          } else {
            _tmpMemoryTips = _stmt.getText(_columnIndexOfMemoryTips)
          }
          val _tmpDeepMechanism: String?
          if (_stmt.isNull(_columnIndexOfDeepMechanism)) {
            _tmpDeepMechanism = null
          } else {
            _tmpDeepMechanism = _stmt.getText(_columnIndexOfDeepMechanism)
          }
          val _tmpKnowledgeBridge: String?
          if (_stmt.isNull(_columnIndexOfKnowledgeBridge)) {
            _tmpKnowledgeBridge = null
          } else {
            _tmpKnowledgeBridge = _stmt.getText(_columnIndexOfKnowledgeBridge)
          }
          val _tmpMemoryTipsTitle: String?
          if (_stmt.isNull(_columnIndexOfMemoryTipsTitle)) {
            _tmpMemoryTipsTitle = null
          } else {
            _tmpMemoryTipsTitle = _stmt.getText(_columnIndexOfMemoryTipsTitle)
          }
          val _tmpDeepMechanismTitle: String?
          if (_stmt.isNull(_columnIndexOfDeepMechanismTitle)) {
            _tmpDeepMechanismTitle = null
          } else {
            _tmpDeepMechanismTitle = _stmt.getText(_columnIndexOfDeepMechanismTitle)
          }
          val _tmpKnowledgeBridgeTitle: String?
          if (_stmt.isNull(_columnIndexOfKnowledgeBridgeTitle)) {
            _tmpKnowledgeBridgeTitle = null
          } else {
            _tmpKnowledgeBridgeTitle = _stmt.getText(_columnIndexOfKnowledgeBridgeTitle)
          }
          val _tmpImageUrlsCsv: String
          _tmpImageUrlsCsv = _stmt.getText(_columnIndexOfImageUrlsCsv)
          val _tmpEasyCount: Int
          _tmpEasyCount = _stmt.getLong(_columnIndexOfEasyCount).toInt()
          _item_1 = OfflineCardEntity(_tmpCardId,_tmpCollectionId,_tmpQuestion,_tmpAnswer,_tmpLearned,_tmpCollected,_tmpRelated,_tmpMemoryTips,_tmpDeepMechanism,_tmpKnowledgeBridge,_tmpMemoryTipsTitle,_tmpDeepMechanismTitle,_tmpKnowledgeBridgeTitle,_tmpImageUrlsCsv,_tmpEasyCount)
          _result.add(_item_1)
        }
        // The list is the lambda's value, and performSuspending returns it to the caller.
        _result
      }
    }
  }

  /**
   * Sets the collected flag text for one card; an unknown id updates no row and raises no error.
   */
  public override suspend fun setCollected(id: String, collected: String): Unit =
      performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "UPDATE offline_card SET collected = ? WHERE cardId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Placeholders are bound in SQL order, so collected, the method's second parameter, goes to
      // position 1 and id goes to position 2.
      _stmt.bindText(_argIndex, collected)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Writes easyCount and learned in a single UPDATE, so for a given card both change or neither
   * does; an unknown id updates nothing.
   */
  public override suspend fun updateLearnState(
    id: String,
    easyCount: Int,
    learned: String,
  ): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "UPDATE offline_card SET easyCount = ?, learned = ? WHERE cardId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The Int is widened to Long because bindLong is the integer binder on SQLiteStatement.
      _stmt.bindLong(_argIndex, easyCount.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, learned)
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes every cached card of one collection; cards with any other collectionId are untouched.
   */
  public override suspend fun deleteByCollectionId(id: String): Unit = performSuspending(__db, false, true) {
      _connection: SQLiteConnection ->
    val _sql: String = "DELETE FROM offline_card WHERE collectionId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * No type converters are listed, since every column maps directly to String, String? or Int.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
