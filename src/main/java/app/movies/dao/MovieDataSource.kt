package app.movies.dao

import adv.Movie
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO over table_movies (AppDatabase.downloadDao()); MovieDao is its implementation. One row
 * per movie serves both the play history (play_time > 0) and the collection (collection_time > 0),
 * so leaving one list keeps the movie in the other.
 */
@Dao
interface MovieDataSource {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<Movie>)

    /** Rewrites the stored row of every movie in the list, in one transaction. */
    fun replaceAll(list: List<Movie>)

    /** INSERT OR REPLACE: an existing row with the same id is replaced in full. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMovie(movie: Movie)

    @Update
    fun updateMovie(movie: Movie)

    /** Deletes by id only. */
    @Delete
    fun deleteMovie(movie: Movie)

    /** Blocking lookup by id; null when no row matches. */
    @Query("select * from table_movies where id = :id")
    fun findById(id: Int): Movie?

    @Query("SELECT * FROM table_movies where id = :id and watchLast > 0 order by watchLast desc limit 1")
    fun findLastWatchedById(id: Int): Movie?

    /** The collected movies, newest collection first. */
    @Query("SELECT * FROM table_movies where collection_time > 0 order by collection_time desc")
    fun observeCollection(): Flow<List<Movie>>

    /** The play history, newest play first. */
    @Query("SELECT * FROM table_movies where play_time > 0 order by play_time desc")
    fun observePlayHistory(): Flow<List<Movie>>

    /** The newest plays, 20 unless told otherwise. */
    @Query("SELECT * FROM table_movies where play_time > 0 order by play_time desc limit :limit")
    fun observeRecentPlays(limit: Int = 20): Flow<List<Movie>>

    /** The row with the largest positive watchLast, or null when none has one. */
    @Query("SELECT * FROM table_movies where watchLast > 0 order by watchLast desc limit 1")
    fun observeLastWatched(): Flow<Movie?>

    fun isCollected(movie: Movie): Boolean {
        val stored = findById(movie.movieId)
        return stored != null && stored.collectionTime > 0
    }

    /** Stamps collection_time with now; a stored play_time is carried over. */
    fun addToCollection(movie: Movie) {
        val stored = findById(movie.movieId)
        if (stored == null || stored.playTime <= 0) {
            insertMovie(movie.copy(playTime = 0L, collectionTime = System.currentTimeMillis()))
        } else {
            updateMovie(movie.copy(playTime = stored.playTime, collectionTime = System.currentTimeMillis()))
        }
    }

    /** A movie still in the history keeps its row with collection_time 0; any other is deleted. */
    fun removeFromCollection(movie: Movie) {
        val stored = findById(movie.movieId) ?: return
        if (stored.playTime > 0) {
            updateMovie(stored.copy(collectionTime = 0L))
        } else {
            deleteMovie(movie)
        }
    }

    /** Stamps play_time with now; a stored collection_time is carried over. */
    fun recordPlay(movie: Movie) {
        val stored = findById(movie.movieId)
        if (stored == null || stored.collectionTime <= 0) {
            insertMovie(movie.copy(playTime = System.currentTimeMillis(), collectionTime = 0L))
        } else {
            updateMovie(movie.copy(playTime = System.currentTimeMillis(), collectionTime = stored.collectionTime))
        }
    }

    /** Like recordPlay, but keeps the first play time of a movie already in the history. */
    fun recordPlayIfNew(movie: Movie) {
        val stored = findById(movie.movieId)
        if (stored == null || stored.playTime <= 0) {
            recordPlay(movie)
        }
    }

    /** A collected movie keeps its row with play_time 0; any other is deleted. */
    fun removeFromHistory(movie: Movie) {
        val stored = findById(movie.movieId) ?: return
        if (stored.collectionTime > 0) {
            updateMovie(stored.copy(playTime = 0L))
        } else {
            deleteMovie(movie)
        }
    }
}
