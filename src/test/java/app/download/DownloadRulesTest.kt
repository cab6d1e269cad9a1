/*
 * Checks the download rules by driving the real screens and the shared M3U8Downloader, with
 * assertions on AppPreferences counters, the database and files on disk. Each test opens screens
 * through OpenedScreens, and leave() closes all of them after every test. The last test runs a
 * local HTTP host whose playlist reply can be held back. Because the host only answers when the
 * test lets it, the order of listener events can be fixed and asserted exactly.
 */
package app.download

import app.cast.PlayerActivity
import app.dialog.JoinVipDialog
import app.settings2.AppPreferences
import com.common.database.AppDatabase
import com.common.m3u8.M3U8Downloader
import com.common.m3u8.OnM3U8DownloadListener
import com.sun.net.httpserver.HttpServer
import download.DownloadTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.tap
import start.visibleTexts
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * The rules downloads rest on, for a user who is not VIP: the free downloads, then the VIP offer
 * (JoinVipDialog mode 2); the downloading tab's delete removes the files and the row; a download's
 * states (waiting, preparing, downloading, paused, done, failed).
 */
@RunWith(AppRunner::class)
class DownloadRulesTest {
    private val screens = OpenedScreens()

    @After
    fun leave() = screens.closeAll()

    @Test
    fun withinTheFreeDownloadsANonVipDownloadsThenIsOfferedVip() {
        // Free downloads are set one above those already used, so the test works whatever earlier
        // tests counted: with 3 used, 4 are free, the first offer shows 1 left, and after that
        // download it shows 0.
        val used = AppPreferences.downloadCount
        AppPreferences.freeDownloadCount = used + 1
        val main = screens.openB(vip = false)
        // single() fails if the player shows no JoinVipDialog or more than one, and each offer
        // must be in mode 2.
        fun offer(player: PlayerActivity) =
            player.supportFragmentManager.fragments.filterIsInstance<JoinVipDialog>().single().also { assertEquals(2, it.mode) }
        // The dialog draws in its own window, so its texts are read from that window's decor view,
        // not from the player's.
        val first = offer(screens.downloadFirstEpisode(main, "Paper Lanterns")).dialog!!.window!!.decorView
        assertTrue(visibleTexts(first).toString(), visibleTexts(first).containsAll(listOf("1 free download left", "Download")))
        tap(first, "Download")
        screens.opened(DownloadTabsActivity::class.java)
        assertEquals(used + 1, AppPreferences.downloadCount)
        // Leaving the downloads screen and then the player returns to the main screen, so the same
        // title can be opened again.
        screens.leaveLast()
        screens.leaveLast()
        val second = offer(screens.downloadFirstEpisode(main, "Paper Lanterns")).dialog!!.window!!.decorView
        assertTrue(visibleTexts(second).toString(), visibleTexts(second).containsAll(listOf("0 free downloads left", "Get VIP")))
        tap(second, "Get VIP")
        // Get VIP starts the spx.Navigator screen and uses no download, so the count stays at used
        // + 1.
        assertEquals(spx.Navigator::class.java.name, nextStartedActivity()!!.component!!.className)
        assertEquals(used + 1, AppPreferences.downloadCount)
    }

    @Test
    fun editSelectAndDeleteOnTheDownloadingTabRemoveTheFilesAndTheRow() {
        val main = screens.openB(vip = false)
        // The host cannot be reached, so the download fails. fileName decides the folder that the
        // delete must remove.
        val task = DownloadTask(9, "Unreachable", "https://offline.example/index.m3u8").apply { fileName = "unreachable" }
        DownloadTabsActivity.start(main, 1, task)
        val tabs = screens.opened(DownloadTabsActivity::class.java)
        // The failed row appears only after the list has updated, so textsShowing waits for it.
        assertTrue("click to retry" in textsShowing(tabs, "click to retry"))
        val folder = File(M3U8Downloader.getInstance().getM3U8Path("unreachable")).parentFile!!
        // The folder exists before the delete, which shows that the download created it.
        assertTrue(folder.isDirectory)

        tap(tabs.window.decorView, "Edit")
        tap(tabs.window.decorView, "Unreachable")
        tap(tabs.window.decorView, "Delete")
        // Polls at most 20 × 200 ms = 4 s and stops as soon as the folder is gone.
        repeat(20) { if (folder.exists()) idle(200) }
        assertFalse(folder.exists())
        assertNull(AppDatabase.instance.movieDao().findEpisode(9, 0, 0))
        assertFalse("Unreachable" in visibleTexts(tabs))
    }

