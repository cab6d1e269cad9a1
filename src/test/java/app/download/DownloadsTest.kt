package app.download

import android.view.View
import app.cast.PlayerActivity
import app.settings2.AppPreferences
import com.common.database.AppDatabase
import com.common.m3u8.M3U8Downloader
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import download.DownloadTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.tap
import java.io.File

/**
 * Downloads of a VIP user from the B side's player: the download panel's episode goes to the
 * downloads screen, which saves the stream's playlist and segment and lists it; the Mine tab's
 * downloads list a series' episodes, which play offline.
 */
@RunWith(AppRunner::class)
class DownloadsTest {
    private val screens = OpenedScreens()

    @After
    fun leave() = screens.closeAll()

    /** Waits until the downloads table holds the episode as done. */
    private fun done(videoId: Int, season: Int, episode: Int) =
        repeat(50) { if (AppDatabase.instance.movieDao().findEpisode(videoId, season, episode)?.status != 3) idle(200) }

    @Test
    fun aDownloadFromThePlayerIsSavedCountedAndListedAsDone() {
        val before = AppPreferences.downloadCount
        screens.downloadFirstEpisode(screens.openB(vip = true), "Paper Lanterns")
        val tabs = screens.opened(DownloadTabsActivity::class.java)
        done(3, 0, 0)
        val folder = File(M3U8Downloader.getInstance().getM3U8Path("Paper Lanterns/Eps1")).parentFile!!
        assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n0.ts\n#EXT-X-ENDLIST\n", File(folder, "local.m3u8").readText())
        assertEquals(188L, File(folder, "0.ts").length())
        assertEquals(before + 1, AppPreferences.downloadCount)
        assertTrue(tabs.viewModel4.pendingTasks.value!!.any { it.videoTitle == "Paper Lanterns" })
        // a recreated screen (a turn of the device) keeps the download it was opened with once
        tabs.recreate()
        idle(1_000)
        assertEquals(before + 1, AppPreferences.downloadCount)
    }

    @Test
    fun theMineTabsDownloadsListASeriesEpisodesWhichPlayOffline() {
        val main = screens.openB(vip = true)
        // season 2's first episode, paused earlier, stays paused when season 1's first one ends
        AppDatabase.instance.movieDao().insert(DownloadTask(24, "Moon Garden", "", true, 2, 1).apply { status = 5 })
        screens.downloadFirstEpisode(main, "Moon Garden")
        screens.opened(DownloadTabsActivity::class.java)
        done(24, 1, 1)
        assertEquals(5, AppDatabase.instance.movieDao().findEpisode(24, 2, 1)!!.status)
        screens.leaveLast()
        screens.leaveLast()

        main.findViewById<View>(com.b.R.id.mine)!!.performClick()
        idle(1_000)
        tap(main.window.decorView, "My downloads")
        val tabs = screens.opened(DownloadTabsActivity::class.java)
        assertTrue("Moon Garden Season 1" in textsShowing(tabs, "Moon Garden Season 1"))
        tap(tabs.window.decorView, "Moon Garden Season 1")
        val episodes = screens.opened(EpisodeListActivity::class.java)
        assertTrue("Episode 1" in textsShowing(episodes, "Episode 1"))
        tap(episodes.window.decorView, "Episode 1")
        val offline = screens.opened(PlayerActivity::class.java)
        val url = GSYVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(offline.getPlayer())
        assertEquals(M3U8Downloader.getInstance().getM3U8Path("Moon Garden/season1/Eps1"), url)
    }
}
