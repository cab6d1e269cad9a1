/*
 * Runs the recent-plays query that MovieDao binds, turning each cursor row into a Movie. The
 * constructor takes the DAO, for its database, and a query that already has its limit bound. Each
 * call() opens a new cursor, finds every column by name once, builds one Movie per row in the
 * cursor's order, and closes the cursor before returning. Because call() may run again on the same
 * query object, the query is released in finalize rather than at the end of call().
 */
package app.movies.dao;

import adv.Movie;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The query callable of MovieDao.observeRecentPlays: maps every row of the bound query to a Movie,
 * newest play first as the query orders them. The query is shared by every re-run of the flow and
 * released only when the callable itself is collected.
 */
public final class PlayTimeCallable implements Callable<List<Movie>> {
    /**
     * Only its database field is used, to run the query.
     */
    public final MovieDao dao;
    /**
     * Bound by the caller, including the limit, so it is never re-bound here.
     */
    public final RoomSQLiteQuery query;

    public PlayTimeCallable(MovieDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final List<Movie> call() throws Exception {
        // The false flag asks Room for the cursor as returned rather than a copy, and the null
        // means the query cannot be cancelled.
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Indexes are looked up by column name before the loop, so a renamed or missing column
            // throws here on the first run instead of filling Movies from the wrong columns.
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
            // Sized from the row count. A query with no rows returns an empty list, never null.
            ArrayList<Movie> arrayList = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                Movie movie = new Movie();
                movie.setMovieId(cursorQuery.getInt(columnIndexOrThrow));
                // Text columns keep SQL NULL as a null field rather than calling getString on it.
                movie.setTitle(cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2));
                movie.setCasts(cursorQuery.isNull(columnIndexOrThrow3) ? null : cursorQuery.getString(columnIndexOrThrow3));
                movie.setGenres(cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4));
                movie.setCountry(cursorQuery.isNull(columnIndexOrThrow5) ? null : cursorQuery.getString(columnIndexOrThrow5));
                movie.setDescription(cursorQuery.isNull(columnIndexOrThrow6) ? null : cursorQuery.getString(columnIndexOrThrow6));
                movie.setDuration(cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7));
                // Columns map to fields by position in this list, so img_path fills coverUrl and
                // video_year fills videoDate despite the different names.
                movie.setCoverUrl(cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8));
                movie.setType(cursorQuery.isNull(columnIndexOrThrow9) ? null : cursorQuery.getString(columnIndexOrThrow9));
                movie.setTag(cursorQuery.isNull(columnIndexOrThrow10) ? null : cursorQuery.getString(columnIndexOrThrow10));
                movie.setVideoPath(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11));
                movie.setVideoDate(cursorQuery.isNull(columnIndexOrThrow12) ? null : cursorQuery.getString(columnIndexOrThrow12));
                // Numeric columns are read with no null check, unlike the text columns above.
                movie.setScore(cursorQuery.getFloat(columnIndexOrThrow13));
                movie.setPlayTime(cursorQuery.getLong(columnIndexOrThrow14));
                movie.setCollectionTime(cursorQuery.getLong(columnIndexOrThrow15));
                movie.setProgress(cursorQuery.getLong(columnIndexOrThrow16));
                movie.setSumProgress(cursorQuery.getLong(columnIndexOrThrow17));
                movie.setWatchLast(cursorQuery.getLong(columnIndexOrThrow18));
                movie.setSeasonsTv(cursorQuery.getInt(columnIndexOrThrow19));
                movie.setEpisodesTv(cursorQuery.getInt(columnIndexOrThrow20));
                movie.setServer(cursorQuery.getInt(columnIndexOrThrow21));
                arrayList.add(movie);
            }
            return arrayList;
        } finally {
            // Runs in finally, so the cursor is closed even when a column lookup or a getter
            // throws.
            cursorQuery.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing the query returns it to Room's pool. It happens only when this callable is
        // garbage collected, because every re-run of call() reuses the same query.
        this.query.release();
    }
}
