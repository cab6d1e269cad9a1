/*
 * Calls each site parser's public getData() against the backend from startBackend and checks the
 * titles, pages and links it returns. Each result is a DataMap that the value() helper unwraps,
 * failing the test with the DataMap's error when it reports failure. Results feed the next call: a
 * search or listing gives ids for seasons, seasons for episodes, episodes for servers, and server
 * ids lead to stream ids, playlists and play addresses.
 */
package com.king.video

import android.net.Uri
import com.king.video.android.GetVideoM3u8ByStreamID
import com.king.video.android.GetVideoMP4PlayAdd
import com.king.video.android.GetVideoPlayerByStreamlare
import com.king.video.android.GetVideoSource
import com.king.video.android.GetVideoSourceHydrax
import com.king.video.android.ParseM3u8ToVideoPlayInfo
import com.king.video.android.entity.Resolution
import com.king.video.android.entity.StreamlareInfo
import com.king.video.android.entity.TVSeasons
import com.king.video.android.entity.VideoEpisodes
import com.king.video.android.entity.VideoPlayInfo
import com.king.video.android.entity.VideoServers
import com.king.video.android.entity.VideoSource
import com.king.video.android.entity.VideoType
import com.king.video.core.FilterMovies
import com.king.video.core.GetEpisodes
import com.king.video.core.GetMovies
import com.king.video.core.GetVideoInfo
import com.king.video.core.GetVideoSeasons
import com.king.video.core.GetVideoServers
import com.king.video.core.SearchByName
import com.king.video.core.SearchRelationByName
import com.king.video.entity.DataMap
import com.king.video.entity.PageVideo
import com.king.video.entity.SearchRelation
import com.king.video.entity.SubTitle
import com.king.video.hdtoday.api.GetHdTvSeasonsAndEpiInfo
import com.king.video.hdtoday.api.GetVideoSubtitlesByServerToken
import com.king.video.hdtoday.entity.HDSeasonsAndEpiInfo
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import start.AppRunner
import start.startBackend

/**
 * The site parsers read the stand-in's sites (backend/SitePages) through their own public calls and
 * bring back the films and series of data.json: listings, search, a title's page, seasons, episodes,
 * servers, play addresses and subtitles.
 */
@RunWith(AppRunner::class)
class SiteParsersTest {

