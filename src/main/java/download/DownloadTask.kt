package download

import androidx.recyclerview.widget.DiffUtil
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.common.m3u8.utils.MUtils
import java.io.Serializable

/**
 * One video download: the video it saves and, for a TV series, which season and episode.
 */
@Entity(tableName = "ddo", indices = [Index(value = ["videoId", "seasonIndex", "epsIndex"], unique = true)])
data class DownloadTask(
    @JvmField var videoId: Int = 0,
    @ColumnInfo(name = "name") @JvmField var videoTitle: String? = null,
    @ColumnInfo(name = "url") @JvmField var videoUrl: String? = null,
    @JvmField var isTv: Boolean = false,
    @ColumnInfo(name = "seasonIndex") @JvmField var season: Int = 0,
    @ColumnInfo(name = "epsIndex") @JvmField var episode: Int = 0
) : Serializable {
    /** Row id in the download table. */
    @PrimaryKey(autoGenerate = true) @JvmField var id: Int = 0

    /**
     * Download state: -1 waiting, 1 preparing, 2 downloading, 3 success, 4 failed (retry), 5 paused,
     * 6 not enough storage; 0 before the downloader has seen the task.
     */
    @ColumnInfo(name = "state") @JvmField var status: Int = 0

    /** Fraction done, 0 to 1. */
    @JvmField var progress: Float = 0f

    /** Bytes per second while downloading. */
    @Ignore @JvmField var speed: Long = 0L

    /** Row check mark in the lists' edit mode. */
    @Ignore @JvmField var selected: Boolean = false

    /** When set, a list update replaces only the entry with the same video, season and episode. */
    @Ignore @JvmField var exactMatch: Boolean = false

    @ColumnInfo(name = "clarity") @JvmField var resolution: String? = null

    /** Formatted size, stored once the download has finished. */
    @ColumnInfo(name = "videoSize") @JvmField var size: String? = null

    /** Bytes saved so far. */
    @Ignore @JvmField var sizeInfo: SizeInfo? = null

    @Ignore @JvmField var completed: Boolean = false

    /** Series only: how many episodes the list row stands for. */
    @ColumnInfo(name = "count") @JvmField var episodeCount: Int = 0

    /** Series only: the indexes dao.MovieDao's episode updates match on. */
    @Ignore @JvmField var episodesId: Int = 0
    @Ignore @JvmField var sourceIndex: Int = 0

    @Ignore @JvmField var year: String? = null
    @Ignore @JvmField var country: String? = null
    @ColumnInfo(name = "cover") @JvmField var imageUrl: String? = null

    /** Folder name under the downloader's save directory. */
    @JvmField var fileName: String? = null

    /** The ddo column videoServer (added in database version 6, 0 by default). */
    @JvmField var videoServer: Int = 0

    /** The saved bytes as text, such as "5.00MB". */
    val formatTotalSize: String
        get() = MUtils.formatFileSize(sizeInfo?.size ?: 0L)

    companion object {
        /** Rows match by video, season and episode; contents also compare state and progress. */
        @JvmField
        val diffCallback: DiffUtil.ItemCallback<DownloadTask> = object : DiffUtil.ItemCallback<DownloadTask>() {
            override fun areItemsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean =
                oldItem.videoId == newItem.videoId && oldItem.season == newItem.season &&
                    oldItem.episode == newItem.episode

            override fun areContentsTheSame(oldItem: DownloadTask, newItem: DownloadTask): Boolean =
                oldItem == newItem && oldItem.status == newItem.status && oldItem.progress == newItem.progress &&
                    oldItem.selected == newItem.selected
        }
    }
}
