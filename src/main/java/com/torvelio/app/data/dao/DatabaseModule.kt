/*
 * Builds the app's Room user database and hands out its DAOs. Each of the seven Migration objects
 * runs raw SQL that moves an on-disk database from one schema version to the next.
 * provideUserDatabase registers all of them, so Room can step an older install forward one version
 * at a time up to 8. The provide functions below it take that built UserDataBase and forward to
 * its DAO accessors, so the database has to be built first and then passed in. Room checks the
 * tables produced here against the entity definitions when it opens the database, so column names,
 * types, nullability, defaults and index names have to match them exactly.
 */
package com.torvelio.app.data.dao

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseModule {

    /**
     * v1 → v2: 新增 recently_studied 表（最近学习记录）
     */
    @JvmField
    val MIGRATION_1_2 = object : androidx.room.migration.Migration(1, 2) {
        // Room calls this during the upgrade with the database already open. Both statements use
        // IF NOT EXISTS, so they do nothing on a database that already has this table or index.
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `recently_studied` (
                    `cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `userUid` TEXT NOT NULL,
                    `collectionId` TEXT NOT NULL
                )
                """.trimIndent()
            )
            // The unique index on (userUid, collectionId) allows at most one row per collection
            // for each user, so a second insert for the same pair hits a constraint conflict.
            database.execSQL(
                """
                CREATE UNIQUE INDEX IF NOT EXISTS `index_recently_studied_userUid_collectionId` 
                ON `recently_studied` (`userUid`, `collectionId`)
                """.trimIndent()
            )
        }
    }

    /**
     * v2 → v3: 新增 download_record 表（下载记录 + 已读/未读状态）
     */
    @JvmField
    val MIGRATION_2_3 = object : androidx.room.migration.Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // status defaults to 'UNREAD', so a row written without a status starts unread.
            // localPath is the only nullable column.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `download_record` (
                    `cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `userUid` TEXT NOT NULL,
                    `cardId` INTEGER NOT NULL,
                    `status` TEXT NOT NULL DEFAULT 'UNREAD',
                    `localPath` TEXT,
                    `updatedAt` INTEGER NOT NULL
                )
                """.trimIndent()
            )
            // Unique on (userUid, cardId): one download record per card for each user.
            database.execSQL(
                """
                CREATE UNIQUE INDEX IF NOT EXISTS `index_download_record_userUid_cardId`
                ON `download_record` (`userUid`, `cardId`)
                """.trimIndent()
            )
        }
    }

    /**
     * v3 → v4: 新增 downloaded_collection 表
     */
    @JvmField
    val MIGRATION_3_4 = object : androidx.room.migration.Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // cardCount and downloadedAt are NOT NULL with no default, so every insert has to
            // supply them. MIGRATION_4_5 repeats this exact CREATE, so the two definitions must
            // stay identical.
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `downloaded_collection` (
                    `cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `userUid` TEXT NOT NULL,
                    `collectionId` TEXT NOT NULL,
                    `name` TEXT NOT NULL,
                    `type` INTEGER NOT NULL,
                    `cardCount` INTEGER NOT NULL,
                    `downloadedAt` INTEGER NOT NULL
                )
                """.trimIndent()
            )
            database.execSQL(
                """
                CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_collection_userUid_collectionId`
                ON `downloaded_collection` (`userUid`, `collectionId`)
                """.trimIndent()
            )
        }
    }

    /**
     * v4 → v5: 新增 downloaded_collection 表，移除 offline_resource 表
     */
    @JvmField
    val MIGRATION_4_5 = object : androidx.room.migration.Migration(4, 5) {
        // Drops offline_resource together with all its rows; IF EXISTS keeps the drop from failing
        // when that table was never created. For a database that came through MIGRATION_3_4,
        // downloaded_collection and its index already exist, so the two CREATE statements below
        // change nothing.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 移除 offline_resource 表
            database.execSQL("DROP TABLE IF EXISTS `offline_resource`")
            // 新增 downloaded_collection 表
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `downloaded_collection` (
                    `cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `userUid` TEXT NOT NULL,
                    `collectionId` TEXT NOT NULL,
                    `name` TEXT NOT NULL,
                    `type` INTEGER NOT NULL,
                    `cardCount` INTEGER NOT NULL,
                    `downloadedAt` INTEGER NOT NULL
                )
                """.trimIndent()
            )
            database.execSQL(
                """
                CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_collection_userUid_collectionId`
                ON `downloaded_collection` (`userUid`, `collectionId`)
                """.trimIndent()
            )
        }
    }

    /**
     * v5 → v6: 新增 offline_practice_record 表（离线练习记录）
     */
    @JvmField
    val MIGRATION_5_6 = object : androidx.room.migration.Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `offline_practice_record` (
                    `cid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `userUid` TEXT NOT NULL,
                    `cardId` INTEGER NOT NULL,
                    `grade` INTEGER NOT NULL,
                    `seconds` INTEGER NOT NULL,
                    `createdAt` INTEGER NOT NULL
                )
                """.trimIndent()
            )
            // A plain, non-unique index on userUid, so one user may hold many rows, even for the
            // same card. It lets lookups by user avoid a full table scan.
            database.execSQL(
                """
                CREATE INDEX IF NOT EXISTS `index_offline_practice_record_userUid`
                ON `offline_practice_record` (`userUid`)
                """.trimIndent()
            )
        }
    }

    /**
     * v6 → v7: 新增 offline_collection、offline_card、offline_pending_result 表（离线缓存系统）
     */
    @JvmField
    val MIGRATION_6_7 = object : androidx.room.migration.Migration(6, 7) {
        // Creates the three offline-cache tables in one step. In offline_collection, type, opNum
        // and remoteUpdatedAt are declared TEXT, which matches the bindText and getText calls
        // OfflineCollectionDaoImpl uses for them.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 创建 offline_collection 表
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `offline_collection` (
                    `collectionId` TEXT NOT NULL PRIMARY KEY,
                    `name` TEXT NOT NULL,
                    `uid` TEXT NOT NULL,
                    `type` TEXT NOT NULL,
                    `opNum` TEXT NOT NULL,
                    `shareUrl` TEXT NOT NULL,
                    `remoteUpdatedAt` TEXT NOT NULL,
                    `localDownloadedAt` INTEGER,
                    `cardIdsCsv` TEXT NOT NULL,
                    `downloadStatus` TEXT NOT NULL,
                    `todayCardsCsv` TEXT
                )
                """.trimIndent()
            )
            // 创建 offline_collection 索引
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_collection_collectionId` ON `offline_collection` (`collectionId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_collection_uid` ON `offline_collection` (`uid`)")
            // Indexes downloadStatus, the column OfflineCollectionDaoImpl.getDownloadedCollections
            // filters on.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_collection_downloadStatus` ON `offline_collection` (`downloadStatus`)")
            
            // 创建 offline_card 表
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `offline_card` (
                    `cardId` TEXT NOT NULL PRIMARY KEY,
                    `collectionId` TEXT NOT NULL,
                    `question` TEXT NOT NULL,
                    `answer` TEXT NOT NULL,
                    `learned` TEXT NOT NULL,
                    `collected` TEXT NOT NULL,
                    `related` TEXT,
                    `memoryTips` TEXT,
                    `deepMechanism` TEXT,
                    `knowledgeBridge` TEXT,
                    `memoryTipsTitle` TEXT,
                    `deepMechanismTitle` TEXT,
                    `knowledgeBridgeTitle` TEXT,
                    `imageUrlsCsv` TEXT NOT NULL,
                    `easyCount` INTEGER NOT NULL
                )
                """.trimIndent()
            )
            // 创建 offline_card 索引
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_card_cardId` ON `offline_card` (`cardId`)")
            // A non-unique index on collectionId, so all cards of one collection can be found
            // without scanning the whole table.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_card_collectionId` ON `offline_card` (`collectionId`)")
            
            // 创建 offline_pending_result 表
            database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `offline_pending_result` (
                    `localId` TEXT NOT NULL PRIMARY KEY,
                    `cardId` TEXT NOT NULL,
                    `collectionId` TEXT NOT NULL,
                    `grade` TEXT NOT NULL,
                    `seconds` TEXT NOT NULL,
                    `synced` INTEGER NOT NULL,
                    `retryCount` INTEGER NOT NULL,
                    `lastError` TEXT,
                    `createdAt` INTEGER NOT NULL,
                    `updatedAt` INTEGER NOT NULL
                )
                """.trimIndent()
            )
            // 创建 offline_pending_result 索引
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_offline_pending_result_localId` ON `offline_pending_result` (`localId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_pending_result_cardId` ON `offline_pending_result` (`cardId`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_pending_result_collectionId` ON `offline_pending_result` (`collectionId`)")
            // synced is an INTEGER column. Together with the createdAt index, it lets filtering by
            // sync state and ordering by creation time use an index.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_pending_result_synced` ON `offline_pending_result` (`synced`)")
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_offline_pending_result_createdAt` ON `offline_pending_result` (`createdAt`)")
        }
    }

    /**
     * v7 → v8: recently_studied 新增 collectionData 列（最近学习条目的 JSON）
     */
    @JvmField
    val MIGRATION_7_8 = object : androidx.room.migration.Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given, so the
            // DEFAULT clause is required here. Every existing recently_studied row receives that
            // default in collectionData.
            database.execSQL("ALTER TABLE `recently_studied` ADD COLUMN `collectionData` TEXT NOT NULL DEFAULT ''")
        }
    }

    // ==================== Database ====================

    /**
     * Builds the "user_database" UserDataBase with the migrations 1→8 registered.
     */
    fun provideUserDatabase(context: Context): UserDataBase {
        // The steps must form an unbroken chain, each starting at the version where the previous
        // one ends.
        return androidx.room.Room.databaseBuilder(context, UserDataBase::class.java, "user_database")
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8)
            .allowMainThreadQueries()
            .build()
    }

    // ==================== DAOs ====================

    fun provideRecordDao(database: UserDataBase): ReminderSettingsDao {
        // Each provider here only forwards to an accessor on the UserDataBase passed in, so it
        // needs the instance from provideUserDatabase. The declared return type, not the function
        // name, tells which DAO comes back; this one returns ReminderSettingsDao.
        return database.reminderSettingsDao()
    }

    fun provideDownloadRecordDao(database: UserDataBase): StudyProgressDao {
        return database.studyProgressDao()
    }

    /**
     * Returns StudyCardDao, the interface that OfflineCollectionDaoImpl implements.
     */
    fun provideOfflineCollectionDao(database: UserDataBase): StudyCardDao {
        return database.studyCardDao()
    }

    fun provideOfflineCardDao(database: UserDataBase): FlashCardDao {
        return database.flashCardDao()
    }

    fun provideOfflinePendingResultDao(database: UserDataBase): StudyStatsDao {
        return database.studyStatsDao()
    }

    fun provideRecentlyStudiedDao(database: UserDataBase): RecentlyStudiedDao {
        return database.recentlyStudiedDao()
    }
}
