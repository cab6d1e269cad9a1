/*
 * Drives the player screen through its pickers and subtitle handling. Each UI test starts the
 * backend, opens RouterActivity, then MainActivity from the intent it launched, then
 * PlayerActivity for a video id. It then checks the stream path in the view model's URL and the
 * subtitle text at a fixed position. openPlayer's steps must run in that order because each
 * nextStartedActivity call picks up the intent the step before launched. tap opens a dialog from a
 * player button and clickRow picks one of its rows, while the last test works on files in a temp
 * directory without any screen.
 */
package app.cast

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.main2.RouterActivity
import app.main3.MainActivity
import app.settings2.AppPreferences
import app.subtitle.ZipExtractor
import com.b.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import start.OpenedScreens
import start.idle
import start.nextStartedActivity
import start.startBackend
import start.visibleTexts
import subtitle.SubtitleParser
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The B side's player screen: its pickers (season, episode, speed, definition, server) and the
 * subtitles served as zip files, downloaded, unpacked, parsed and shown at the player's position.
 */
@RunWith(AppRunner::class)
class PlayerChoicesTest {
    /**
     * Holds every activity the helpers open so leave() can close them after each test; JUnit makes
     * a new instance per test, so tests share nothing through it.
     */
    private val screens = OpenedScreens()

    @After
    fun leave() = screens.closeAll()

    /** Starts the app, then opens the player screen for a video as the home items do. */
    private fun openPlayer(videoId: Int): PlayerActivity {
        startBackend()
        screens.open(RouterActivity::class.java)
        // PlayerActivity.start is called on the opened MainActivity as a home item would, and the
        // following nextStartedActivity call takes the intent it launched.
        PlayerActivity.start(screens.open(MainActivity::class.java, nextStartedActivity()!!), videoId)
        // The player is returned only after idle(8_000) has run, so callers start from that point.
        return screens.open(PlayerActivity::class.java, nextStartedActivity()!!).also { idle(8_000) }
    }

    /** Taps a button of the player showing now and returns the dialog it opened and its texts. */
    private fun tap(a: PlayerActivity, id: Int): Pair<DialogFragment, List<String>> {
        // getPlayer and the button lookup are forced with !!, so a missing player or button ends
        // the test with a NullPointerException.
        a.getPlayer()!!.findViewById<View>(id)!!.performClick()
        idle(1_000)
        // Takes the newest fragment as the dialog, which relies on the click having added a
        // DialogFragment last; anything else fails the cast.
        val d = a.supportFragmentManager.fragments.last() as DialogFragment
        // A dialog's views live in its own window, so texts are read from that window's decor
        // view, not the activity's.
        return d to visibleTexts(d.dialog!!.window!!.decorView)
    }

    private fun clickRow(d: DialogFragment, text: String) {
        // Depth-first search that returns the first TextView whose text equals text exactly,
        // checking a view before its children and children in index order; it returns null when
        // nothing matches.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = find(d.dialog!!.window!!.decorView)!!
        // Climbs from the label to the RecyclerView's direct child, the item view that takes the
        // click; without a RecyclerView ancestor, the cast of a non-View parent fails.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idle(5_000)
    }

    /** The subtitle line shown 4.5 s in: the second cue (4 s to 6.5 s) of the stand-in's files. */
    private fun cueAt4500(a: PlayerActivity): String {
        // 4500 ms falls inside the second cue's span of 4000 to 6500 ms, so the text read back
        // shows which subtitle file is loaded.
        a.getPlayer()!!.seekTo(4500)
        idle(1_000)
        return a.getPlayer()!!.subtitleView.text.toString().trim()
    }

    /**
     * Keeps what follows /hls/: a URL ending in /hls/28-1-2/index.m3u8 gives 28-1-2/index.m3u8,
     * whose middle numbers change with the season and episode picked.
     */
    private fun url(a: PlayerActivity) = a.viewModel.videoUrl.substringAfter("/hls/")

    @Test
    fun episodeSpeedDefinitionAndServerChangeWhatPlays() {
        val a = openPlayer(28)   // Pixel Knights
        assertEquals("28-1-1/index.m3u8", url(a))
        // The picker buttons below are looked up on getPlayer(), the player current after this
        // switch to fullscreen.
        a.binding!!.player!!.startWindowFullscreen(a, true, true)
        idle(1_000)
        // Rows are listed from fastest to slowest.
        tap(a, R.id.tv_speed).let { (d, rows) -> assertEquals(listOf("2.0X", "1.5X", "1.25X", "1.0X", "0.75X"), rows); clickRow(d, "1.5X") }
        assertEquals("1.5X", a.getPlayer()!!.speedText.text.toString())
        // speed holds the bare number as a string, while the label adds the X.
        assertEquals("1.5", a.getPlayer()!!.speed)
        // The source offers one definition, the one playing.
        tap(a, R.id.tv_def).let { (d, rows) -> assertEquals(listOf("1080 P"), rows); clickRow(d, "1080 P") }
        // Picking the only definition leaves the episode's stream unchanged.
        assertEquals("28-1-1/index.m3u8", url(a))
        tap(a, R.id.tv_anthology).let { (d, rows) -> assertEquals(listOf("Level One", "Boss Fight", "Save Point"), rows); clickRow(d, "Boss Fight") }
        // The second episode changes the last number from 1 to 2, and the cue at 4.5 s then comes
        // from episode 2's English file.
        assertEquals("28-1-2/index.m3u8", url(a))
        assertEquals("Season 1, episode 2.", cueAt4500(a))
        // The server picker lists the episode's subtitle sources; a pick loads that one.
        tap(a, R.id.tv_server).let { (d, rows) -> assertEquals(listOf("Close", "English", "Spanish", "French"), rows); clickRow(d, "French") }
        // The same position now shows the French line of the same episode.
        assertEquals("Saison 1, épisode 2.", cueAt4500(a))
    }

