package com.common.m3u8

import download.DownloadTask

/**
 * Download events from M3U8Downloader, delivered on the main thread. Every hook does nothing here;
 * listeners override the ones they need.
 */
abstract class OnM3U8DownloadListener {

    /** Queued behind the running download (status -1). */
    open fun onDownloadPending(task: DownloadTask?) {}

    /** The playlist is being read (status 1). */
    open fun onDownloadPrepare(task: DownloadTask?) {}

    /** A segment finished; progress, speed and sizeInfo are up to date (status 2). */
    open fun onDownloadProgress(t: DownloadTask) {}

    /** A segment of itemFileSize bytes finished; curTs of totalTs are saved. */
    open fun onDownloadItem(task: DownloadTask?, itemFileSize: Long, totalTs: Int, curTs: Int) {}

    /** Every segment is saved and the local playlist written (status 3). */
    open fun onDownloadSuccess(task: DownloadTask) {}

    /** The download stopped on an error (status 4, or 6 when storage ran out). */
    open fun onDownloadError(task: DownloadTask?, errorMsg: Throwable?) {}

    /** The download was stopped before it finished (status 5). */
    open fun onDownloadPause(task: DownloadTask?) {}
}
