/*
 * Declares the Room database "db_video" over movie, history and download-task entities at schema
 * version 6, and builds one shared instance when the companion object is first initialised. The
 * init block defines one migration for each step from version 1 to 6 and registers them all with
 * the builder, which Room then chains in order. For example, a version-3 file runs 3→4, then 4→5,
 * then 5→6. Each migration only creates a table and index or adds columns, so existing rows
 * survive. Room generates the abstract DAO getters.
 */
package com.common.database

import adv.Movie
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseApplication
import dao.HistoryDao
import dao.MovieDao
import app.movies.dao.MovieDataSource
import download.DownloadTask
import history.History

@Database(
    entities = [
        Movie::class,
        History::class,
        DownloadTask::class,
    ], version = 6, exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        @JvmField
        val instance: AppDatabase

        init {
            var migration_1_2 = object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // SQLite accepts an added NOT NULL column only with a non-null default, so
                    // existing movie rows get score 0.
                    val query =
                        "ALTER TABLE table_movies ADD COLUMN `score` REAL NOT NULL DEFAULT 0"
                    LogUtils.i("migration_1_2 = $query")
                    database.execSQL(query)
                }

            }

            var migration_2_3 = object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    val query = "ALTER TABLE table_movies ADD COLUMN `tag` TEXT NOT NULL DEFAULT ''"
                    LogUtils.i("migration_2_3 = $query")
                    database.execSQL(query)
                }

            }

            var migration_3_4 = object : Migration(3, 4) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The columns and types must match what Room expects for the entity stored in
                    // ddo, or Room's schema check fails after migrating. IF NOT EXISTS lets the
                    // statement pass if the table is already there.
                    val createTable =
                        "CREATE TABLE IF NOT EXISTS `ddo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER NOT NULL, `seasonIndex` INTEGER NOT NULL, `epsIndex` INTEGER NOT NULL, `state` INTEGER NOT NULL, `url` TEXT, `name` TEXT, `cover` TEXT, `fileName` TEXT, `progress` REAL NOT NULL, `clarity` TEXT, `isTv` INTEGER NOT NULL, `count` INTEGER NOT NULL)"
                    database.execSQL(createTable)

                    // The unique index permits only one row per videoId, seasonIndex and epsIndex
                    // triple, so a second row with the same triple violates the constraint.
                    val createIndex =
                        "CREATE UNIQUE INDEX IF NOT EXISTS `index_ddo_videoId_seasonIndex_epsIndex` ON `ddo` (`videoId`, `seasonIndex`, `epsIndex`)"
                    database.execSQL(createIndex)

                    LogUtils.i("migration_3_4\n$createTable\n$createIndex")
                }
            }

            val migration_4_5 = object : Migration(4, 5) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // The column is nullable with no default, so existing download rows read
                    // videoSize as null.
                    val query = "ALTER TABLE ddo ADD COLUMN `videoSize` TEXT"
                    LogUtils.i("migration_4_5\n$query")
                    database.execSQL(query)
                }
            }

            val migration_5_6 = object : Migration(5, 6) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    val querys = arrayOf(
                        "ALTER TABLE table_movies ADD COLUMN `progress` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE table_movies ADD COLUMN `sumProgress` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE table_movies ADD COLUMN `watchLast` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE table_movies ADD COLUMN `seasonsTv` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE table_movies ADD COLUMN `episodesTv` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE table_movies ADD COLUMN `server` INTEGER NOT NULL DEFAULT 0",
                        "ALTER TABLE ddo ADD COLUMN `videoServer` INTEGER NOT NULL DEFAULT 0"
                    )

                    // The statements run in array order, and any exception stops the rest and
                    // propagates out of the migration.
                    querys.forEach {
                        val query = it
                        LogUtils.i("migration_5_6 = $query")
                        database.execSQL(query)

                    }
                }
            }

            // With no destructive fallback set, Room throws on open if any step between the file's
            // version and 6 has no registered migration. allowMainThreadQueries lets DAO calls run
            // on the UI thread without Room's main-thread check.
            instance = Room.databaseBuilder(
                BaseApplication.instance,
                AppDatabase::class.java,
                "db_video"
            )
                .addMigrations(migration_1_2)
                .addMigrations(migration_2_3)
                .addMigrations(migration_3_4)
                .addMigrations(migration_4_5)
                .addMigrations(migration_5_6)
                .allowMainThreadQueries()
                .build()
        }

    }

    abstract fun movieDao(): MovieDao
    abstract fun downloadDao(): MovieDataSource

    abstract fun historyDao(): HistoryDao
}
