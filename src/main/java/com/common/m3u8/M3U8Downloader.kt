package com.common.m3u8

import android.os.Handler
import android.os.Looper
import download.DownloadTask
import download.SizeInfo
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Saves HLS videos for offline play, one task at a time in the order download() receives them.
 * Each task gets a folder under the configured save directory holding its segments and a
 * local.m3u8 that points at them. Segments already on disk are kept, so a task started again
 * resumes where it stopped. Events reach the listener on the main thread.
 */
class M3U8Downloader private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor()
    private val waiting = ArrayList<DownloadTask>()

    @Volatile
    private var running: DownloadTask? = null

    /** Tasks whose download must stop at the next segment. */
    private val cancelled = HashSet<DownloadTask>()

    /** Running tasks to pause at the next segment. */
    private val paused = HashSet<DownloadTask>()

    private var listener: OnM3U8DownloadListener? = null

    fun setOnM3U8DownloadListener(listener: OnM3U8DownloadListener?) {
        this.listener = listener
    }

    /**
     * Queues the task unless the same video, season and episode is already queued or running.
     */
    fun download(task: DownloadTask) {
        synchronized(this) {
            running?.let { if (same(it, task)) { paused.remove(it); return } }
            if (waiting.any { same(it, task) }) return
            if (task.fileName.isNullOrEmpty()) {
                task.fileName = "${task.videoId}_${task.season}_${task.episode}"
            }
            task.status = -1
            waiting.add(task)
        }
        post { it.onDownloadPending(task) }
        worker.execute { runNext() }
    }

    /**
     * Where the task saved as fileName keeps its local playlist.
     */
    fun getM3U8Path(fileName: String?): String {
        return File(File(saveDir(), fileName ?: ""), LOCAL_PLAYLIST).path
    }

    /**
     * Stops the task, queued or running, keeping its saved segments: download() resumes it. The
     * listener hears onDownloadPause (status 5), for a running task once its current segment is in.
     */
    fun pause(task: DownloadTask) {
        synchronized(this) {
            val current = running
            if (current != null && same(current, task)) {
                paused.add(current)
                return
            }
            waiting.removeAll { same(it, task) }
        }
        stopPaused(task)
    }

    /**
     * Stops the given tasks (queued or running) and deletes their folders.
     */
    fun cancelAndDelete(tasks: List<DownloadTask>, listener: OnDeleteTaskListener?) {
        mainHandler.post { listener?.onStart() }
        val toDelete = ArrayList(tasks)
        synchronized(this) {
            waiting.removeAll { queued -> toDelete.any { same(it, queued) } }
            running?.let { current -> if (toDelete.any { same(it, current) }) cancelled.add(current) }
        }
        // Runs after the current segment on the worker, so no file is written after deletion.
        worker.execute {
            var ok = true
            for (task in toDelete) {
                val name = task.fileName
                if (name.isNullOrEmpty()) continue
                val dir = File(saveDir(), name)
                if (dir.exists() && !dir.deleteRecursively()) ok = false
            }
            mainHandler.post { if (ok) listener?.onSuccess() else listener?.onFail() }
        }
    }

    private fun runNext() {
        val task = synchronized(this) {
            if (running != null || waiting.isEmpty()) return
            waiting.removeAt(0).also { running = it }
        }
        try {
            save(task)
        } catch (e: Throwable) {
            if (!isCancelled(task)) {
                // Writes that fail once free space is gone are reported as "not enough storage".
                task.status = if (e is IOException && (saveDir().usableSpace < MIN_FREE_BYTES)) 6 else 4
                task.speed = 0L
                post { it.onDownloadError(task, e) }
            }
        } finally {
            synchronized(this) {
                cancelled.remove(task)
                paused.remove(task)
                running = null
            }
            worker.execute { runNext() }
        }
    }

    private fun save(task: DownloadTask) {
        task.status = 1
        post { it.onDownloadPrepare(task) }
        val url = task.videoUrl ?: throw IOException("No video url")
        val dir = File(saveDir(), task.fileName!!)
        if (!dir.exists() && !dir.mkdirs()) throw IOException("Cannot create $dir")

        val playlist = readPlaylist(url)
        val base = URL(playlist.first)
        val lines = playlist.second.lines()
        // Segment and key URIs, in playlist order, resolved against the playlist's own URL.
        val segments = ArrayList<String>()
        val local = StringBuilder()
        var keyIndex = 0
        for (line in lines) {
            val trimmed = line.trim()
            when {
                trimmed.startsWith("#EXT-X-KEY") && trimmed.contains("URI=\"") -> {
                    val start = trimmed.indexOf("URI=\"") + 5
                    val end = trimmed.indexOf('"', start)
                    val keyFile = "key$keyIndex.key"
                    keyIndex++
                    fetch(URL(base, trimmed.substring(start, end)).toString(), File(dir, keyFile))
                    local.append(trimmed.substring(0, start)).append(keyFile).append(trimmed.substring(end)).append('\n')
                }
                trimmed.isNotEmpty() && !trimmed.startsWith("#") -> {
                    val name = "${segments.size}.ts"
                    segments.add(URL(base, trimmed).toString())
                    local.append(name).append('\n')
                }
                trimmed.isNotEmpty() -> local.append(trimmed).append('\n')
            }
        }
        if (segments.isEmpty()) throw IOException("Empty playlist")

        val sizeInfo = task.sizeInfo ?: SizeInfo().also { task.sizeInfo = it }
        sizeInfo.size = 0L
        for ((index, segment) in segments.withIndex()) {
            if (isCancelled(task)) return
            if (synchronized(this) { paused.contains(task) }) return stopPaused(task)
            val file = File(dir, "$index.ts")
            val started = System.currentTimeMillis()
            val bytes = if (file.exists() && file.length() > 0) file.length() else fetch(segment, file)
            val millis = System.currentTimeMillis() - started
            sizeInfo.size += bytes
            task.speed = if (millis > 0) bytes * 1000 / millis else bytes
            task.progress = (index + 1).toFloat() / segments.size
            task.status = 2
            post {
                it.onDownloadItem(task, bytes, segments.size, index + 1)
                it.onDownloadProgress(task)
            }
        }
        File(dir, LOCAL_PLAYLIST).writeText(local.toString())
        task.status = 3
        task.completed = true
        task.speed = 0L
        task.progress = 1f
        post { it.onDownloadSuccess(task) }
    }

    /**
     * The media playlist's URL and text. A master playlist is followed to its first variant.
     */
    private fun readPlaylist(url: String): Pair<String, String> {
        var current = url
        repeat(MAX_REDIRECTS) {
            val text = open(current).inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            if (!text.contains("#EXT-X-STREAM-INF")) return current to text
            val variant = text.lines().map { it.trim() }
                .dropWhile { !it.startsWith("#EXT-X-STREAM-INF") }
                .drop(1)
                .firstOrNull { it.isNotEmpty() && !it.startsWith("#") }
                ?: throw IOException("No variant in $current")
            current = URL(URL(current), variant).toString()
        }
        throw IOException("Too many nested playlists at $url")
    }

    /**
     * Saves the url's body to file through a temporary file and returns its length.
     */
    private fun fetch(url: String, file: File): Long {
        val temp = File(file.parentFile, file.name + ".tmp")
        open(url).inputStream.use { input ->
            temp.outputStream().use { output -> input.copyTo(output) }
        }
        if (!temp.renameTo(file)) throw IOException("Cannot write $file")
        return file.length()
    }

    private fun open(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        connection.instanceFollowRedirects = true
        if (connection.responseCode !in 200..299) {
            val code = connection.responseCode
            connection.disconnect()
            throw IOException("HTTP $code for $url")
        }
        return connection
    }

    private fun stopPaused(task: DownloadTask) {
        task.status = 5
        task.speed = 0L
        post { it.onDownloadPause(task) }
    }

    private fun isCancelled(task: DownloadTask) = synchronized(this) { cancelled.contains(task) }

    private fun saveDir(): File {
        val dir = M3U8DownloaderConfig.current?.saveDir ?: throw IllegalStateException("M3U8DownloaderConfig not built")
        return File(dir)
    }

    private fun post(event: (OnM3U8DownloadListener) -> Unit) {
        mainHandler.post { listener?.let(event) }
    }

    private fun same(a: DownloadTask, b: DownloadTask) =
        a.videoId == b.videoId && a.season == b.season && a.episode == b.episode

    companion object {
        private const val LOCAL_PLAYLIST = "local.m3u8"
        private const val TIMEOUT_MS = 15_000
        private const val MAX_REDIRECTS = 3
        private const val MIN_FREE_BYTES = 10L * 1024 * 1024

        @Volatile
        private var instance: M3U8Downloader? = null

        @JvmStatic
        fun getInstance(): M3U8Downloader =
            instance ?: synchronized(this) { instance ?: M3U8Downloader().also { instance = it } }
    }
}
