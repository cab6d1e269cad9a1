package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import history.History
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO over the search history (AppDatabase.historyDao()). One row per keyword: searching it
 * again only moves it to the top.
 */
@Dao
interface HistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: History)

    /** Every keyword, newest search first, re-emitted on every change. */
    @Query("SELECT * FROM table_search_history ORDER BY time DESC")
    fun getAll(): Flow<List<History>>

    @Query("DELETE FROM table_search_history")
    fun clear()
}
