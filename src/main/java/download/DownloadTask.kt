package download

/**
 * One video download: the video it saves and, for a TV series, which season and episode.
 */
data class DownloadTask(
    var videoId: Int = 0,
    var videoTitle: String? = null,
    var videoUrl: String? = null,
    var isTv: Boolean = false,
    var season: Int = 0,
    var episode: Int = 0
)
