/*
 * Plays short trailers in a vertical ViewPager2 and controls per-page preloading through the
 * shared AppCache task map. A page-change callback records the drag direction. While a scroll is
 * in progress it cancels preload tasks behind the drag, and when the pager settles it starts
 * uncached tasks in that direction, using currentPosition as the dividing line. Selecting a page
 * releases the previous players from the static VideoPlayerManager map, posts playback for the new
 * page, and asks the view model for more trailers near the end of the list. The pause, resume and
 * destroy callbacks pause, resume or release every player in that map.
 */
package ui.home

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norvonor.base.BaseBindingFragment
import com.norvonor.base.VariableBundle
import app.binding4.PagerBinding
import cache2.AppCache
import com.b.R
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import app.movies.TrailerViewModel
import player2.VideoPlayerManager
import app.video.adapter.ShortVideoAdapter
import shortvideo.ShortVideoViewHolder

/**
 * 短视频播放
 */
class VideoFragment : BaseBindingFragment<PagerBinding, TrailerViewModel>(R.layout.fragment_video, TrailerViewModel::class.java) {
    /**
     * The dividing page for preload start/cancel decisions, and the page onPageSelected ignores.
     * In this class it is written only in onResume.
     */
    var currentPosition = 0

    /**
     * 播放器暂停状态
     * 0/播放中，1/已暂停
     */
    var pausedState = 0

    /**
     * 页面适配器
     */
    var adapter: ShortVideoAdapter? = null

