/*
 * Writes a whole Movie as one table_movies row for MovieDao.insertMovie. Room builds the statement
 * from createQuery and calls bind to fill its 21 placeholders, in the same column order as the
 * column list.
 */
package app.movies.dao;

import adv.Movie;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MovieInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Placeholders start at 1 and match createQuery's column list position by position. Moving
        // a column there without moving its bind here shifts values into the wrong columns.
        Movie movie = (Movie) obj;
        statement.bindLong(1, (long) movie.getMovieId());
        String str = movie.getTitle();
        // Null strings are bound as SQL NULL because bindString does not accept null. Each
        // nullable string field below follows the same pattern.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        String str2 = movie.getCasts();
        if (str2 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str2);
        }
        String str3 = movie.getGenres();
        if (str3 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str3);
        }
        String str4 = movie.getCountry();
        if (str4 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str4);
        }
        String str5 = movie.getDescription();
        if (str5 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str5);
        }
        String str6 = movie.getDuration();
        if (str6 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, str6);
        }
        // The cover URL is stored in img_path, placeholder 8. This matches the column that
        // MovieDao reads back into setCoverUrl.
        String str7 = movie.getCoverUrl();
        if (str7 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, str7);
        }
        String str8 = movie.getType();
        if (str8 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, str8);
        }
        String str9 = movie.getTag();
        if (str9 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, str9);
        }
        String str10 = movie.getVideoPath();
        if (str10 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, str10);
        }
        // The video date is stored in video_year, placeholder 12, which is the column MovieDao
        // reads back into setVideoDate.
        String str11 = movie.getVideoDate();
        if (str11 == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, str11);
        }
        // The float score is widened to double, because the statement binds floating values as
        // double.
        statement.bindDouble(13, (double) movie.getScore());
        // The long fields are bound as they are, and the int fields further down are widened to
        // long.
        statement.bindLong(14, movie.getPlayTime());
        statement.bindLong(15, movie.getCollectionTime());
        statement.bindLong(16, movie.getProgress());
        statement.bindLong(17, movie.getSumProgress());
        statement.bindLong(18, movie.getWatchLast());
        statement.bindLong(19, (long) movie.getSeasonsTv());
        statement.bindLong(20, (long) movie.getEpisodesTv());
        statement.bindLong(21, (long) movie.getServer());
    }

    public MovieInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // Movie data with no column in this list, such as what getSubtitleList returns, is never
        // stored. OR REPLACE replaces a row that conflicts on a unique key instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `table_movies` (`id`,`title`,`casts`,`genres`,`country`,`description`,`duration`,`img_path`,`type`,`tag`,`video_path`,`video_year`,`score`,`play_time`,`collection_time`,`progress`,`sumProgress`,`watchLast`,`seasonsTv`,`episodesTv`,`server`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
