/*
 * Implements the download-table DAO on Room's runtime. The constructor builds one insertion
 * adapter and six reusable update or delete statements tied to one database. Each write method
 * acquires its statement, binds the arguments in placeholder order, runs it inside a transaction
 * and then releases it. Each read builds a RoomSQLiteQuery and maps rows through the shared
 * __readList helper. Three of the reads return Flows from CoroutinesRoom.createFlow, which re-run
 * the query whenever Room invalidates ddo, so every write here also refreshes those Flows.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import download.DownloadTask;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of MovieDao over the download table ddo. Every query binds its arguments;
 * the Flow queries re-run on any change to ddo.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MovieDao_Impl implements MovieDao {
    // Every statement, query and transaction runs against this database. Room's table invalidation
    // after a write transaction on it is what wakes the Flow queries.
    private final RoomDatabase __db;

    // One adapter serves every insert; it pairs the INSERT text with the bind routine that copies
    // a DownloadTask into the placeholders.
    private final EntityInsertionAdapter<DownloadTask> __insertionAdapterOfDownloadTask;

    // Each SharedSQLiteStatement holds one fixed SQL string and is reused across calls through
    // acquire and release.
    private final SharedSQLiteStatement __preparedStmtOfUpdateVideoState;

    private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeState;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSeriesCompleted;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePauseState;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Each object only supplies its SQL through createQuery, so changing a statement means keeping
    // its text and its method's bind order in step.
    public MovieDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadTask = new EntityInsertionAdapter<DownloadTask>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid to a
                // task that was never stored. With OR REPLACE, a row that clashes on the unique
                // video, season and episode key is deleted and the new one is inserted. For
                // example, inserting task id 0 for (24, 2, 1) while row 7 holds that key removes
                // row 7 and adds a row with a new id.
                return "INSERT OR REPLACE INTO `ddo` (`id`,`videoId`,`seasonIndex`,`epsIndex`,`state`,`url`,`name`,`cover`,`fileName`,`progress`,`clarity`,`isTv`,`count`,`videoSize`,`videoServer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final DownloadTask entity) {
                // The positions must follow the column list above: 1 is id, 2 to 4 the key, 5 the
                // state, and so on up to 15 for videoServer. SQLite's loose typing would accept
                // swapped values without any error.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.videoId);
                statement.bindLong(3, entity.season);
                statement.bindLong(4, entity.episode);
                statement.bindLong(5, entity.status);
                // Nullable strings get an explicit bindNull, because the framework's bindString
                // rejects a null value.
                if (entity.videoUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.videoUrl);
                }
                if (entity.videoTitle == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.videoTitle);
                }
                if (entity.imageUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.imageUrl);
                }
                if (entity.fileName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.fileName);
                }
                // The float progress is widened to double, the only real type the statement binds.
                statement.bindDouble(10, entity.progress);
                if (entity.resolution == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.resolution);
                }
                // SQLite has no boolean type, so isTv is stored as 1 or 0; __readList reads any
                // nonzero value back as true.
                final int _tmp = entity.isTv ? 1 : 0;
                statement.bindLong(12, _tmp);
                statement.bindLong(13, entity.episodeCount);
                if (entity.size == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.size);
                }
                statement.bindLong(15, entity.videoServer);
            }
        };
        this.__preparedStmtOfUpdateVideoState = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A movie row is the one with season 0 and episode 0, so this statement never
                // touches any episode row of the same video.
                final String _query = "UPDATE ddo SET state = ?, videoSize = ? WHERE videoId = ? AND seasonIndex = 0 AND epsIndex = 0";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateEpisodeState = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The placeholders run state, size, videoId, epsIndex, seasonIndex; the method
                // binds episodesId at 4 and sourceIndex at 5 to match.
                final String _query = "UPDATE ddo SET state = ?, videoSize = ? WHERE videoId = ? AND epsIndex = ? AND seasonIndex = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSeriesCompleted = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The literal 3 is the finished state. The row therefore drops out of
                // getDownloadingList and shows up in getFinishedFlow.
                final String _query = "UPDATE ddo SET state = 3 WHERE videoId = ? AND epsIndex = ? AND seasonIndex = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdatePauseState = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "UPDATE ddo SET state = ?, progress = ? WHERE videoId = ? AND epsIndex = ? AND seasonIndex = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM ddo WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM ddo";
                return _query;
            }
        };
    }

    @Override
    public void insert(final DownloadTask task) {
        // The single-row insert still runs in a transaction, so a failure rolls back and a success
        // lets Room notify the observers of ddo when the transaction ends.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDownloadTask.insert(task);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateVideoState(final int videoId, final int state, final String videoSize) {
        __db.assertNotSuspendingTransaction();
        // The statement is released in the outer finally, so it returns for reuse even when the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        if (videoSize == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, videoSize);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, videoId);
        try {
            __db.beginTransaction();
            try {
                // The count of changed rows is discarded. A key with no stored row changes nothing
                // and raises nothing, so updating a task that was never inserted fails silently.
                _stmt.executeUpdateDelete();
                // Marking success before endTransaction commits the change. If executeUpdateDelete
                // throws, endTransaction rolls it back.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateVideoState.release(_stmt);
        }
    }

    // For example, (24, 3, 1, 1, "80MB") binds state 3 and size "80MB" and changes only the row
    // for video 24, season 1, episode 1. Other seasons of that video keep their state.
    @Override
    public void updateEpisodeState(final int videoId, final int state, final int episodesId,
            final int sourceIndex, final String videoSize) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        if (videoSize == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, videoSize);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, videoId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, episodesId);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, sourceIndex);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateEpisodeState.release(_stmt);
        }
    }

    @Override
    public void updateSeriesCompleted(final int videoId, final int episodesId, final int sourceIndex) {
        // Only the state changes, to 3; the stored size and progress stay as they were.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeriesCompleted.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, videoId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, episodesId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, sourceIndex);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateSeriesCompleted.release(_stmt);
        }
    }

    @Override
    public void updatePauseState(final int videoId, final int state, final float progress,
            final int episodesId, final int sourceIndex) {
        // A movie passes 0 for both indexes, which matches the single movie row. The progress is
        // saved so the paused task's stored value is preserved.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePauseState.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, state);
        _argIndex = 2;
        _stmt.bindDouble(_argIndex, progress);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, videoId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, episodesId);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, sourceIndex);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdatePauseState.release(_stmt);
        }
    }

    @Override
    public void deleteById(final int id) {
        __db.assertNotSuspendingTransaction();
        // An id with no row deletes nothing and raises nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // This empties the whole table, after which countFlow emits 0 and both list queries come
        // back empty.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<DownloadTask> getDownloadingList() {
        // This lists every state except 3, in ascending id order. A task replaced through insert
        // gets a new id, so it moves to the end of this list.
        final String _sql = "SELECT * FROM ddo WHERE state != 3 ORDER BY id";
        // The second argument is the number of placeholders. The pooled query object must be
        // released after the cursor closes, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The false argument asks for the cursor as it is, without copying it first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // An empty result gives an empty list, never null.
            return __readList(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<DownloadTask>> getFinishedFlow() {
        // This lists finished rows, newest id first.
        final String _sql = "SELECT * FROM ddo WHERE state = 3 ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // With inTransaction false and the table list ["ddo"], the callable runs once when the
        // Flow is collected and again after each invalidation of ddo.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"ddo"}, new Callable<List<DownloadTask>>() {
            @Override
            @NonNull
            public List<DownloadTask> call() throws Exception {
                // The same bound query object is reused on every re-run, so only the cursor is
                // closed here.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return __readList(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is handed back only when the callable itself is finalized, because
            // each emission of the Flow still needs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public DownloadTask findEpisode(final int videoId, final int seasonIndex, final int epsIndex) {
        // The unique key allows at most one match; LIMIT 1 keeps the result to a single row either
        // way.
        final String _sql = "SELECT * FROM ddo WHERE videoId = ? AND seasonIndex = ? AND epsIndex = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, videoId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, seasonIndex);
        _argIndex = 3;
        _statement.bindLong(_argIndex, epsIndex);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<DownloadTask> _rows = __readList(_cursor);
            // The method returns null when nothing matches. Callers polling for completion must
            // treat null and a state other than 3 the same way.
            return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<DownloadTask>> observeEpisodes(final int videoId, final int seasonIndex) {
        final String _sql = "SELECT * FROM ddo WHERE videoId = ? AND seasonIndex = ? ORDER BY epsIndex";
        // The arguments are bound once, when the Flow is created. Every re-run queries the same
        // video and season.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, videoId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, seasonIndex);
        // Rows come back ordered by episode index. A season with no stored episodes emits an empty
        // list rather than null.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"ddo"}, new Callable<List<DownloadTask>>() {
            @Override
            @NonNull
            public List<DownloadTask> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return __readList(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // COUNT(*) always yields exactly one row, so the first branch gives the count, for example 0
    // for an empty table.
    @Override
    public Flow<Integer> countFlow() {
        final String _sql = "SELECT COUNT(*) FROM ddo";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"ddo"}, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /** Maps every row of a SELECT * FROM ddo cursor, columns looked up by name. */
    private List<DownloadTask> __readList(final Cursor _cursor) {
        // Column positions are looked up by name once per cursor, so the column order of SELECT *
        // does not matter. A column missing from the table makes this lookup throw instead of
        // reading the wrong data.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
        final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonIndex");
        final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "epsIndex");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
        final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "clarity");
        final int _cursorIndexOfIsTv = CursorUtil.getColumnIndexOrThrow(_cursor, "isTv");
        final int _cursorIndexOfEpisodeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
        final int _cursorIndexOfVideoServer = CursorUtil.getColumnIndexOrThrow(_cursor, "videoServer");
        // The list is sized from the cursor's row count to avoid regrowing it.
        final List<DownloadTask> _result = new ArrayList<DownloadTask>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final DownloadTask _item;
            // The six constructor arguments are read first: video id, title, url, isTv, season and
            // episode. The remaining columns are assigned to fields afterward.
            final int _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
            final String _tmpVideoTitle = _cursor.isNull(_cursorIndexOfVideoTitle) ? null : _cursor.getString(_cursorIndexOfVideoTitle);
            final String _tmpVideoUrl = _cursor.isNull(_cursorIndexOfVideoUrl) ? null : _cursor.getString(_cursorIndexOfVideoUrl);
            final boolean _tmpIsTv = _cursor.getInt(_cursorIndexOfIsTv) != 0;
            final int _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
            _item = new DownloadTask(_tmpVideoId, _tmpVideoTitle, _tmpVideoUrl, _tmpIsTv, _tmpSeason, _tmpEpisode);
            // The stored id overwrites whatever the constructor set. A task read here and inserted
            // again therefore keeps its own row instead of getting a fresh id through nullif.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.imageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
            _item.fileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
            // Progress is read back as a float, narrowing the double that insert bound.
            _item.progress = _cursor.getFloat(_cursorIndexOfProgress);
            _item.resolution = _cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution);
            _item.episodeCount = _cursor.getInt(_cursorIndexOfEpisodeCount);
            _item.size = _cursor.isNull(_cursorIndexOfSize) ? null : _cursor.getString(_cursorIndexOfSize);
            // videoServer is read as a plain int, so a NULL in that column comes back as 0.
            _item.videoServer = _cursor.getInt(_cursorIndexOfVideoServer);
            _result.add(_item);
        }
        return _result;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every mapped field is a primitive, a boolean stored
        // as 0 or 1, or a string.
        return Collections.emptyList();
    }
}
