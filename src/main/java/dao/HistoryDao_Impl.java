/*
 * Implements HistoryDao on Room. insert writes one keyword row with INSERT OR REPLACE, clear
 * empties the table, and getAll returns a Flow that reruns its query whenever the table changes.
 * Both writes run on the calling thread inside a transaction. The insertion adapter and the delete
 * statement are built once in the constructor and reused by every call.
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

import history.History;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of HistoryDao over table_search_history (one row per keyword).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

    // One compiled DELETE, acquired and released around each clear.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public HistoryDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique key replace the old one
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `table_search_history` (`keyword`,`time`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, final History entity) {
                // Column 1 takes the keyword (NULL when it is missing), column 2 the time as a
                // long.
                if (entity.getKeyword() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getKeyword());
                }
                statement.bindLong(2, entity.getTime());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM table_search_history";
                return _query;
            }
        };
    }

    @Override
    public void insert(final History history) {
        // Throws if called from inside a suspending transaction, where this blocking write may not
        // run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistory.insert(history);
            // Without this mark, endTransaction rolls the insert back, so an exception from insert
            // leaves the table unchanged.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // The statement goes back to the shared pool even if the delete throws, so the next
            // clear can reuse it.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public Flow<List<History>> getAll() {
        final String _sql = "SELECT * FROM table_search_history ORDER BY time DESC";
        // Zero bind arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flow watches table_search_history: every committed change reruns call and emits a
        // fresh list, and false means the read needs no transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"table_search_history"}, new Callable<List<History>>() {
            @Override
            @NonNull
            public List<History> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Looking the columns up by name throws if the table lacks keyword or time.
                    final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final List<History> _result = new ArrayList<History>(_cursor.getCount());
                    // Rows come newest first from ORDER BY time DESC, e.g. times 300, 200, 100.
                    while (_cursor.moveToNext()) {
                        final History _item;
                        final String _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                        final long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item = new History(_tmpKeyword, _tmpTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when reading a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The Flow may rerun call any number of times, so the query is released only when
                // this callable is finalized.
                _statement.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed: keyword and time are a string and a long.
        return Collections.emptyList();
    }
}
