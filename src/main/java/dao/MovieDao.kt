package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import download.DownloadTask
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO over the download table ddo (AppDatabase.movieDao()). A row is keyed by video, season
 * index and episode index (unique index videoId, seasonIndex, epsIndex); a movie uses 0 for both
 * indexes. State 3 means the download finished.
 */
@Dao
interface MovieDao {

    /** Replaces a row with the same video, season and episode. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(task: DownloadTask)

    /** Every task not yet finished, oldest first. */
    @Query("SELECT * FROM ddo WHERE state != 3 ORDER BY id")
    fun getDownloadingList(): List<DownloadTask>

    /** The finished tasks, re-emitted on every change to ddo. */
    @Query("SELECT * FROM ddo WHERE state = 3 ORDER BY id DESC")
    fun getFinishedFlow(): Flow<List<DownloadTask>>

    /** The stored task of one episode (0, 0 for a movie), or null. */
    @Query("SELECT * FROM ddo WHERE videoId = :videoId AND seasonIndex = :seasonIndex AND epsIndex = :epsIndex LIMIT 1")
    fun findEpisode(videoId: Int, seasonIndex: Int, epsIndex: Int): DownloadTask?

    /** The stored episodes of one season of a series. */
    @Query("SELECT * FROM ddo WHERE videoId = :videoId AND seasonIndex = :seasonIndex ORDER BY epsIndex")
    fun observeEpisodes(videoId: Int, seasonIndex: Int): Flow<List<DownloadTask>>

    /** How many tasks the table holds. */
    @Query("SELECT COUNT(*) FROM ddo")
    fun countFlow(): Flow<Int>

    /** A movie's new state and size. */
    @Query("UPDATE ddo SET state = :state, videoSize = :videoSize WHERE videoId = :videoId AND seasonIndex = 0 AND epsIndex = 0")
    fun updateVideoState(videoId: Int, state: Int, videoSize: String?)

    /** One episode's new state and size; episodesId and sourceIndex are its episode and season indexes. */
    @Query("UPDATE ddo SET state = :state, videoSize = :videoSize WHERE videoId = :videoId AND epsIndex = :episodesId AND seasonIndex = :sourceIndex")
    fun updateEpisodeState(videoId: Int, state: Int, episodesId: Int, sourceIndex: Int, videoSize: String?)

    /** Marks the series entry of one episode as finished. */
    @Query("UPDATE ddo SET state = 3 WHERE videoId = :videoId AND epsIndex = :episodesId AND seasonIndex = :sourceIndex")
    fun updateSeriesCompleted(videoId: Int, episodesId: Int, sourceIndex: Int)

    /** Keeps state and progress of a paused task (0, 0 for a movie). */
    @Query("UPDATE ddo SET state = :state, progress = :progress WHERE videoId = :videoId AND epsIndex = :episodesId AND seasonIndex = :sourceIndex")
    fun updatePauseState(videoId: Int, state: Int, progress: Float, episodesId: Int, sourceIndex: Int)

    @Query("DELETE FROM ddo WHERE id = :id")
    fun deleteById(id: Int)

    @Query("DELETE FROM ddo")
    fun deleteAll()
}
