package com.common.m3u8

/**
 * Progress of M3U8Downloader.cancelAndDelete, delivered on the main thread.
 */
interface OnDeleteTaskListener {
    fun onStart()

    fun onSuccess()

    fun onFail()
}
