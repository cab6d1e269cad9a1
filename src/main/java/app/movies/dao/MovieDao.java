/*
 * Reads and writes movie rows in table_movies through Room. One row holds both a play record
 * (play_time) and a collection record (collection_time), and each counts as present only when it
 * is above 0. The observe methods return Flows whose query runs again whenever table_movies
 * changes, while findById and findLastWatchedById query once on the calling thread. The record,
 * add and remove methods first read the stored row with findById and then choose an insert, an
 * update or a delete. They build the written Movie with copyWith, so that one timestamp changes
 * and the other is carried over.
 */
package app.movies.dao;

import adv.Movie;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.common.database.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every blocking path ends in findById, insertMovie, updateMovie or deleteMovie, and each of those
 * calls assertNotSuspendingTransaction first. So none of them may run inside a suspending Room
 * transaction.
 */
public final class MovieDao implements MovieDataSource {
    /**
     * The database that all queries and all three adapters use. insertAll and replaceAll open
     * their outer transaction on AppDatabase.instance instead.
     */
    public final RoomDatabase database;
    /**
     * Writes whole rows with INSERT OR REPLACE; only insertMovie uses it.
     */
    public final MovieInsertAdapter insertAdapter;
    /**
     * Deletes a row by id alone; only deleteMovie uses it.
     */
    public final MovieDeleteAdapter deleteAdapter;
    /**
     * Rewrites every stored column of the row whose id matches the movie; only updateMovie uses
     * it.
     */
    public final MovieUpdateAdapter updateAdapter;

    public MovieDao(RoomDatabase database) {
        this.database = database;
        // All three adapters are built over the same database, so their statements run inside the
        // transactions that insertMovie, deleteMovie and updateMovie begin on it.
        this.insertAdapter = new MovieInsertAdapter(database);
        this.deleteAdapter = new MovieDeleteAdapter(database);
        this.updateAdapter = new MovieUpdateAdapter(database);
    }

    @Override
    public final void insertAll(List<Movie> list) {
        AppDatabase.Companion companion = AppDatabase.Companion;
        // Runs the whole list inside one outer transaction, and each insertMovie opens a nested
        // one inside it. If any insert throws, the exception leaves runInTransaction before the
        // transaction is marked successful, so it is rolled back rather than committed. An empty
        // list writes nothing.
        AppDatabase.instance.runInTransaction(() -> {
            for (Movie movie : list) {
                insertMovie(movie);
            }
        });
    }

