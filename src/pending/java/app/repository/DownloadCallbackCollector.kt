package app.repository

import app.download.DownloadEvent
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes each DownloadEvent to its matching callback. A null callback silently drops that kind of
 * event.
 */
class DownloadCallbackCollector(
    private val onSuccess: ((File) -> Unit)?,
    private val onProgress: ((total: Int, downloaded: Int, progress: Float) -> Unit)?,
    private val onError: ((error: Throwable) -> Unit)?
) : FlowCollector<DownloadEvent> {

    override suspend fun emit(value: DownloadEvent) {
        when (value) {
            is DownloadEvent.Success -> onSuccess?.invoke(value.file)
            is DownloadEvent.Progress -> onProgress?.invoke(
                value.total,
                value.downloaded,
                value.progress
            )

            is DownloadEvent.Error -> onError?.invoke(value.error)
        }
    }
}
