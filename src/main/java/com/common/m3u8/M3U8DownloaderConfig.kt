package com.common.m3u8

import android.content.Context

/**
 * The m3u8 downloader's settings, built once at start-up: where downloads are saved and whether
 * the downloader logs in detail. [current] is the config last built.
 */
class M3U8DownloaderConfig private constructor(val context: Context) {

    var saveDir: String? = null
        private set
    var debugMode: Boolean = false
        private set

    fun setSaveDir(saveDir: String?): M3U8DownloaderConfig = apply { this.saveDir = saveDir }

    fun setDebugMode(debugMode: Boolean): M3U8DownloaderConfig = apply { this.debugMode = debugMode }

    companion object {
        @Volatile
        var current: M3U8DownloaderConfig? = null
            private set

        @JvmStatic
        fun build(context: Context): M3U8DownloaderConfig =
            M3U8DownloaderConfig(context.applicationContext ?: context).also { current = it }
    }
}
