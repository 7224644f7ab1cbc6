/*
 * Implements the UserDataBase Room database over eight SQLite tables and hands out DAO objects
 * that are bound to this database instance. When Room opens the database it calls
 * createOpenDelegate. The delegate it gets back creates the tables on a fresh file, drops FTS sync
 * triggers before migrations, checks every table against its expected layout, and starts
 * invalidation tracking on open. The same eight table names are listed in clearAllTables,
 * createAllTables, dropAllTables, onValidateSchema and createInvalidationTracker, so adding or
 * renaming a table means changing all five. getRequiredTypeConverterClasses tells Room which
 * converters each DAO implementation declares.
 */
package com.torvelio.app.data.dao

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Each abstract DAO accessor from UserDataBase is served by a Lazy field, so no DAO object exists
 * until something asks for it.
 */
class UserDataBase_Impl : UserDataBase() {

    /**
     * Kotlin's default lazy mode initializes under a lock. Concurrent first calls to
     * reminderSettingsDao therefore all receive one CollectionDaoImpl, built with this database.
     */
    private val collectionDaoDelegate: Lazy<ReminderSettingsDao> = lazy { CollectionDaoImpl(this) }

    /**
     * Backs recentlyStudiedDao. The RecentlyStudiedDao_Impl is built once and then reused for the
     * life of this database object.
     */
    private val recentlyStudiedDaoDelegate: Lazy<RecentlyStudiedDao> = lazy { RecentlyStudiedDao_Impl(this) }

    private val downloadRecordDaoDelegate: Lazy<DaoContract> = lazy { DownloadRecordDaoImpl(this) }

    private val downloadedCollectionDaoDelegate: Lazy<EntityContract> = lazy { DownloadedCollectionDaoImpl(this) }

    /**
     * Backs studyStatsDao with an OfflinePracticeRecordDaoImpl, built on first access only.
     */
    private val offlinePracticeRecordDaoDelegate: Lazy<StudyStatsDao> = lazy { OfflinePracticeRecordDaoImpl(this) }

    /**
     * Backs studyCardDao with an OfflineCollectionDaoImpl, built on first access only.
     */
    private val offlineCollectionDaoDelegate: Lazy<StudyCardDao> = lazy { OfflineCollectionDaoImpl(this) }

    /**
     * Backs studyProgressDao with an OfflineCardDaoImpl, built on first access only.
     */
    private val offlineCardDaoDelegate: Lazy<StudyProgressDao> = lazy { OfflineCardDaoImpl(this) }

    /**
     * Backs flashCardDao with an OfflinePendingResultDaoImpl, built on first access only.
     */
    private val offlinePendingResultDaoDelegate: Lazy<FlashCardDao> = lazy { OfflinePendingResultDaoImpl(this) }

    override fun reminderSettingsDao(): ReminderSettingsDao {
        // Reading value runs the lazy initializer on the first call only. Every later call returns
        // the same CollectionDaoImpl, so the DAO holds no per-call state.
        val value = collectionDaoDelegate.value
        return value
    }

    /**
     * The accessor name and the delegate name differ. This returns recentlyStudiedDaoDelegate, not
     * a new object per call.
     */
    override fun recentlyStudiedDao(): RecentlyStudiedDao {
        val value = recentlyStudiedDaoDelegate.value
        return value
    }

    /**
     * Returns the instance held by offlineCardDaoDelegate. Swapping delegates between accessors
     * would still compile if the types matched, so the pairing here is what decides which
     * implementation callers get.
     */
    override fun studyProgressDao(): StudyProgressDao {
        val value = offlineCardDaoDelegate.value
        return value
    }

    /**
     * Returns the instance held by offlineCollectionDaoDelegate.
     */
    override fun studyCardDao(): StudyCardDao {
        val value = offlineCollectionDaoDelegate.value
        return value
    }

    /**
     * Returns the instance held by offlinePendingResultDaoDelegate.
     */
    override fun flashCardDao(): FlashCardDao {
        val value = offlinePendingResultDaoDelegate.value
        return value
    }

