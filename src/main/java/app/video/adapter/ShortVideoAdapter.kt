/*
 * Drives a RecyclerView of short videos from the items list, with one ShortVideoViewHolder per
 * row. addItems appends a batch and reports the inserted range. Binding a row sets its title,
 * cover and click listener and configures the holder's looping player. For rows after position 0
 * it also puts a PreloadTask into the AppCache entries, keyed by URL, and starts it when caching
 * is enabled. Detaching a row cancels and removes the task stored for its URL.
 */
package app.video.adapter

import adv.VideoSummary
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageLoader
import app.listeners.RetryShortVideoClickListener
import cache2.AppCache
import cache2.PreloadTask
import com.apkfuns.logutils.LogUtils
import com.b.R
import com.fenvatra.R.drawable
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.utils.Debuger
import shortvideo.PlayCallback
import shortvideo.ShortVideoViewHolder

/**
 * 短剧适配器
 */
class ShortVideoAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable, so changing it directly skips the insert notification that addItems
     * sends.
     */
    var items: MutableList<VideoSummary> = mutableListOf()
    fun addItems( data : List<VideoSummary>) {
        /**
         * 判断List是否包含元素
         */
        if (items.contains(data.get(0))){

        }else {
            // Example: 10 existing items plus a 5-item batch give start 10 and end 15, so rows 10
            // to 14 are reported as inserted.
            val startPosition = items.size
            items.addAll(data)
            val endPosition = items.size
            notifyItemRangeInserted(startPosition,endPosition - startPosition)
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }
    override fun getItemViewType(position: Int): Int {
        // All rows share one view type, so viewType is unused when holders are created.
        return 1
    }




    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items.isNotEmpty()) {
            // The cast holds because onCreateViewHolder only creates ShortVideoViewHolder.
            val shot = holder as ShortVideoViewHolder
            val summary = items[position]
            // 预加载当前条目的视频
            if (position != 0) {
                val cache: AppCache = AppCache.getInstance(shot.context)
                val proxyCache = cache.proxyCache
                cache.apply {
                    val url = summary.shortUrl
                    if (!cache.isFullyCached(url)) {
                        val task: PreloadTask = PreloadTask().apply {
                            this.url = url
                            this.position = position
                            this.proxyCache = proxyCache
                        }

                        LogUtils.d("po %s,addPreloadTask:%s ", position, url)
                        // Keying the task by URL lets onViewDetachedFromWindow find and cancel it.
                        cache.entries[url] = task
                        // 如果缓存开关是开的，立即启动任务
                        if (enabled) {
                            LogUtils.d("开始预加载")
                            // With caching off, the task stays registered but is not started;
                            // executor and enabled come from the cache through apply.
                            task.start(executor)
                        }
                    }
                }
            }

            shot.clickView?.setOnClickListener(
                RetryShortVideoClickListener(
                    summary,
                    shot,
                    1
                )
            )
            shot.titleView?.apply{
                text = summary.title
            }
            shot.thumb?.let {
                ImageLoader.loadImageSimple(it, summary.shortCover, drawable.img_default_short_video)
            }
            shot.player?.apply {

                // The chain runs only when config is non-null; it ties the play position to the
                // row index before build applies the settings to the player.
                shot.config?.setIsTouchWiget(false)
                    ?.setVideoTitle("")
                    ?.setRotateViewAuto(false)
                    ?.setLockLand(false)
                    ?.setPlayTag("RecyclerView2List")
                    ?.setLooping(true)
                    ?.setShowFullAnimation(false)
                    ?.setNeedLockFull(false)
                    ?.setPlayPosition(position)
                    ?.setVideoAllCallBack( PlayCallback(summary,this)) // 绑定回调
                    // Progress is only logged.
                    ?.setGSYVideoProgressListener(GSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                        Debuger.printfLog("progress $progress secProgress $secProgress currentPosition $currentPosition duration $duration")
                    })
                    ?.build(this)
                // This runs only when player is non-null and loads the same cover into thumb
                // again, this time with img_default_topic_cover as the default.
                val cover = summary.shortCover
                shot.thumb?.let { ImageLoader.loadImageSimple(it, cover, drawable.img_default_topic_cover) }

            }
        }
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The adapter must be built with a non-null context, because the holder is created with
        // context!!.
        val inflater = LayoutInflater.from(context)
        val inflate: View = inflater.inflate(R.layout.layout_pager_item, parent, false)
        return ShortVideoViewHolder(context!!, inflate)
    }
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // 视图离开屏幕时取消其预加载任务

        if (items.isNotEmpty()) {
            val cache = AppCache.getInstance(holder.itemView.context)
            val items1: MutableList<VideoSummary> = items
            val position = holder.layoutPosition
            val summary = items1[position]
            val url = summary.shortUrl
            val task = cache.entries[url]
            // Rows with no registered task, such as position 0 or fully cached URLs, are skipped.
            if (task != null) {
                task.cancel()
                cache.entries.remove(url)
            }
        }
    }
}
