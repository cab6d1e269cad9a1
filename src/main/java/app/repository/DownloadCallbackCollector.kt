/*
 * Adapts the three optional download callbacks into a single flow collector.
 */
package app.repository

import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each FileDownloadResult to its matching callback. A null callback silently drops that
 * kind of event.
 */
class DownloadCallbackCollector(
    private val onSuccess: ((File) -> Unit)?,
    private val onProgress: ((total: Int, downloaded: Int, progress: Float) -> Unit)?,
    private val onError: ((error: Throwable) -> Unit)?
) : FlowCollector<FileDownloadResult> {

    /**
     * Runs in the emitter's coroutine, so each callback executes on the dispatcher that collects
     * the flow, and a slow callback delays the next read of the download.
     */
    override suspend fun emit(value: FileDownloadResult) {
        when (value) {
            is FileDownloadResult.Success -> onSuccess?.invoke(value.file)
            is FileDownloadResult.Progress -> onProgress?.invoke(
                value.total,
                value.downloaded,
                value.progress
            )

            is FileDownloadResult.Error -> onError?.invoke(value.error)
        }
    }
}
