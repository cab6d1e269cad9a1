package com.k.p.frame

import android.content.Context
import app.task.WebSocketTask
import com.k.p.frame.callback.MovieCallback
import com.k.p.frame.pojo.video.PlayInfo
import com.k.p.pojo.ResCodeInfo
import com.k.p.pojo.VideoInfo
import config.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import source.SourceListTask
import start.AppRunner
import start.startBackend
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The play-source engine as the app starts it (MainApplication's initFactory, host
 * www.video-api.example), against the stand-in's play-source cloud: token, sources, relay.
 */
@RunWith(AppRunner::class)
class PlaySourceTest {

    /** Records what the engine reports, in order, until onDestroy. */
    class Recorder : MovieCallback {
        val events = CopyOnWriteArrayList<String>()
        val videos = CopyOnWriteArrayList<VideoInfo>()
        val done = CountDownLatch(1)
        override fun onSuccess(videoInfo: VideoInfo) { videos.add(videoInfo); events.add("success") }
        override fun onError(cause: Throwable?) { events.add("error $cause") }
        override fun onError(resCode: ResCodeInfo?, message: String?) { events.add("error ${resCode?.name}") }
        override fun onDestroy() { events.add("destroy"); done.countDown() }
    }

    private fun play(id: Long, season: Int = 0, episode: Int = 0): Recorder {
        val info = PlayInfo().apply { this.id = id; this.season = season; this.episode = episode; type = "video" }
        val recorder = Recorder()
        VideoPlaySourceFactory.getPlaySource(info, recorder)
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS))
        return recorder
    }

    @Test
    fun aMoviesSourcesRaceAndTheFirstStreamWins() {
        startBackend()
        val token = ConfigManager.getInstance().token
        val cached = VideoPlaySourceFactory._context.application
            .getSharedPreferences("cloud_cache", Context.MODE_PRIVATE).getString("utoken", null)
        assertEquals(token, cached)

        val r = play(1)
        assertEquals(listOf("success", "destroy"), r.events)
        assertEquals("https://stream.video-api.example/hls/1-0-0/index.m3u8", r.videos[0].playUrl)
        assertEquals("stand-in", r.videos[0].platform)
    }

    @Test
    fun eachEncryptionRoundTripsThroughTheRelayAndA403BringsNewSources() {
        startBackend()
        // data.json: video 6 AES, 2 RSA, 3 none, 4 a source whose relay answers 403
        for (id in listOf(6L, 2L, 3L, 4L)) {
            val r = play(id, 1, 2)
            assertEquals("video $id: ${r.events}", listOf("success", "destroy"), r.events)
            assertEquals("https://stream.video-api.example/hls/$id-1-2/index.m3u8", r.videos[0].playUrl)
        }
    }

    @Test
    fun failuresReachTheCallback() {
        startBackend()
        // an unknown video: the config call fails
        assertEquals(listOf("error GET_REMOTE_CONFIG_ERROR", "destroy"), play(999).events)
        // data.json: video 8's one source is refused (403) with no new sources: that refusal is told
        assertEquals(listOf("error gone", "destroy"), play(8).events)
        // no token: the cloud refuses the config call
        ConfigManager.getInstance().token = null
        assertEquals(listOf("error GET_REMOTE_CONFIG_ERROR", "destroy"), play(1).events)
    }

    @Test
    fun aWebSocketSourceIsAnsweredOnTheSocket() {
        startBackend()
        val sources = SourceListTask(VideoPlaySourceFactory._context,
            """[{"host":"www.video-api.example","path":"/ws/source","method":"GET","protocolType":"WSS","headers":{},"resItem":1,"body":[53,45,48,45,48]}]""").call()
        val answer = WebSocketTask<Any>(VideoPlaySourceFactory._context, sources[0]).call()
        assertTrue(answer, answer.contains("https://stream.video-api.example/hls/5-0-0/index.m3u8"))
        // through the engine the socket's answer is not delivered: only the end is reported
        assertNotEquals(listOf("success", "destroy"), play(5).events)
    }
}
