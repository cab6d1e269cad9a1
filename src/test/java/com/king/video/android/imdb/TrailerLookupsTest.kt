package com.king.video.android.imdb

import app.binding2.MovieDetailBinding
import app.main2.RouterActivity
import app.ui.MainActivity
import app.ui.MovieActivity
import app.ui.TrailerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.startBackend
import start.tap

/**
 * IMDb trailer lookups, played by the stand-in (stubs/backend/TrailerPages): a trailer item of the
 * A side's movie screen opens the trailer player with the video's second playback URL; a title's
 * video gallery gives its trailers' video ids; a name and year give the title's id.
 */
@RunWith(AppRunner::class)
class TrailerLookupsTest {

    private val screens = OpenedScreens()

    @After
    fun closeApp() = screens.closeAll()

    @Test
    fun movieScreenTrailerItemOpensTheTrailerPlayer() {
        startBackend().setFreshDeviceSide("A")
        screens.open(RouterActivity::class.java)
        val main = screens.open(MainActivity::class.java, nextStartedActivity()!!)
        idle(5_000)
        tap(main.window.decorView, "The Quiet Harbor")
        val detail = nextStartedActivity()!!
        assertEquals(MovieActivity::class.java.name, detail.component!!.className)
        val movie = screens.open(MovieActivity::class.java, detail)
        idle(3_000)
        val trailers = (movie.binding as MovieDetailBinding).recyclerView
        tap(trailers.getChildAt(0), "Official Trailer")
        val player = nextStartedActivity()!!
        assertEquals(TrailerActivity::class.java.name, player.component!!.className)
        assertEquals("https://imdb-video.media-imdb.com/301/1080p.mp4", player.getStringExtra("url"))
        assertEquals("Official Trailer", player.getStringExtra("title"))
    }

    @Test
    fun titleGalleryGivesItsTrailersVideoIds() {
        startBackend()
        val gallery = GetTrailerList("tt0000002").data
        assertEquals(listOf("302", "303"), gallery.mapObj)
    }

    @Test
    fun nameAndYearGiveTheTitleId() {
        startBackend()
        assertEquals("tt0000017", FindVideoId("Night Shift", "2020").data.mapObj)
        assertEquals("tt0000025", FindVideoId("Seoul Sirens", null).data.mapObj)
    }
}
