/*
 * Opens the app's SQLite file through Room with three tables: saved movies, search keywords and
 * download rows. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates
 * and opens the file. The invalidation tracker watches the same three table names, so observers
 * refresh after writes. Each of the three DAO getters builds its object once under this instance's
 * lock, and every DAO is constructed with this database.
 */
package com.common.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.movies.dao.MovieDataSource;

import dao.HistoryDao;
import dao.HistoryDao_Impl;
import dao.MovieDao;
import dao.MovieDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase (version 6), loaded by Room.databaseBuilder under this name.
 * A new install gets the version 6 tables from createAllTables; an older file runs the migrations
 * and is then checked against the same schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile because its getter reads it outside the lock. Without that, a
  // thread could see a non-null reference to a DAO whose construction it has not yet seen finish.
  private volatile MovieDao _movieDao;

  // Typed as MovieDataSource but filled with app.movies.dao.MovieDao, a class separate from
  // dao.MovieDao and its MovieDao_Impl.
  private volatile MovieDataSource _movieDataSource;

  private volatile HistoryDao _historyDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 6 is compared with the version stored in the file. A new file gets createAllTables
    // and then onCreate. An older one runs its migrations and then onValidateSchema. The hash
    // passed twice below is checked against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // All 21 columns are NOT NULL with no defaults, so every insert must supply every value.
        // id is a plain INTEGER key without AUTOINCREMENT, so the caller decides each movie's id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_movies` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `casts` TEXT NOT NULL, `genres` TEXT NOT NULL, `country` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` TEXT NOT NULL, `img_path` TEXT NOT NULL, `type` TEXT NOT NULL, `tag` TEXT NOT NULL, `video_path` TEXT NOT NULL, `video_year` TEXT NOT NULL, `score` REAL NOT NULL, `play_time` INTEGER NOT NULL, `collection_time` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `sumProgress` INTEGER NOT NULL, `watchLast` INTEGER NOT NULL, `seasonsTv` INTEGER NOT NULL, `episodesTv` INTEGER NOT NULL, `server` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // keyword is the primary key, so a keyword is stored at most once; a second row with the
        // same keyword conflicts instead of adding a duplicate.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_search_history` (`keyword` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        // Unlike table_movies, id here is AUTOINCREMENT, so SQLite assigns it. Six text columns
        // (url, name, cover, fileName, clarity, videoSize) may hold NULL, and onValidateSchema
        // expects exactly these nullabilities.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ddo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER NOT NULL, `seasonIndex` INTEGER NOT NULL, `epsIndex` INTEGER NOT NULL, `state` INTEGER NOT NULL, `url` TEXT, `name` TEXT, `cover` TEXT, `fileName` TEXT, `progress` REAL NOT NULL, `clarity` TEXT, `isTv` INTEGER NOT NULL, `count` INTEGER NOT NULL, `videoSize` TEXT, `videoServer` INTEGER NOT NULL)");
        // The unique index allows one row per video, season and episode. A second row for videoId
        // 7, seasonIndex 1, epsIndex 3 violates it even with a new id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ddo_videoId_seasonIndex_epsIndex` ON `ddo` (`videoId`, `seasonIndex`, `epsIndex`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema's identity hash. On later opens Room compares it with the hash
        // passed to RoomOpenHelper and fails to open when they differ, so a schema change needs a
        // new version.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '658f306ee648026eca440a4bb94415ad')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive migration: the three data tables are dropped but room_master_table
        // is kept, and the tables are rebuilt afterwards.
        db.execSQL("DROP TABLE IF EXISTS `table_movies`");
        db.execSQL("DROP TABLE IF EXISTS `table_search_history`");
        db.execSQL("DROP TABLE IF EXISTS `ddo`");
        // mCallbacks is read once into a local, so the loop works on one list; it is null when no
        // callbacks were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a new file, after createAllTables, so callbacks can seed rows into tables
        // that already exist.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set and the tracker initialised before user callbacks run, so an onOpen
        // callback that queries or observes finds a working database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room's full-text sync triggers are removed before migrations; this schema declares no
        // FTS tables, so onPostMigrate has nothing to rebuild.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each Column gives its name, type affinity, NOT NULL flag, position in the primary key (1
        // for id, 0 for the rest) and default. These must match the CREATE statement, or an
        // upgraded file fails here.
        final HashMap<String, TableInfo.Column> _columnsTableMovies = new HashMap<String, TableInfo.Column>(21);
        _columnsTableMovies.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("casts", new TableInfo.Column("casts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("genres", new TableInfo.Column("genres", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("img_path", new TableInfo.Column("img_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("video_path", new TableInfo.Column("video_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("video_year", new TableInfo.Column("video_year", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("score", new TableInfo.Column("score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("collection_time", new TableInfo.Column("collection_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("sumProgress", new TableInfo.Column("sumProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("watchLast", new TableInfo.Column("watchLast", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("seasonsTv", new TableInfo.Column("seasonsTv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("episodesTv", new TableInfo.Column("episodesTv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableMovies.put("server", new TableInfo.Column("server", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMovies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableMovies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMovies = new TableInfo("table_movies", _columnsTableMovies, _foreignKeysTableMovies, _indicesTableMovies);
        // TableInfo.read takes the columns, keys and indices the open file actually has; equals
        // against the expected info decides the result.
        final TableInfo _existingTableMovies = TableInfo.read(db, "table_movies");
        // Tables are checked in the order movies, search history, downloads, and the first
        // mismatch returns at once. A failure message therefore names only that table, its entity
        // class and both layouts.
        if (!_infoTableMovies.equals(_existingTableMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "table_movies(adv.Movie).\n"
              + " Expected:\n" + _infoTableMovies + "\n"
              + " Found:\n" + _existingTableMovies);
        }
        final HashMap<String, TableInfo.Column> _columnsTableSearchHistory = new HashMap<String, TableInfo.Column>(2);
        // keyword carries primary-key position 1 and time 0, matching PRIMARY KEY(`keyword`).
        _columnsTableSearchHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableSearchHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableSearchHistory = new TableInfo("table_search_history", _columnsTableSearchHistory, _foreignKeysTableSearchHistory, _indicesTableSearchHistory);
        final TableInfo _existingTableSearchHistory = TableInfo.read(db, "table_search_history");
        if (!_infoTableSearchHistory.equals(_existingTableSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "table_search_history(history.History).\n"
              + " Expected:\n" + _infoTableSearchHistory + "\n"
              + " Found:\n" + _existingTableSearchHistory);
        }
        // Capacity 15 matches the column count: nine columns are NOT NULL, and the six text
        // columns marked false may be NULL.
        final HashMap<String, TableInfo.Column> _columnsDdo = new HashMap<String, TableInfo.Column>(15);
        _columnsDdo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("seasonIndex", new TableInfo.Column("seasonIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("epsIndex", new TableInfo.Column("epsIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("clarity", new TableInfo.Column("clarity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("isTv", new TableInfo.Column("isTv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("videoSize", new TableInfo.Column("videoSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDdo.put("videoServer", new TableInfo.Column("videoServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDdo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDdo = new HashSet<TableInfo.Index>(1);
        // The expected index is unique, on videoId, seasonIndex and epsIndex in that order, each
        // ascending, as in the CREATE INDEX statement. Changing one without the other fails
        // validation.
        _indicesDdo.add(new TableInfo.Index("index_ddo_videoId_seasonIndex_epsIndex", true, Arrays.asList("videoId", "seasonIndex", "epsIndex"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoDdo = new TableInfo("ddo", _columnsDdo, _foreignKeysDdo, _indicesDdo);
        final TableInfo _existingDdo = TableInfo.read(db, "ddo");
        if (!_infoDdo.equals(_existingDdo)) {
          return new RoomOpenHelper.ValidationResult(false, "ddo(download.DownloadTask).\n"
              + " Expected:\n" + _infoDdo + "\n"
              + " Found:\n" + _existingDdo);
        }
        // Reached only when all three tables match, so there is no message to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "658f306ee648026eca440a4bb94415ad", "658f306ee648026eca440a4bb94415ad");
    // config.name names the database file, and the callback built above receives create, upgrade
    // and open events from the SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only the three table
    // names are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_movies", "table_search_history", "ddo");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction, so a failure leaves all three tables as they
      // were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_movies`");
      _db.execSQL("DELETE FROM `table_search_history`");
      _db.execSQL("DELETE FROM `ddo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL checkpoint moves write-ahead-log pages into the main
      // file, and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still
      // open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes it needs, which Room checks against the
    // converters given to the builder; MovieDataSource needs none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MovieDao.class, MovieDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieDataSource.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs or auto-migrations, so both collections are returned
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MovieDao movieDao() {
    // The first check runs without the lock. Inside the lock the field is checked again, so two
    // threads racing past the first test still create a single MovieDao_Impl.
    if (_movieDao != null) {
      return _movieDao;
    } else {
      synchronized(this) {
        if(_movieDao == null) {
          _movieDao = new MovieDao_Impl(this);
        }
        return _movieDao;
      }
    }
  }

  @Override
  public MovieDataSource downloadDao() {
    if (_movieDataSource != null) {
      return _movieDataSource;
    } else {
      synchronized(this) {
        if(_movieDataSource == null) {
          // The same once-only creation as movieDao, here building app.movies.dao.MovieDao as the
          // download data source.
          _movieDataSource = new app.movies.dao.MovieDao(this);
        }
        return _movieDataSource;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          // The same once-only pattern: every caller gets the one HistoryDao_Impl bound to this
          // database.
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