    @Override
    public final Flow<List<Movie>> observeCollection() {
        final RoomDatabase database = this.database;
        // Matches only collected rows, newest collection first. The query is acquired once per
        // observeCollection call and shared by every run of the callable below, so it is released
        // in finalize and not after each run.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM table_movies where collection_time > 0 order by collection_time desc", 0);
        // Listing table_movies makes Room run call() again and emit a fresh list after any write
        // to that table, including writes made through this class. The false argument means the
        // read is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"table_movies"}, new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                MovieDao movieDao = MovieDao.this;
                final RoomDatabase roomDatabase = movieDao.database;
                RoomSQLiteQuery roomSQLiteQuery = roomSQLiteQueryAcquire;
                // Each run opens a new cursor over the full result. The finally below closes it
                // even when a column lookup or a read throws.
                Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    // getColumnIndexOrThrow throws when a column is missing from the result.
                    // Renaming a column in the table without changing these names therefore makes
                    // every emission fail.
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "casts");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "genres");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "country");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "description");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "img_path");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tag");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_path");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_year");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "score");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "play_time");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "collection_time");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "progress");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sumProgress");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "watchLast");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "seasonsTv");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "episodesTv");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "server");
                    // Sized to the row count. With no collected rows the Flow emits an empty list,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        // Data that copyWith reads through isNew, getValue, getSubtitleList and
                        // getUBurl has no column in this query. It stays as new Movie() leaves it.
                        Movie movie2 = new Movie();
                        // String columns are read behind an isNull check, so SQL NULL becomes a
                        // Java null. The numeric columns are read with no such check. Two names
                        // differ from their setters: img_path feeds setCoverUrl and video_year
                        // feeds setVideoDate.
                        movie2.setMovieId(cursorQuery.getInt(columnIndexOrThrow2));
                        movie2.setTitle(cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                        movie2.setCasts(cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4));
                        movie2.setGenres(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                        movie2.setCountry(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                        movie2.setDescription(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                        movie2.setDuration(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                        movie2.setCoverUrl(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9));
                        movie2.setType(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10));
                        movie2.setTag(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11));
                        movie2.setVideoPath(cursorQuery.isNull(columnIndexOrThrow12) ? null : cursorQuery.getString(columnIndexOrThrow12));
                        movie2.setVideoDate(cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13));
                        movie2.setScore(cursorQuery.getFloat(columnIndexOrThrow14));
                        movie2.setPlayTime(cursorQuery.getLong(columnIndexOrThrow15));
                        movie2.setCollectionTime(cursorQuery.getLong(columnIndexOrThrow16));
                        movie2.setProgress(cursorQuery.getLong(columnIndexOrThrow17));
                        movie2.setSumProgress(cursorQuery.getLong(columnIndexOrThrow18));
                        movie2.setWatchLast(cursorQuery.getLong(columnIndexOrThrow19));
                        movie2.setSeasonsTv(cursorQuery.getInt(columnIndexOrThrow20));
                        movie2.setEpisodesTv(cursorQuery.getInt(columnIndexOrThrow21));
                        movie2.setServer(cursorQuery.getInt(columnIndexOrThrow22));
                        arrayList.add(movie2);
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
            }

            @Override
            public final void finalize() {
                // Returns the shared query to Room's pool when this callable is finalized. That
                // only happens once the Flow no longer holds the callable.
                roomSQLiteQueryAcquire.release();
            }
        });
    }

    @Override
    public final boolean isCollected(Movie element) {
        // Fails at once when element is null, before any database access.
        Intrinsics.checkNotNullParameter(element, "element");
        // The result comes from the stored row, not from element's own collectionTime. No row, or
        // a stored collection_time of 0, gives false.
        Movie movieFindById = findById(element.getMovieId());
        return movieFindById != null && movieFindById.getCollectionTime() > 0;
    }

    @Override
    public final Flow<Movie> observeLastWatched() {
        final RoomDatabase database = this.database;
        // Descending order with LIMIT 1 picks the single row with the largest watchLast. For
        // example, rows with watchLast 5, 9 and 0 yield the row with 9, and the row with 0 is
        // excluded by the WHERE clause.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM table_movies where watchLast > 0 order by watchLast desc limit 1", 0);
        // Re-runs on any change to table_movies, like observeCollection, and reuses the one
        // acquired query.
        return CoroutinesRoom.createFlow(database, false, new String[]{"table_movies"}, new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                Movie movie;
                MovieDao movieDao = MovieDao.this;
                final RoomDatabase roomDatabase = movieDao.database;
                RoomSQLiteQuery roomSQLiteQuery = roomSQLiteQueryAcquire;
                Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "casts");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "genres");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "country");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "description");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "img_path");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tag");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_path");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_year");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "score");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "play_time");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "collection_time");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "progress");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sumProgress");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "watchLast");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "seasonsTv");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "episodesTv");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "server");
                    // moveToFirst is false when no row has watchLast above 0. In that case the
                    // Flow emits null, so collectors must accept a null Movie.
                    if (cursorQuery.moveToFirst()) {
                        movie = new Movie();
                        movie.setMovieId(cursorQuery.getInt(columnIndexOrThrow));
                        movie.setTitle(cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                        movie.setCasts(cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                        movie.setGenres(cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4));
                        movie.setCountry(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                        movie.setDescription(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                        movie.setDuration(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                        movie.setCoverUrl(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                        movie.setType(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9));
                        movie.setTag(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10));
                        movie.setVideoPath(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11));
                        movie.setVideoDate(cursorQuery.isNull(columnIndexOrThrow12) ? null : cursorQuery.getString(columnIndexOrThrow12));
                        movie.setScore(cursorQuery.getFloat(columnIndexOrThrow13));
                        movie.setPlayTime(cursorQuery.getLong(columnIndexOrThrow14));
                        movie.setCollectionTime(cursorQuery.getLong(columnIndexOrThrow15));
                        movie.setProgress(cursorQuery.getLong(columnIndexOrThrow16));
                        movie.setSumProgress(cursorQuery.getLong(columnIndexOrThrow17));
                        movie.setWatchLast(cursorQuery.getLong(columnIndexOrThrow18));
                        movie.setSeasonsTv(cursorQuery.getInt(columnIndexOrThrow19));
                        movie.setEpisodesTv(cursorQuery.getInt(columnIndexOrThrow20));
                        movie.setServer(cursorQuery.getInt(columnIndexOrThrow21));
                    } else {
                        movie = null;
                    }
                    return movie;
                } finally {
                    cursorQuery.close();
                }
            }

            @Override
            public final void finalize() {
                // Releases the query only when the callable is finalized, for the same reason as
                // in observeCollection.
                roomSQLiteQueryAcquire.release();
            }
        });
    }

    @Override
    public final Flow<List<Movie>> observePlayHistory() {
        final RoomDatabase database = this.database;
        // Play history is every row with play_time above 0, most recent play first. It has no row
        // cap, unlike observeRecentPlays. The query is acquired once and kept for every run.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM table_movies where play_time > 0 order by play_time desc", 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"table_movies"}, new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                MovieDao movieDao = MovieDao.this;
                final RoomDatabase roomDatabase = movieDao.database;
                RoomSQLiteQuery roomSQLiteQuery = roomSQLiteQueryAcquire;
                Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
                try {
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "casts");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "genres");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "country");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "description");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "img_path");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tag");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_path");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_year");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "score");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "play_time");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "collection_time");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "progress");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sumProgress");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "watchLast");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "seasonsTv");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "episodesTv");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "server");
                    // An empty history emits an empty list. Each row is mapped exactly as in
                    // observeCollection.
                    ArrayList arrayList = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        Movie movie2 = new Movie();
                        movie2.setMovieId(cursorQuery.getInt(columnIndexOrThrow2));
                        movie2.setTitle(cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                        movie2.setCasts(cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4));
                        movie2.setGenres(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                        movie2.setCountry(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                        movie2.setDescription(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                        movie2.setDuration(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                        movie2.setCoverUrl(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9));
                        movie2.setType(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10));
                        movie2.setTag(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11));
                        movie2.setVideoPath(cursorQuery.isNull(columnIndexOrThrow12) ? null : cursorQuery.getString(columnIndexOrThrow12));
                        movie2.setVideoDate(cursorQuery.isNull(columnIndexOrThrow13) ? null : cursorQuery.getString(columnIndexOrThrow13));
                        movie2.setScore(cursorQuery.getFloat(columnIndexOrThrow14));
                        movie2.setPlayTime(cursorQuery.getLong(columnIndexOrThrow15));
                        movie2.setCollectionTime(cursorQuery.getLong(columnIndexOrThrow16));
                        movie2.setProgress(cursorQuery.getLong(columnIndexOrThrow17));
                        movie2.setSumProgress(cursorQuery.getLong(columnIndexOrThrow18));
                        movie2.setWatchLast(cursorQuery.getLong(columnIndexOrThrow19));
                        movie2.setSeasonsTv(cursorQuery.getInt(columnIndexOrThrow20));
                        movie2.setEpisodesTv(cursorQuery.getInt(columnIndexOrThrow21));
                        movie2.setServer(cursorQuery.getInt(columnIndexOrThrow22));
                        arrayList.add(movie2);
                    }
                    return arrayList;
                } finally {
                    cursorQuery.close();
                }
            }

            @Override
            public final void finalize() {
                // Releases the shared query when the callable is finalized, as in the other Flows.
                roomSQLiteQueryAcquire.release();
            }
        });
    }

    public final void deleteMovie(Movie movie) {
        RoomDatabase roomDatabase = this.database;
        // Throws if called from inside a suspending Room transaction, because the blocking begin
        // and end pair below must not nest under one.
        roomDatabase.assertNotSuspendingTransaction();
        // If delete throws, endTransaction runs in the finally without setTransactionSuccessful
        // and rolls the change back. When an outer transaction is already open, this one nests and
        // commits or rolls back with it.
        roomDatabase.beginTransaction();
        try {
            // Binds only the movie's id, so the other fields of movie have no effect. If no row
            // has that id, nothing is deleted and no error is raised.
            this.deleteAdapter.handle(movie);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final Movie findById(int i) {
        // This query is used once, so it is released in the finally below right after the cursor
        // is closed. The Flow queries keep theirs instead.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("select * from table_movies where id = ?", 1);
        // Placeholder indexes start at 1, and the int id is widened to long for binding.
        roomSQLiteQueryAcquire.bindLong(1, (long) i);
        final RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "casts");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "genres");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "country");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "description");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "img_path");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tag");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_path");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_year");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "score");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "play_time");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "collection_time");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "progress");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sumProgress");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "watchLast");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "seasonsTv");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "episodesTv");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "server");
            Movie movie = null;
            // Only the first row is read. When no row has this id, the method returns null, and
            // every caller in this class checks for that.
            if (cursorQuery.moveToFirst()) {
                Movie movie2 = new Movie();
                movie2.setMovieId(cursorQuery.getInt(columnIndexOrThrow));
                movie2.setTitle(cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                movie2.setCasts(cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                movie2.setGenres(cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4));
                movie2.setCountry(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                movie2.setDescription(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                movie2.setDuration(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                movie2.setCoverUrl(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                movie2.setType(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9));
                movie2.setTag(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10));
                movie2.setVideoPath(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11));
                movie2.setVideoDate(cursorQuery.isNull(columnIndexOrThrow12) ? null : cursorQuery.getString(columnIndexOrThrow12));
                movie2.setScore(cursorQuery.getFloat(columnIndexOrThrow13));
                movie2.setPlayTime(cursorQuery.getLong(columnIndexOrThrow14));
                movie2.setCollectionTime(cursorQuery.getLong(columnIndexOrThrow15));
                movie2.setProgress(cursorQuery.getLong(columnIndexOrThrow16));
                movie2.setSumProgress(cursorQuery.getLong(columnIndexOrThrow17));
                movie2.setWatchLast(cursorQuery.getLong(columnIndexOrThrow18));
                movie2.setSeasonsTv(cursorQuery.getInt(columnIndexOrThrow19));
                movie2.setEpisodesTv(cursorQuery.getInt(columnIndexOrThrow20));
                movie2.setServer(cursorQuery.getInt(columnIndexOrThrow21));
                movie = movie2;
            }
            return movie;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    public final void updateMovie(Movie movie) {
        RoomDatabase roomDatabase = this.database;
        // Same guard and transaction pattern as deleteMovie: a throwing update is rolled back by
        // the endTransaction in the finally.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // Changes the row whose id equals movie.getMovieId(). When no such row exists, nothing
            // changes and no row is created; only insertMovie adds rows.
            this.updateAdapter.handle(movie);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final Movie findLastWatchedById(int i) {
        // Requires both the id and a watchLast above 0. It returns that row or null, and if
        // several rows matched the id, the largest watchLast wins.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM table_movies where id = ? and watchLast > 0 order by watchLast desc limit 1", 1);
        // Binds the id as the only placeholder; the query is released in the finally after the
        // cursor closes.
        roomSQLiteQueryAcquire.bindLong(1, (long) i);
        final RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(roomDatabase, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "casts");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "genres");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "country");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "description");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "img_path");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "type");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "tag");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_path");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "video_year");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "score");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "play_time");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "collection_time");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "progress");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sumProgress");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "watchLast");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "seasonsTv");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "episodesTv");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "server");
            Movie movie = null;
            if (cursorQuery.moveToFirst()) {
                Movie movie2 = new Movie();
                movie2.setMovieId(cursorQuery.getInt(columnIndexOrThrow));
                movie2.setTitle(cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                movie2.setCasts(cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                movie2.setGenres(cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4));
                movie2.setCountry(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                movie2.setDescription(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                movie2.setDuration(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                movie2.setCoverUrl(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                movie2.setType(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9));
                movie2.setTag(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10));
                movie2.setVideoPath(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11));
                movie2.setVideoDate(cursorQuery.isNull(columnIndexOrThrow12) ? null : cursorQuery.getString(columnIndexOrThrow12));
                movie2.setScore(cursorQuery.getFloat(columnIndexOrThrow13));
                movie2.setPlayTime(cursorQuery.getLong(columnIndexOrThrow14));
                movie2.setCollectionTime(cursorQuery.getLong(columnIndexOrThrow15));
                movie2.setProgress(cursorQuery.getLong(columnIndexOrThrow16));
                movie2.setSumProgress(cursorQuery.getLong(columnIndexOrThrow17));
                movie2.setWatchLast(cursorQuery.getLong(columnIndexOrThrow18));
                movie2.setSeasonsTv(cursorQuery.getInt(columnIndexOrThrow19));
                movie2.setEpisodesTv(cursorQuery.getInt(columnIndexOrThrow20));
                movie2.setServer(cursorQuery.getInt(columnIndexOrThrow21));
                movie = movie2;
            }
            return movie;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
        }
    }

    @Override
    public final void insertMovie(Movie movie) {
        RoomDatabase roomDatabase = this.database;
        // Same guard and rollback pattern as deleteMovie.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // INSERT OR REPLACE removes a row that conflicts on any unique key and writes the new
            // one in its place, instead of failing.
            this.insertAdapter.insert(movie);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void recordPlayIfNew(Movie element) {
        // Throws when element is null, before the lookup.
        Intrinsics.checkNotNullParameter(element, "element");
        Movie movieFindById = findById(element.getMovieId());
        // Acts only when no row is stored or its play_time is 0 or below. A movie already in play
        // history is left untouched, and its play_time is not refreshed.
        if (movieFindById == null || movieFindById.getPlayTime() <= 0) {
            if (movieFindById == null || movieFindById.getCollectionTime() <= 0) {
                // 33546239 & 8192 is 0 and 33546239 & 16384 is 16384. So copyWith stores the
                // current time as playTime and keeps element's own collectionTime, and the 0L
                // argument is not used.
                insertMovie(copyWith(element, System.currentTimeMillis(), 0L, 33546239));
            } else {
                // 33529855 has both bit 13 and bit 14 clear, so both arguments are used. For
                // example, a stored row with collection_time 500 still has 500 after the update,
                // and its play_time becomes the current time.
                updateMovie(copyWith(element, System.currentTimeMillis(), movieFindById.getCollectionTime(), 33529855));
            }
        }
    }

    @Override
    public final void recordPlay(Movie movie) {
        // Unlike recordPlayIfNew, this always writes and overwrites any earlier play_time with the
        // current time. There is no null check, so a null movie throws at getMovieId.
        Movie movieFindById = findById(movie.getMovieId());
        if (movieFindById == null || movieFindById.getCollectionTime() <= 0) {
            // Covers both a missing row and a row that is not collected. Because bit 14 is set in
            // this mask, collectionTime comes from movie itself. The insert replaces any stored
            // row with the same key wholesale.
            insertMovie(copyWith(movie, System.currentTimeMillis(), 0L, 33546239));
        } else {
            // The row is collected, so the stored collection_time is passed in and kept, while
            // play_time becomes the current time.
            updateMovie(copyWith(movie, System.currentTimeMillis(), movieFindById.getCollectionTime(), 33529855));
        }
    }

    @Override
    public final void removeFromHistory(Movie element) {
        // Throws when element is null.
        Intrinsics.checkNotNullParameter(element, "element");
        Movie movieFindById = findById(element.getMovieId());
        // When no row is stored there is nothing to remove, and the method returns without
        // writing.
        if (movieFindById != null) {
            long j = movieFindById.getCollectionTime();
            // If the movie is still collected, the row must survive. The copy is built from the
            // stored row, so its other stored fields are kept and only play_time drops to 0. For
            // example, play 700 and collection 300 become play 0 and collection 300.
            if (j > 0) {
                updateMovie(copyWith(movieFindById, 0L, j, 33529855));
            } else {
                // The row is in history only, so it is deleted by element's id. For example, play
                // 700 and collection 0 leave no row.
                deleteMovie(element);
            }
        }
    }

    @Override
    public final void replaceAll(List<Movie> list) {
        AppDatabase.Companion companion = AppDatabase.Companion;
        // All updates share one outer transaction on AppDatabase.instance. A movie whose id has no
        // row is skipped without error, because updateMovie never inserts.
        AppDatabase.instance.runInTransaction(() -> {
            for (Movie movie : list) {
                updateMovie(movie);
            }
        });
    }

    @Override
    public final void removeFromCollection(Movie element) {
        // Throws when element is null.
        Intrinsics.checkNotNullParameter(element, "element");
        Movie movieFindById = findById(element.getMovieId());
        // Mirrors removeFromHistory with the two timestamps swapped. A missing row means nothing
        // is written.
        if (movieFindById != null) {
            long j = movieFindById.getPlayTime();
            // Still in play history, so the row stays with the stored play_time and a
            // collection_time of 0. For example, play 700 and collection 300 become play 700 and
            // collection 0.
            if (j > 0) {
                updateMovie(copyWith(movieFindById, j, 0L, 33529855));
            } else {
                // Collected only, so the whole row is deleted by element's id.
                deleteMovie(element);
            }
        }
    }

    /**
     * Like observePlayHistory but capped at the limit newest plays (20 by the interface default).
     * The limit is bound once and reused on every re-run.
     */
    @Override
    public final Flow observeRecentPlays(int limit) {
        // A limit of 0 yields an empty list, and SQLite treats a negative limit as no upper bound.
        // The acquired query is not released here; it is handed to PlayTimeCallable together with
        // this DAO.
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM table_movies where play_time > 0 order by play_time desc limit ?", 1);
        roomSQLiteQueryAcquire.bindLong(1, (long) limit);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"table_movies"}, new PlayTimeCallable(this, roomSQLiteQueryAcquire));
    }

    @Override
    public final void addToCollection(Movie movie) {
        // Read first so that an existing play record is not lost when the movie is collected.
        Movie movieFindById = findById(movie.getMovieId());
        if (movieFindById == null || movieFindById.getPlayTime() <= 0) {
            // 33538047 has bit 13 set and bit 14 clear. So collectionTime becomes the current
            // time, while playTime comes from movie itself rather than from the 0L argument.
            insertMovie(copyWith(movie, 0L, System.currentTimeMillis(), 33538047));
        } else {
            // The row has a play record, so the stored play_time is passed in and kept. For
            // example, a stored play_time of 800 stays 800, and collection_time becomes the
            // current time.
            updateMovie(copyWith(movie, movieFindById.getPlayTime(), System.currentTimeMillis(), 33529855));
        }
    }

    /**
     * Movie.copy with only playTime and collectionTime given, as Kotlin's copy$default takes it:
     * bit 13 (playTime) or bit 14 (collectionTime) set in mask keeps the movie's own value.
     */
    private static Movie copyWith(Movie movie, long playTime, long collectionTime, int mask) {
        // Arguments must follow Movie.copy's parameter order. Every field except the two
        // timestamps is taken from movie unchanged, including fields the adapters never store.
        return movie.copy(movie.getMovieId(), movie.getTitle(), movie.getCasts(), movie.getGenres(), movie.getCountry(),
                movie.getDescription(), movie.getDuration(), movie.getCoverUrl(), movie.getType(), movie.getTag(),
                movie.getVideoPath(), movie.getVideoDate(), movie.getScore(),
                (mask & 8192) != 0 ? movie.getPlayTime() : playTime,
                (mask & 16384) != 0 ? movie.getCollectionTime() : collectionTime,
                movie.isNew(), movie.getValue(), movie.getSubtitleList(), movie.getProgress(), movie.getSumProgress(),
                movie.getWatchLast(), movie.getSeasonsTv(), movie.getEpisodesTv(), movie.getServer(), movie.getUBurl());
    }
}