    /**
     * Returns the instance held by offlinePracticeRecordDaoDelegate.
     */
    override fun studyStatsDao(): StudyStatsDao {
        val value = offlinePracticeRecordDaoDelegate.value
        return value
    }

    override fun clearAllTables() {
        // Deletes every row from the eight listed tables but keeps the tables and
        // room_master_table. The false flag means no foreign-key handling is requested, which
        // agrees with every table's foreign-key set being empty in onValidateSchema.
        super.performClear(false, "collection", "recently_studied", "download_record", "downloaded_collection", "offline_practice_record", "offline_collection", "offline_card", "offline_pending_result")
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 8 and two identity hashes. The first hash must equal the value that
        // createAllTables writes into room_master_table. On open, Room compares the stored hash
        // with it, and a mismatch at the same version makes the open fail.
        val openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(8, "a3b18f98e42d345c4de1214ecfbba11d", "d9e99d7c0bb58aff3085ea6b12f0a053") {
            // Runs only on a database file that has no schema yet. Every statement uses IF NOT
            // EXISTS, so running it again over existing tables leaves them and their rows
            // untouched.
            override fun createAllTables(connection: SQLiteConnection) {
                // AUTOINCREMENT keeps cid values from being reused. If rows with cid 1 to 3 exist
                // and row 3 is deleted, the next insert gets 4, not 3.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `collectionId` TEXT NOT NULL, `lastIndex` INTEGER NOT NULL)")
                // This unique pair index allows at most one row per user and collection. A second
                // insert of userUid u1 with collectionId c9 violates it unless the DAO's conflict
                // strategy replaces or ignores the row.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_collection_userUid_collectionId` ON `collection` (`userUid`, `collectionId`)")
                // Same shape as collection, except that the per-row payload is the non-null
                // collectionData text. The unique index below likewise keeps one row per user and
                // collection.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recently_studied` (`cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `collectionId` TEXT NOT NULL, `collectionData` TEXT NOT NULL)")
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recently_studied_userUid_collectionId` ON `recently_studied` (`userUid`, `collectionId`)")
                // Here cardId is an INTEGER, unlike the TEXT cardId in offline_card and
                // offline_pending_result. localPath is the only nullable column, and the index
                // below allows one row per user and card.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `download_record` (`cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `cardId` INTEGER NOT NULL, `status` TEXT NOT NULL, `localPath` TEXT, `updatedAt` INTEGER NOT NULL)")
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_record_userUid_cardId` ON `download_record` (`userUid`, `cardId`)")
                // Holds one row per user and collection, enforced by the unique index that
                // follows. type, cardCount and downloadedAt are all non-null integers.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_collection` (`cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `collectionId` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `cardCount` INTEGER NOT NULL, `downloadedAt` INTEGER NOT NULL)")
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_collection_userUid_collectionId` ON `downloaded_collection` (`userUid`, `collectionId`)")
                // Unlike the tables above, this one has no uniqueness on userUid plus cardId.
                // Practising card 5 twice as the same user therefore stores two rows, with
                // different cid values.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_practice_record` (`cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userUid` TEXT NOT NULL, `cardId` INTEGER NOT NULL, `grade` INTEGER NOT NULL, `seconds` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
                // The index is non-unique and covers only userUid. It speeds queries that filter
                // by user and leaves duplicates allowed.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_practice_record_userUid` ON `offline_practice_record` (`userUid`)")
                // The key is the caller-supplied text collectionId, with no autoincrement, so
                // inserting an existing id conflicts. localDownloadedAt and todayCardsCsv are the
                // only nullable columns.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_collection` (`collectionId` TEXT NOT NULL, `name` TEXT NOT NULL, `uid` TEXT NOT NULL, `type` TEXT NOT NULL, `opNum` TEXT NOT NULL, `shareUrl` TEXT NOT NULL, `remoteUpdatedAt` TEXT NOT NULL, `localDownloadedAt` INTEGER, `cardIdsCsv` TEXT NOT NULL, `downloadStatus` TEXT NOT NULL, `todayCardsCsv` TEXT, PRIMARY KEY(`collectionId`))")
                // This unique index on the primary-key column sits alongside the primary key
                // itself. onValidateSchema expects it, so leaving it out would make validation
                // fail.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_collection_collectionId` ON `offline_collection` (`collectionId`)")
                // Non-unique indices on uid and downloadStatus support filtering collections by
                // owner or by download state.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_collection_uid` ON `offline_collection` (`uid`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_collection_downloadStatus` ON `offline_collection` (`downloadStatus`)")
                // Has 15 columns: 8 are NOT NULL (cardId, collectionId, question, answer, learned,
                // collected, imageUrlsCsv, easyCount) and the 7 text fields from related onward
                // may be null. cardId is the text primary key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_card` (`cardId` TEXT NOT NULL, `collectionId` TEXT NOT NULL, `question` TEXT NOT NULL, `answer` TEXT NOT NULL, `learned` TEXT NOT NULL, `collected` TEXT NOT NULL, `related` TEXT, `memoryTips` TEXT, `deepMechanism` TEXT, `knowledgeBridge` TEXT, `memoryTipsTitle` TEXT, `deepMechanismTitle` TEXT, `knowledgeBridgeTitle` TEXT, `imageUrlsCsv` TEXT NOT NULL, `easyCount` INTEGER NOT NULL, PRIMARY KEY(`cardId`))")
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_card_cardId` ON `offline_card` (`cardId`)")
                // The non-unique collectionId index lets queries for all cards of one collection
                // avoid scanning the whole table.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_card_collectionId` ON `offline_card` (`collectionId`)")
                // The text localId is the key. synced and retryCount are non-null integers and
                // lastError is the only nullable column. grade and seconds are declared TEXT here,
                // while offline_practice_record declares them INTEGER.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_pending_result` (`localId` TEXT NOT NULL, `cardId` TEXT NOT NULL, `collectionId` TEXT NOT NULL, `grade` TEXT NOT NULL, `seconds` TEXT NOT NULL, `synced` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `lastError` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`localId`))")
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_pending_result_localId` ON `offline_pending_result` (`localId`)")
                // The next four indices are non-unique, covering cardId, collectionId, synced and
                // createdAt one column each. Validation expects exactly these five indices on this
                // table.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_pending_result_cardId` ON `offline_pending_result` (`cardId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_pending_result_collectionId` ON `offline_pending_result` (`collectionId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_pending_result_synced` ON `offline_pending_result` (`synced`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_pending_result_createdAt` ON `offline_pending_result` (`createdAt`)")
                // room_master_table is Room's own bookkeeping table. It is created last, after the
                // entity tables.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id keeps a single row. Re-running it overwrites
                // the stored identity_hash with this schema's hash instead of adding a row.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3b18f98e42d345c4de1214ecfbba11d')")
            }

            // Drops the eight entity tables and leaves room_master_table in place.
            override fun dropAllTables(connection: SQLiteConnection) {
                // IF EXISTS makes a missing table a no-op, so the drops can run against a partly
                // built database without failing.
                connection.execSQL("DROP TABLE IF EXISTS `collection`")
                connection.execSQL("DROP TABLE IF EXISTS `recently_studied`")
                connection.execSQL("DROP TABLE IF EXISTS `download_record`")
                connection.execSQL("DROP TABLE IF EXISTS `downloaded_collection`")
                connection.execSQL("DROP TABLE IF EXISTS `offline_practice_record`")
                connection.execSQL("DROP TABLE IF EXISTS `offline_collection`")
                connection.execSQL("DROP TABLE IF EXISTS `offline_card`")
                connection.execSQL("DROP TABLE IF EXISTS `offline_pending_result`")
            }

            // No extra setup is done once the tables exist.
            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Starts invalidation tracking on the open connection, so observers of the tables
                // listed in createInvalidationTracker are notified when those tables change.
                internalInitInvalidationTracker(connection)
            }

            // No follow-up work is done after migrations.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes any FTS sync triggers before migrations run, so a migration can alter
                // tables without old triggers firing. None of the tables here is an FTS table.
                dropFtsSyncTriggers(connection)
            }

            // Compares each table's expected schema with the one found in the database.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Tables are checked in a fixed order and the method returns at the first
                // mismatch. If collection differs, the seven tables after it are not read at all.
                val collectionColumns = LinkedHashMap<String, TableInfo.Column>()
                // Arguments are column name, declared type, not-null flag, position in the primary
                // key and default value. cid is key position 1, and every other column is 0
                // because it is not part of the key.
                collectionColumns.put("cid", TableInfo.Column("cid", "INTEGER", true, 1, null, 1))
                collectionColumns.put("userUid", TableInfo.Column("userUid", "TEXT", true, 0, null, 1))
                collectionColumns.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 0, null, 1))
                collectionColumns.put("lastIndex", TableInfo.Column("lastIndex", "INTEGER", true, 0, null, 1))
                // An empty set means the live table must also declare no foreign keys for the
                // comparison to pass.
                val collectionForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
                val collectionIndices = LinkedHashSet<TableInfo.Index>()
                // Both the column order and the unique flag matter. An index created on
                // (collectionId, userUid), or one created without UNIQUE, would not match.
                collectionIndices.add(TableInfo.Index("index_collection_userUid_collectionId", true, listOf("userUid", "collectionId"), listOf("ASC", "ASC")))
                val collectionInfo = TableInfo("collection", collectionColumns, collectionForeignKeys, collectionIndices)
                // A single reference to the companion is reused for every table read below.
                val tableInfoCompanion = TableInfo.Companion
                // Reads the columns, foreign keys and indices that the table actually has on this
                // connection. If the table is missing, the result has no columns and cannot equal
                // collectionInfo.
                val collectionExisting = tableInfoCompanion.read(connection, "collection")
                // Equality compares the expected and found descriptions field by field. It is
                // stricter than checking that the table exists, so a changed type such as INTEGER
                // to TEXT fails here.
                if (!collectionInfo.equals(collectionExisting)) {
                    // Returns failure with a message naming the table and its entity class,
                    // followed by the expected and found layouts, which is the text a maintainer
                    // sees when validation fails.
                    return RoomOpenDelegate.ValidationResult(false, "collection(com.torvelio.app.data.dao.CollectionEntity).\n Expected:\n" + collectionInfo + "\n Found:\n" + collectionExisting)
                }
                // Same check pattern for recently_studied: four columns, cid as the key, and one
                // unique index on userUid plus collectionId.
                val recentlyStudiedColumns = LinkedHashMap<String, TableInfo.Column>()
                recentlyStudiedColumns.put("cid", TableInfo.Column("cid", "INTEGER", true, 1, null, 1))
                recentlyStudiedColumns.put("userUid", TableInfo.Column("userUid", "TEXT", true, 0, null, 1))
                recentlyStudiedColumns.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 0, null, 1))
                recentlyStudiedColumns.put("collectionData", TableInfo.Column("collectionData", "TEXT", true, 0, null, 1))
                val recentlyStudiedForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
                val recentlyStudiedIndices = LinkedHashSet<TableInfo.Index>()
                recentlyStudiedIndices.add(TableInfo.Index("index_recently_studied_userUid_collectionId", true, listOf("userUid", "collectionId"), listOf("ASC", "ASC")))
                val recentlyStudiedInfo = TableInfo("recently_studied", recentlyStudiedColumns, recentlyStudiedForeignKeys, recentlyStudiedIndices)
                val recentlyStudiedExisting = tableInfoCompanion.read(connection, "recently_studied")
                if (!recentlyStudiedInfo.equals(recentlyStudiedExisting)) {
                    return RoomOpenDelegate.ValidationResult(false, "recently_studied(com.torvelio.app.data.dao.RecentlyStudiedEntity).\n Expected:\n" + recentlyStudiedInfo + "\n Found:\n" + recentlyStudiedExisting)
                }
                // Same check pattern for download_record, including cardId declared as INTEGER.
                val downloadRecordColumns = LinkedHashMap<String, TableInfo.Column>()
                downloadRecordColumns.put("cid", TableInfo.Column("cid", "INTEGER", true, 1, null, 1))
                downloadRecordColumns.put("userUid", TableInfo.Column("userUid", "TEXT", true, 0, null, 1))
                downloadRecordColumns.put("cardId", TableInfo.Column("cardId", "INTEGER", true, 0, null, 1))
                downloadRecordColumns.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
                // The not-null flag false matches the missing NOT NULL on localPath in
                // createAllTables. The two definitions must stay in step or every existing
                // database fails validation.
                downloadRecordColumns.put("localPath", TableInfo.Column("localPath", "TEXT", false, 0, null, 1))
                downloadRecordColumns.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
                val downloadRecordForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
                val downloadRecordIndices = LinkedHashSet<TableInfo.Index>()
                downloadRecordIndices.add(TableInfo.Index("index_download_record_userUid_cardId", true, listOf("userUid", "cardId"), listOf("ASC", "ASC")))
                val downloadRecordInfo = TableInfo("download_record", downloadRecordColumns, downloadRecordForeignKeys, downloadRecordIndices)
                val downloadRecordExisting = tableInfoCompanion.read(connection, "download_record")
                if (!downloadRecordInfo.equals(downloadRecordExisting)) {
                    return RoomOpenDelegate.ValidationResult(false, "download_record(com.torvelio.app.data.dao.DownloadRecordEntity).\n Expected:\n" + downloadRecordInfo + "\n Found:\n" + downloadRecordExisting)
                }
                // Same check pattern for downloaded_collection, with seven non-null columns and a
                // unique user-and-collection index.
                val downloadedCollectionColumns = LinkedHashMap<String, TableInfo.Column>()
                downloadedCollectionColumns.put("cid", TableInfo.Column("cid", "INTEGER", true, 1, null, 1))
                downloadedCollectionColumns.put("userUid", TableInfo.Column("userUid", "TEXT", true, 0, null, 1))
                downloadedCollectionColumns.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 0, null, 1))
                downloadedCollectionColumns.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                downloadedCollectionColumns.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
                downloadedCollectionColumns.put("cardCount", TableInfo.Column("cardCount", "INTEGER", true, 0, null, 1))
                downloadedCollectionColumns.put("downloadedAt", TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, 1))
                val downloadedCollectionForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
                val downloadedCollectionIndices = LinkedHashSet<TableInfo.Index>()
                downloadedCollectionIndices.add(TableInfo.Index("index_downloaded_collection_userUid_collectionId", true, listOf("userUid", "collectionId"), listOf("ASC", "ASC")))
                val downloadedCollectionInfo = TableInfo("downloaded_collection", downloadedCollectionColumns, downloadedCollectionForeignKeys, downloadedCollectionIndices)
                val downloadedCollectionExisting = tableInfoCompanion.read(connection, "downloaded_collection")
                if (!downloadedCollectionInfo.equals(downloadedCollectionExisting)) {
                    return RoomOpenDelegate.ValidationResult(false, "downloaded_collection(com.torvelio.app.data.dao.DownloadedCollectionEntity).\n Expected:\n" + downloadedCollectionInfo + "\n Found:\n" + downloadedCollectionExisting)
                }
                // Same check pattern for offline_practice_record.
                val offlinePracticeRecordColumns = LinkedHashMap<String, TableInfo.Column>()
                offlinePracticeRecordColumns.put("cid", TableInfo.Column("cid", "INTEGER", true, 1, null, 1))
                offlinePracticeRecordColumns.put("userUid", TableInfo.Column("userUid", "TEXT", true, 0, null, 1))
                offlinePracticeRecordColumns.put("cardId", TableInfo.Column("cardId", "INTEGER", true, 0, null, 1))
                offlinePracticeRecordColumns.put("grade", TableInfo.Column("grade", "INTEGER", true, 0, null, 1))
                offlinePracticeRecordColumns.put("seconds", TableInfo.Column("seconds", "INTEGER", true, 0, null, 1))
                offlinePracticeRecordColumns.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
                val offlinePracticeRecordForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
                val offlinePracticeRecordIndices = LinkedHashSet<TableInfo.Index>()
                // The false flag marks this index as non-unique, matching CREATE INDEX without
                // UNIQUE above.
                offlinePracticeRecordIndices.add(TableInfo.Index("index_offline_practice_record_userUid", false, listOf("userUid"), listOf("ASC")))
                val offlinePracticeRecordInfo = TableInfo("offline_practice_record", offlinePracticeRecordColumns, offlinePracticeRecordForeignKeys, offlinePracticeRecordIndices)
                val offlinePracticeRecordExisting = tableInfoCompanion.read(connection, "offline_practice_record")
                if (!offlinePracticeRecordInfo.equals(offlinePracticeRecordExisting)) {
                    return RoomOpenDelegate.ValidationResult(false, "offline_practice_record(com.torvelio.app.data.dao.OfflinePracticeRecordEntity).\n Expected:\n" + offlinePracticeRecordInfo + "\n Found:\n" + offlinePracticeRecordExisting)
                }
                // In offline_collection the key is collectionId rather than an integer cid, and
                // there are three expected indices.
                val offlineCollectionColumns = LinkedHashMap<String, TableInfo.Column>()
                offlineCollectionColumns.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 1, null, 1))
                offlineCollectionColumns.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                offlineCollectionColumns.put("uid", TableInfo.Column("uid", "TEXT", true, 0, null, 1))
                offlineCollectionColumns.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                offlineCollectionColumns.put("opNum", TableInfo.Column("opNum", "TEXT", true, 0, null, 1))
                offlineCollectionColumns.put("shareUrl", TableInfo.Column("shareUrl", "TEXT", true, 0, null, 1))
                offlineCollectionColumns.put("remoteUpdatedAt", TableInfo.Column("remoteUpdatedAt", "TEXT", true, 0, null, 1))
                // localDownloadedAt is the one nullable INTEGER column in this table.
                offlineCollectionColumns.put("localDownloadedAt", TableInfo.Column("localDownloadedAt", "INTEGER", false, 0, null, 1))
                offlineCollectionColumns.put("cardIdsCsv", TableInfo.Column("cardIdsCsv", "TEXT", true, 0, null, 1))
                offlineCollectionColumns.put("downloadStatus", TableInfo.Column("downloadStatus", "TEXT", true, 0, null, 1))
                offlineCollectionColumns.put("todayCardsCsv", TableInfo.Column("todayCardsCsv", "TEXT", false, 0, null, 1))
                val offlineCollectionForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
                val offlineCollectionIndices = LinkedHashSet<TableInfo.Index>()
                // The unique index on the key column is listed as expected, so it has to exist in
                // the live database as well.
                offlineCollectionIndices.add(TableInfo.Index("index_offline_collection_collectionId", true, listOf("collectionId"), listOf("ASC")))
                offlineCollectionIndices.add(TableInfo.Index("index_offline_collection_uid", false, listOf("uid"), listOf("ASC")))
                offlineCollectionIndices.add(TableInfo.Index("index_offline_collection_downloadStatus", false, listOf("downloadStatus"), listOf("ASC")))
                val offlineCollectionInfo = TableInfo("offline_collection", offlineCollectionColumns, offlineCollectionForeignKeys, offlineCollectionIndices)
                val offlineCollectionExisting = tableInfoCompanion.read(connection, "offline_collection")
                if (!offlineCollectionInfo.equals(offlineCollectionExisting)) {
                    return RoomOpenDelegate.ValidationResult(false, "offline_collection(com.torvelio.app.data.dao.OfflineCollectionEntity).\n Expected:\n" + offlineCollectionInfo + "\n Found:\n" + offlineCollectionExisting)
                }
                // Checks offline_card's 15 columns and two indices.
                val offlineCardColumns = LinkedHashMap<String, TableInfo.Column>()
                // cardId is declared TEXT with primary-key position 1, mirroring PRIMARY
                // KEY(`cardId`) in the create statement.
                offlineCardColumns.put("cardId", TableInfo.Column("cardId", "TEXT", true, 1, null, 1))
                offlineCardColumns.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 0, null, 1))
                offlineCardColumns.put("question", TableInfo.Column("question", "TEXT", true, 0, null, 1))
                offlineCardColumns.put("answer", TableInfo.Column("answer", "TEXT", true, 0, null, 1))
                offlineCardColumns.put("learned", TableInfo.Column("learned", "TEXT", true, 0, null, 1))
                offlineCardColumns.put("collected", TableInfo.Column("collected", "TEXT", true, 0, null, 1))
                offlineCardColumns.put("related", TableInfo.Column("related", "TEXT", false, 0, null, 1))
                offlineCardColumns.put("memoryTips", TableInfo.Column("memoryTips", "TEXT", false, 0, null, 1))
                offlineCardColumns.put("deepMechanism", TableInfo.Column("deepMechanism", "TEXT", false, 0, null, 1))
                offlineCardColumns.put("knowledgeBridge", TableInfo.Column("knowledgeBridge", "TEXT", false, 0, null, 1))
                offlineCardColumns.put("memoryTipsTitle", TableInfo.Column("memoryTipsTitle", "TEXT", false, 0, null, 1))
                offlineCardColumns.put("deepMechanismTitle", TableInfo.Column("deepMechanismTitle", "TEXT", false, 0, null, 1))
                offlineCardColumns.put("knowledgeBridgeTitle", TableInfo.Column("knowledgeBridgeTitle", "TEXT", false, 0, null, 1))
                offlineCardColumns.put("imageUrlsCsv", TableInfo.Column("imageUrlsCsv", "TEXT", true, 0, null, 1))
                offlineCardColumns.put("easyCount", TableInfo.Column("easyCount", "INTEGER", true, 0, null, 1))
                val offlineCardForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
                val offlineCardIndices = LinkedHashSet<TableInfo.Index>()
                offlineCardIndices.add(TableInfo.Index("index_offline_card_cardId", true, listOf("cardId"), listOf("ASC")))
                offlineCardIndices.add(TableInfo.Index("index_offline_card_collectionId", false, listOf("collectionId"), listOf("ASC")))
                val offlineCardInfo = TableInfo("offline_card", offlineCardColumns, offlineCardForeignKeys, offlineCardIndices)
                val offlineCardExisting = tableInfoCompanion.read(connection, "offline_card")
                if (!offlineCardInfo.equals(offlineCardExisting)) {
                    return RoomOpenDelegate.ValidationResult(false, "offline_card(com.torvelio.app.data.dao.OfflineCardEntity).\n Expected:\n" + offlineCardInfo + "\n Found:\n" + offlineCardExisting)
                }
                // Checks offline_pending_result, whose five expected indices match the five index
                // statements in createAllTables.
                val offlinePendingResultColumns = LinkedHashMap<String, TableInfo.Column>()
                offlinePendingResultColumns.put("localId", TableInfo.Column("localId", "TEXT", true, 1, null, 1))
                offlinePendingResultColumns.put("cardId", TableInfo.Column("cardId", "TEXT", true, 0, null, 1))
                offlinePendingResultColumns.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 0, null, 1))
                offlinePendingResultColumns.put("grade", TableInfo.Column("grade", "TEXT", true, 0, null, 1))
                offlinePendingResultColumns.put("seconds", TableInfo.Column("seconds", "TEXT", true, 0, null, 1))
                // synced is INTEGER and non-null, like retryCount, createdAt and updatedAt.
                offlinePendingResultColumns.put("synced", TableInfo.Column("synced", "INTEGER", true, 0, null, 1))
                offlinePendingResultColumns.put("retryCount", TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1))
                offlinePendingResultColumns.put("lastError", TableInfo.Column("lastError", "TEXT", false, 0, null, 1))
                offlinePendingResultColumns.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
                offlinePendingResultColumns.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
                val offlinePendingResultForeignKeys = LinkedHashSet<TableInfo.ForeignKey>()
                val offlinePendingResultIndices = LinkedHashSet<TableInfo.Index>()
                // One unique index on localId plus four non-unique single-column indices. All five
                // must be present for the table to pass.
                offlinePendingResultIndices.add(TableInfo.Index("index_offline_pending_result_localId", true, listOf("localId"), listOf("ASC")))
                offlinePendingResultIndices.add(TableInfo.Index("index_offline_pending_result_cardId", false, listOf("cardId"), listOf("ASC")))
                offlinePendingResultIndices.add(TableInfo.Index("index_offline_pending_result_collectionId", false, listOf("collectionId"), listOf("ASC")))
                offlinePendingResultIndices.add(TableInfo.Index("index_offline_pending_result_synced", false, listOf("synced"), listOf("ASC")))
                offlinePendingResultIndices.add(TableInfo.Index("index_offline_pending_result_createdAt", false, listOf("createdAt"), listOf("ASC")))
                val offlinePendingResultInfo = TableInfo("offline_pending_result", offlinePendingResultColumns, offlinePendingResultForeignKeys, offlinePendingResultIndices)
                val offlinePendingResultExisting = tableInfoCompanion.read(connection, "offline_pending_result")
                if (!offlinePendingResultInfo.equals(offlinePendingResultExisting)) {
                    return RoomOpenDelegate.ValidationResult(false, "offline_pending_result(com.torvelio.app.data.dao.OfflinePendingResultEntity).\n Expected:\n" + offlinePendingResultInfo + "\n Found:\n" + offlinePendingResultExisting)
                }
                // Reached only when all eight tables match. The null message signals success.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        // Room calls createOpenDelegate once to get the delegate that drives creation, migration
        // hooks and validation.
        return openDelegate
    }

    /**
     * Returns an empty list, so this class registers no automatic migrations.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    /**
     * Builds the tracker that records which of the listed tables changed, so observers can be
     * notified.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because there are no FTS shadow tables and no database views to
        // resolve to base tables.
        val shadowTablesMap = LinkedHashMap<String, String>()
        val viewTables = LinkedHashMap<String, Set<String>>()
        // The listed names must match the real table names exactly. A table missing from this list
        // would not notify its observers.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "collection", "recently_studied", "download_record", "downloaded_collection", "offline_practice_record", "offline_collection", "offline_card", "offline_pending_result")
    }

    /**
     * Returns an empty set, because no automatic migration needs a spec class.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet()
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports, so Room can
     * check that required converters were supplied.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // Keys are the DAO interface classes, and values come from each implementation's
        // getRequiredConverters.
        map.put(ReminderSettingsDao::class, CollectionDaoImpl.getRequiredConverters())
        map.put(RecentlyStudiedDao::class, RecentlyStudiedDao_Impl.getRequiredConverters())
        map.put(DaoContract::class, DownloadRecordDaoImpl.getRequiredConverters())
        map.put(EntityContract::class, DownloadedCollectionDaoImpl.getRequiredConverters())
        map.put(StudyStatsDao::class, OfflinePracticeRecordDaoImpl.getRequiredConverters())
        map.put(StudyCardDao::class, OfflineCollectionDaoImpl.getRequiredConverters())
        map.put(StudyProgressDao::class, OfflineCardDaoImpl.getRequiredConverters())
        map.put(FlashCardDao::class, OfflinePendingResultDaoImpl.getRequiredConverters())
        // The LinkedHashMap keeps insertion order, so the entries come back in the order they were
        // added above.
        return map
    }
}
