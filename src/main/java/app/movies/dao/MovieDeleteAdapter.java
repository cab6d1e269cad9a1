/*
 * Deletes one table_movies row by id for MovieDao.deleteMovie. Room prepares the DELETE statement
 * from createQuery, and bind fills its single placeholder with the movie's id.
 */
package app.movies.dao;

import adv.Movie;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MovieDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public MovieDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, (long) ((Movie) obj).getMovieId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `table_movies` WHERE `id` = ?";
    }
}
