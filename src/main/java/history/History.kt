package history

import androidx.recyclerview.widget.DiffUtil
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One searched keyword and when it was last searched (milliseconds).
 */
@Entity(tableName = "table_search_history")
data class History(
    @PrimaryKey
    var keyword: String = "",
    var time: Long = 0L
) {
    companion object {
        /** Rows match by keyword; a new search time counts as changed content. */
        val diffCallback = object : DiffUtil.ItemCallback<History>() {
            override fun areItemsTheSame(oldItem: History, newItem: History) = oldItem.keyword == newItem.keyword
            override fun areContentsTheSame(oldItem: History, newItem: History) = oldItem == newItem
        }
    }
}