    @Test
    fun aDownloadWaitsRunsPausesResumesEndsOrFails() {
        val playlist = "#EXTM3U\n#EXTINF:10.0,\n0.ts\n#EXT-X-ENDLIST\n".toByteArray()
        val release = CountDownLatch(1)
        // A media host whose held.m3u8 answers only once released.
        val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The handler for held.m3u8 blocks on the latch, so a pool of threads lets /0.ts and
            // 404 replies go out meanwhile.
            executor = Executors.newCachedThreadPool()
            createContext("/") { ex ->
                val body = when (ex.requestURI.path) {
                    "/held.m3u8" -> playlist.also { release.await() }
                    "/0.ts" -> ByteArray(188)
                    else -> null
                }
                // A length of -1 sends the 404 with no body. Port 0 at creation takes any free
                // port, which is read back for the base URL.
                ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                ex.responseBody.use { out -> body?.let { out.write(it) } }
            }
            start()
        }
        val events = mutableListOf<String>()
        val downloader = M3U8Downloader.getInstance()
        downloader.setOnM3U8DownloadListener(object : OnM3U8DownloadListener() {
            override fun onDownloadPending(task: DownloadTask?) { events += "${task!!.videoId} waiting" }
            override fun onDownloadPrepare(task: DownloadTask?) { events += "${task!!.videoId} preparing" }
            override fun onDownloadProgress(t: DownloadTask) { events += "${t.videoId} downloading" }
            override fun onDownloadSuccess(task: DownloadTask) { events += "${task.videoId} done" }
            override fun onDownloadError(task: DownloadTask?, errorMsg: Throwable?) { events += "${task!!.videoId} failed" }
            override fun onDownloadPause(task: DownloadTask?) { events += "${task!!.videoId} paused" }
        })
        // Waits at most 100 × 100 ms = 10 s and returns early once the event is recorded.
        fun until(event: String) = repeat(100) { if (event !in events) idle(100) }
        val base = "http://127.0.0.1:${host.address.port}"
        val running = DownloadTask(1, "Held", "$base/held.m3u8")
        // Both tasks ask for the held playlist, while the missing task's path gets a 404.
        val queued = DownloadTask(2, "Queued", "$base/held.m3u8")
        val missing = DownloadTask(3, "Missing", "$base/missing.m3u8")

        downloader.download(running)
        // The running task stays in preparing because its playlist reply waits on the latch.
        until("1 preparing")
        downloader.download(queued)
        // The queued task is paused while it waits, so it reports paused without ever preparing.
        downloader.pause(queued)
        downloader.pause(running)
        // Releasing the held reply lets the paused running task report its pause.
        release.countDown()
        until("1 paused")
        assertEquals(listOf("1 waiting", "1 preparing", "2 waiting", "2 paused", "1 paused"), events)
        // After their paused events, both tasks hold status 5.
        assertEquals(listOf(5, 5), listOf(running.status, queued.status))

        events.clear()
        // The latch is already open, so this time the playlist and segment answer at once and the
        // task runs through to done.
        downloader.download(running)
        until("1 done")
        downloader.download(missing)
        until("3 failed")
        host.stop(0)
        assertEquals(listOf("1 waiting", "1 preparing", "1 downloading", "1 done", "3 waiting", "3 preparing", "3 failed"), events)
        // The finished task holds status 3 and the failed one status 4.
        assertEquals(listOf(3, 4), listOf(running.status, missing.status))
        assertTrue(File(downloader.getM3U8Path(running.fileName)).isFile)
    }
}