    /**
     * The cast to T is unchecked and its type arguments are erased, so a wrong T shows up only
     * when the result is used, as a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> DataMap.value(): T {
        // err is the assertion message, so a failed call shows its own error text.
        assertTrue(err, state)
        return mapObj as T
    }

    @Test
    fun coreListsSearchesAndOpensASeriesDownToItsServers() {
        startBackend()
        val movies = GetMovies(3).getData().value<PageVideo>()
        assertEquals(listOf("Night Shift", "Wild Acre", "Steel Rain", "Harbor Lights"), movies.videos.map { it.title })
        // Page 3 was asked for and is also the last page.
        assertEquals(3 to 3, movies.page to movies.lastPage)
        // Only items typed TV are counted, so other entries in the "tv" filter's result do not
        // change the count.
        assertEquals(8, FilterMovies("tv").getData().value<PageVideo>().videos.count { it.type == VideoType.TV })
        assertEquals(listOf("Iron Meridian"), SearchRelationByName("iron").getData().value<List<SearchRelation>>().map { it.title })

        // single() fails if "north" matches no title or more than one.
        val found = SearchByName("north").getData().value<List<SearchRelation>>().single()
        val info = GetVideoInfo(found).getData().value<SearchRelation>()
        assertEquals("Northwind" to "A coastal town rebuilds after a storm.", info.title to info.description)
        // The relation's id is converted to Long for the seasons call.
        val seasons = GetVideoSeasons(found.id.toLong()).getData().value<Array<TVSeasons>>()
        assertEquals(listOf("Season 1", "Season 2"), seasons.map { it.title })
        // seasons[1] is "Season 2"; episodes[0] below is its "Return".
        val episodes = GetEpisodes(VideoType.TV, seasons[1].id.toLong()).getData().value<Array<VideoEpisodes>>()
        assertEquals(listOf("Return", "Storm Wall"), episodes.map { it.title })
        val servers = GetVideoServers(VideoType.TV, episodes[0].id.toLong()).getData().value<Array<VideoServers>>()
        assertEquals(listOf("Streamlare", "Hydrax"), servers.map { it.title })
    }

    @Test
    fun androidTurnsAFilmAndAnEpisodeIntoPlayAddresses() {
        startBackend()
        // For a movie, the episodes call returns exactly one entry, the film itself, which
        // single() enforces.
        val film = GetEpisodes(VideoType.MOVIE, 2).getData().value<Array<VideoEpisodes>>().single()
        assertEquals("Iron Meridian", film.title)
        val filmServer = GetVideoServers(VideoType.MOVIE, film.id.toLong()).getData().value<Array<VideoServers>>()[0]
        // The chain runs from server id to StreamlareInfo, then from its videoID to a playlist
        // URI, and then to an MP4 URI.
        val filmStream = GetVideoPlayerByStreamlare(filmServer.id.toLong()).getData().value<StreamlareInfo>()
        val playAddress = GetVideoM3u8ByStreamID(filmStream.videoID).getData().value<URI>()
        assertTrue(GetVideoMP4PlayAdd(playAddress).getData().value<URI>().path.endsWith(".mp4"))

        val season = GetVideoSeasons(22).getData().value<Array<TVSeasons>>()[0]
        // Index 1 is the season's second episode.
        val episode = GetEpisodes(VideoType.TV, season.id.toLong()).getData().value<Array<VideoEpisodes>>()[1]
        assertEquals("The Witness", episode.title)
        val servers = GetVideoServers(VideoType.TV, episode.id.toLong()).getData().value<Array<VideoServers>>()
        val stream = GetVideoPlayerByStreamlare(servers[0].id.toLong()).getData().value<StreamlareInfo>()
        val playlist = GetVideoM3u8ByStreamID(stream.videoID).getData().value<URI>()
        val variants = ParseM3u8ToVideoPlayInfo(playlist).getData().value<Map<Resolution, VideoPlayInfo>>()
        // toList() compares in order, so the map must iterate its keys in Resolution's declaration
        // order and hold every value.
        assertEquals(Resolution.values().toList(), variants.keys.toList())
        assertTrue(variants.toString(), variants.values.all { it.url.startsWith("https://streamlare.com/hls/") })

        // servers[1] is the Hydrax server, whose call returns an embed URL string.
        val embed = GetVideoSourceHydrax(servers[1].id).getData().value<String>()
        // Only the embed URL's last path segment is passed as the source id.
        val source = GetVideoSource(Uri.parse(embed).lastPathSegment, "", 1).getData().value<VideoSource>()
        assertEquals(Resolution.values().toList(), source.videoList.keys.toList())
        assertEquals(listOf("English", "Spanish", "French"), source.subTitles.map { it.label })
    }

    @Test
    fun hdtodayListsASeriesEpisodesAndAnEpisodesSubtitles() {
        startBackend()
        // The series id is passed as a string, and seasons come back keyed by season-number
        // strings.
        val info = GetHdTvSeasonsAndEpiInfo("21").getData().value<HDSeasonsAndEpiInfo>()
        assertEquals(mapOf("1" to listOf("Arrival", "The Map", "Low Tide"), "2" to listOf("Return", "Storm Wall")),
            info.seasons.mapValues { (_, episodes) -> episodes.map { it.title } })
        // This is season 2's second episode, "Storm Wall"; the !! fails if season 2 is missing.
        val subtitles = GetVideoSubtitlesByServerToken(info.seasons["2"]!![1].token).getData().value<List<SubTitle>>()
        assertEquals(listOf("English", "Spanish", "French"), subtitles.map { it.label })
    }
}
