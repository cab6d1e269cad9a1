/*
 * Streams an HTTP response body into the file at filePath and reports its state to a collector. A
 * null body produces a single Error. Otherwise a Progress is emitted after each chunk of up to 8
 * KB is written, and Success is emitted after every stream has closed. Any throwable raised while
 * writing is emitted as an Error rather than thrown.
 */
package app.repository

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class FileDownloadFlow(
    private val body: ResponseBody?,
    private val filePath: String
) {
    suspend fun emitTo(collector: FlowCollector<FileDownloadResult>) {
        try {
            val body = body
            if (body == null) {
                collector.emit(FileDownloadResult.Error(NullPointerException("body is null")))
                return
            }
            val file = File(filePath)
            if (!file.exists()) {
                // The parent directory must already exist; if it does not, the IOException becomes
                // an Error emission. FileOutputStream truncates an existing file in any case.
                file.createNewFile()
            }

            // Closing bos flushes its buffered bytes into the file before the outer
            // FileOutputStream closes; Success is reported once all are closed.
            body.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    BufferedInputStream(inputStream).use { bis ->
                        BufferedOutputStream(outputStream).use { bos ->
                            val total = body.contentLength().toInt()
                            var downloaded = 0
                            val data = ByteArray(1024 * 8) // 8k 读写缓存
                            var count: Int
                            // read returns -1 at end of stream, and the last chunk is often
                            // shorter than the buffer, so only count bytes are written.
                            while (bis.read(data, 0, data.size).also { count = it } != -1) {
                                bos.write(data, 0, count)
                                downloaded += count
                                // With a total of 16384 bytes, the first full chunk gives
                                // downloaded 8192 and progress 0.5.
                                collector.emit(
                                    FileDownloadResult.Progress(
                                        total = total,
                                        downloaded = downloaded,
                                        progress = downloaded.toFloat() / total
                                    )
                                )
                            }
                        }
                    }
                }
            }
            collector.emit(FileDownloadResult.Success(file))
        } catch (throwable: Throwable) {
            collector.emit(FileDownloadResult.Error(throwable))
        }
    }
}
