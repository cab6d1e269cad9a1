package ui.home

import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import shortvideo.ShortVideoViewHolder

/** 加载视频 */
class PlayVideoRunnable(
    private val owner: VideoFragment,
    private val position: Int
) : Runnable {
    override fun run() {
        val c = owner
        val d = position
        // The pager's first child must be a RecyclerView; the cast throws otherwise.
        val recyclerView = c.binding?.pager?.getChildAt(0) as RecyclerView
        // A null holder means the position is not laid out, so nothing happens.
        val holder = recyclerView.findViewHolderForAdapterPosition(d)
        if (holder != null) {
            val viewHolder = holder as ShortVideoViewHolder
            // 更新视频URL
            var url = c.adapter?.items?.get(d)?.shortUrl
            // 判断是否有缓存数据
            val cacheManager = c.cacheManager
            val cache = cacheManager.entries[url]
            // Any cache entry for this url is stopped. A fully cached url plays through its proxy
            // URL.
            cache?.cancel()
            if (cacheManager.isFullyCached(url)) {
                url = cacheManager.proxyCache.getProxyUrl(url)
            }
            LogUtils.d("ur:${url}")
            viewHolder.player?.setUp(url, true, "")
            // Playback starts only when pausedState is 0, but the position is recorded either way.
            if (c.pausedState == 0) {
                viewHolder.player?.startPlayLogic()
            }
            c.currentPosition = d
        }
    }
}
