package ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cast.PlayerActivity
import app.main2.RouterActivity
import app.main3.MainActivity
import app.net.repository.Repository
import app.settings2.AppPreferences
import cache2.AppCache
import cache2.PreloadTask
import com.b.R
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import shortvideo.ShortVideoViewHolder
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.startBackend
import start.visibleTexts
import android.net.Uri
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/**
 * The B side's Video tab: random trailers from the backend, resolved to play URLs on IMDb (the
 * stand-in's TrailerPages), play one page at a time; the pages after the one on screen are
 * preloaded into the video cache and then play from it; more trailers leave out those seen;
 * a failed request is asked again at most four times; the play icon opens the movie; an
 * interrupted preload keeps what it cached and fetches only the rest.
 */
@RunWith(AppRunner::class)
class ShortVideosTest {

    private val screens = OpenedScreens()

    @After
    fun closeApp() = screens.closeAll()

    private fun urlOf(player: GSYVideoView) =
        GSYVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(player) as String?

    /** Opens the B side and its Video tab. */
    private fun openVideoTab(): VideoFragment {
        startBackend()
        screens.open(RouterActivity::class.java)
        val main = screens.open(MainActivity::class.java, nextStartedActivity()!!)
        idle(3_000)
        main.findViewById<View>(R.id.video)!!.performClick()
        idle(1_000)
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single()
        // The first batch is looked up one trailer at a time: wait for its last one.
        repeat(60) { if (fragment.viewModel3.keyword.value.orEmpty().split(",").size < 10) idle(500) }
        idle(2_000)
        return fragment
    }

    private fun page(fragment: VideoFragment, i: Int) =
        (fragment.binding!!.pager!!.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i) as ShortVideoViewHolder

    @Test
    fun videoTabPlaysTrailersPreloadsTheNextLeavesOutSeenOnesAndOpensTheMovie() {
        val fragment = openVideoTab()
        val first = fragment.adapter!!.items.first()
        val shown = fragment.adapter!!.items.size
        assertEquals(listOf(first.title), visibleTexts(page(fragment, 0).itemView))
        assertEquals("https://imdb-video.media-imdb.com/${first.id}/1080p.mp4", urlOf(page(fragment, 0).player!!))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, page(fragment, 0).player!!.currentState)

        // The first batch (ten of the twelve trailers) was seen; pulling up asks for more.
        val seen = fragment.viewModel3.keyword.value!!.split(",")
        assertEquals(10, seen.size)
        // the new rows are reported as inserted after the shown ones
        val inserted = mutableListOf<Pair<Int, Int>>()
        fragment.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        fragment.binding!!.refreshLayout!!.autoLoadMore()
        idle(6_000)
        val more = fragment.adapter!!.items.drop(shown)
        assertEquals((shown until shown + more.size).toList(), inserted.flatMap { (start, count) -> start until start + count })
        assertEquals((301..312).map { "$it" }.filter { it !in seen }.sorted(), more.map { it.id }.sorted())

        // The next pages were preloaded: turning to one plays it from the cache.
        fragment.binding!!.pager!!.currentItem = shown
        idle(1_000)
        val next = page(fragment, shown).player!!
        assertTrue(urlOf(next), urlOf(next)!!.startsWith("file:") && urlOf(next)!!.contains("/ShortVideo/"))
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, next.currentState)

        page(fragment, shown).clickView!!.performClick()
        val movie = nextStartedActivity()!!
        assertEquals(PlayerActivity::class.java.name, movie.component!!.className)
        assertEquals(more[0].video_id, movie.getIntExtra("videoId", 0))
    }

    @Test
    fun aFailingTrailerRequestIsAskedAgainAtMostFourTimes() {
        val fragment = openVideoTab()
        val asked = AtomicInteger()
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/movie/getRandomTrailer") { asked.incrementAndGet(); it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
        try {
            AppPreferences.apiUrl = "http://127.0.0.1:${failing.address.port}"
            Repository.service = Repository.serviceRefresh()
            val shown = fragment.adapter!!.items.size
            fragment.binding!!.refreshLayout!!.autoLoadMore()
            idle(5_000)
            assertEquals(5, asked.get())
            assertEquals(shown, fragment.adapter!!.items.size)
        } finally {
            failing.stop(0)
        }
    }

    @Test
    fun anInterruptedPreloadKeepsItsCachedRangeAndFetchesTheRest() {
        startBackend()
        val cache = AppCache.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
        val url = "https://imdb-video.media-imdb.com/301/1080p.mp4"
        val complete = cache.proxyCache.getCacheFile(url).apply { delete() }
        File(complete.path + ".download").writeBytes(ByteArray(1000) { 0x55 })
        PreloadTask().apply { this.url = url; proxyCache = cache.proxyCache }.run()
        val bytes = complete.readBytes()
        assertEquals(4096, bytes.size)
        assertTrue(bytes.take(1000).all { it == 0x55.toByte() })
        assertTrue(cache.isFullyCached(url))
        assertEquals(Uri.fromFile(complete).toString(), cache.proxyCache.getProxyUrl(url))
    }
}