    override fun getBindingParams(): VariableBundle? {
        return VariableBundle(18, this)
            .addVariable(42, viewModel3)
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = ShortVideoAdapter(requireActivity())
        binding?.pager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding?.pager?.adapter = adapter
        // ViewPager2 keeps up to five pages bound on each side of the current one.
        binding?.pager?.offscreenPageLimit = 5
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            var previousPage = 0
            var scrolledBackward = false

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // The page at the start of a drag is the reference that onPageScrolled compares
                // against to decide the direction.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    previousPage = binding?.pager?.currentItem ?: 0
                }

                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // 停止滑动后预加载滑动方向上尚未缓存的视频
                    cacheManager.enabled = true
                    // Example: with currentPosition 4 after a forward swipe, uncached tasks at
                    // positions 5 and 6 start and task 3 stays idle. After a backward swipe, tasks
                    // 3 and below start instead.
                    for ((_, task) in cacheManager.entries) {
                        if (scrolledBackward) {
                            if (task.position < currentPosition && !cacheManager.isFullyCached(task.url)) {
                                task.start(cacheManager.executor)
                            }
                            continue
                        }
                        if (task.position > currentPosition && !cacheManager.isFullyCached(task.url)) {
                            task.start(cacheManager.executor)
                        }
                    }
                } else {
                    // 滑动过程中取消反方向上的预加载
                    cacheManager.enabled = false
                    // Example: on a forward drag from currentPosition 4, tasks at 4 and below are
                    // cancelled, including the current page's own task. On a backward drag, tasks
                    // at 4 and above are cancelled.
                    for ((_, task) in cacheManager.entries) {
                        if (scrolledBackward) {
                            if (task.position >= currentPosition) {
                                task.cancel()
                            }
                            continue
                        }
                        if (task.position <= currentPosition) {
                            task.cancel()
                        }
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The reported position is the page whose top edge is visible. A backward drag
                // from page 4 reports 3 at once, while a forward drag keeps reporting 4 until page
                // 5 is reached.
                if (position == previousPage) return
                scrolledBackward = position < previousPage
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == currentPosition) return
                selectPage(position)

                // Example: with 10 pending videos, reaching position 7 leaves 3, which triggers a
                // query. The completed flag is set first, so later selections do not send another
                // request.
                if (viewModel3.pendingVideos.size - position <= 3 && !viewModel3.completed) {
                    viewModel3.completed = true
                    viewModel3.queryRandomTrailer()
                }
            }
        })

        if (viewModel3.pendingTrailers.size > 0) {
            // Posting defers the first selection until the pager has run its layout.
            binding?.pager?.post { selectPage(0) }
        }

        // 电影列表数据
        viewModel3.trailerList.observe(this) {
            // Each emitted list is appended to the adapter's existing items, not swapped in.
            adapter?.addItems(it.toMutableList())
        }
        binding?.refreshLayout?.apply {
            // Pull-to-refresh and auto load-more are off, so more trailers come only from the
            // load-more gesture or from onPageSelected.
            setEnableRefresh(false)
            setEnableAutoLoadMore(false)
            setOnLoadMoreListener { viewModel3.queryRandomTrailer() }
        }
    }

    /**
     * 视频播放切换
     */
    fun selectPage(position: Int) {
        // 移除上一个播放器
        if (VideoPlayerManager.managers.size > 0) {
            // Only players whose tag contains "MultiSampleVideo" are released. The clear below
            // then drops every other entry without releasing it.
            for (key in VideoPlayerManager.managers.keys) {
                if (key.contains("MultiSampleVideo")) {
                    VideoPlayerManager.releaseVideo(key)
                }
            }
        }
        VideoPlayerManager.managers.clear()

        // Playback of the newly selected page starts 100 ms later, through PlayVideoRunnable.
        binding?.pager?.postDelayed(PlayVideoRunnable(this@VideoFragment, position), 100L)
    }

    override fun onDestroy() {
        // Every preload task is cancelled and removed through the iterator, so none keep running
        // after the fragment is gone.
        val iterator = cacheManager.entries.entries.iterator()
        while (iterator.hasNext()) {
            iterator.next().value.cancel()
            iterator.remove()
        }

        if (VideoPlayerManager.managers.size > 0) {
            // Unlike selectPage, this releases every player regardless of its tag.
            for (key in VideoPlayerManager.managers.keys) {
                VideoPlayerManager.releaseVideo(key)
            }
        }
        VideoPlayerManager.managers.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pausedState = 1
        if (VideoPlayerManager.managers.isNotEmpty()) {
            for (key in VideoPlayerManager.managers.keys) {
                val playTag = key
                VideoPlayerManager.pauseVideo(playTag)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pausedState = 0

        // ViewPager2's first child is its internal RecyclerView. The holder is null when the
        // current page is not bound yet.
        val view = (binding?.pager?.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(binding?.pager?.currentItem ?: 0) as ShortVideoViewHolder?

        // 当前播放器已暂停时交给管理器恢复，否则重新开始播放
        val playerIsPaused = view != null &&
            view.player?.currentState == GSYVideoView.CURRENT_STATE_PAUSE
        // A holder that exists but is not paused has its playback restarted, and currentPosition
        // is synced to the pager.
        if (view != null && !playerIsPaused) {
            view.player?.startPlayLogic()

            currentPosition = binding?.pager?.currentItem ?: 0
        }

        // When the visible player was paused, every registered listener receives
        // onVideoResume(false) instead.
        if (playerIsPaused && VideoPlayerManager.managers.isNotEmpty()) {
            for (tag in VideoPlayerManager.managers.keys) {
                if (VideoPlayerManager.getInstance(tag).listener() != null) {
                    VideoPlayerManager.getInstance(tag).listener().onVideoResume(false)
                }
            }
        }
    }

    /**
     * Created on first access and passed the host activity. requireActivity throws if the fragment
     * is not attached at that moment.
     */
    val viewModel3: TrailerViewModel by lazy {
        createViewModel(TrailerViewModel::class.java, requireActivity())
    }

    /**
     * 视频预加载缓存管理
     */
    val cacheManager: AppCache by lazy {
        // The instance is obtained with the host activity on first use, which brings the same
        // attachment requirement as viewModel3.
        AppCache.getInstance(requireActivity())
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
