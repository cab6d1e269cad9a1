package app.repository

import java.io.File

/**
 * What a file download reports, in order: Progress for each block written, then Success or Error.
 */
sealed class FileDownloadResult {
    class Progress(val total: Int, val downloaded: Int, val progress: Float) : FileDownloadResult()
    class Success(val file: File) : FileDownloadResult()
    class Error(val error: Throwable) : FileDownloadResult()
}