    @Test
    fun aSecondSeasonsEpisodeChosenInTheEpisodePanelPlays() {
        val a = openPlayer(21)   // Northwind: two seasons
        // The second tab switches to the other season; the episode panel then lists only its two
        // episodes.
        a.binding!!.tabLayout.getTabAt(1)!!.view.performClick()
        idle(2_000)
        start.tap(a.window.decorView, "Eps 2")   // opens the episode panel
        assertEquals(listOf("Return", "Storm Wall"), visibleTexts(a.binding!!.rvEpisodes))
        start.tap(a.binding!!.rvEpisodes, "Return")
        idle(3_000)
        // The path moves to 21-2-1, the second season's first episode.
        assertEquals("21-2-1/index.m3u8", url(a))
    }

    @Test
    fun aChosenSubtitleLanguageShowsInStepAndIsRemembered() {
        val a = openPlayer(22)
        // With no saved choice the English file is loaded.
        assertEquals("Season 1, episode 1.", cueAt4500(a))   // English by default
        val (d, rows) = tap(a, R.id.iv_open_cc)
        // containsAll lets the dialog hold other rows as well, and the message prints every row if
        // the check fails.
        assertTrue(rows.toString(), rows.containsAll(listOf("English", "Spanish", "French")))
        clickRow(d, "Spanish")
        assertEquals("Temporada 1, episodio 1.", cueAt4500(a))
        // A later position shows a later Spanish cue, checking that lines keep following the
        // playhead.
        a.getPlayer()!!.seekTo(7500)
        idle(1_000)
        assertEquals("¿Dónde estabas anoche?", a.getPlayer()!!.subtitleView.text.toString().trim())
        // The pick is stored in AppPreferences, which is how the choice is remembered.
        assertEquals("Spanish", AppPreferences.getSubtitleLanguage2())

    }

    @Test
    fun subtitleFilesAreUnzippedAndParsedInTheirCharset() {
        // nanoTime in the name gives each run its own directory.
        val dir = File(System.getProperty("java.io.tmpdir"), "subs" + System.nanoTime()).apply { mkdirs() }
        val srt = "1\n00:00:01,000 --> 00:00:03,500\nCafé crème à la française, déjà vu.\n\n" +
            "2\n00:00:04,000 --> 00:00:06,500\nÇa ne fait rien, où êtes-vous allé hier soir ?\n\n"
        val zip = File(dir, "fr.zip")
        // The SRT is written in ISO-8859-1, so each accented letter is a single byte that is not
        // valid UTF-8; the parse below must still give the right characters.
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("show.fr.srt")); it.write(srt.toByteArray(Charsets.ISO_8859_1)) }
        // The target directory is passed with a trailing slash, and extract is expected to return
        // true.
        assertTrue(ZipExtractor().extract(zip, dir.path + "/"))
        // findSubtitleFile is expected to return a name relative to dir for fr, here the unpacked
        // show.fr.srt.
        val file = File(dir, app.media.SubtitleUtil.findSubtitleFile(dir, "fr"))
        // The file path goes in both path parameters; a trailing <br /> is stripped from each cue
        // before comparing.
        val cues = SubtitleParser.parse(file.inputStream(), file.path, file.path).captions.values.map { it.content.removeSuffix("<br />") }
        assertEquals(listOf("Café crème à la française, déjà vu.", "Ça ne fait rien, où êtes-vous allé hier soir ?"), cues.map { it.trim() })

        // Kotlin's writeText encodes in UTF-8 by default, which matches the encoding the TTML
        // header declares.
        val ttml = File(dir, "show.ttml").apply { writeText("""<?xml version="1.0" encoding="UTF-8"?>
            <tt xmlns="http://www.w3.org/ns/ttml"><body><div>
            <p begin="00:00:01.000" end="00:00:03.000">Hello</p><p begin="00:00:04.000" end="00:00:06.000">World</p>
            </div></body></tt>""") }
        val parsed = SubtitleParser.parse(ttml.inputStream(), ttml.path, ttml.path).captions
        // Begin times come back in milliseconds: 00:00:01.000 gives 1000 and 00:00:04.000 gives
        // 4000.
        assertEquals(listOf(1000 to "Hello", 4000 to "World"), parsed.values.map { it.start.millis to it.content.trim() })
    }
}
