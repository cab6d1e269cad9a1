/*
 * Wraps an output stream for a Graph request batch and counts every byte written. Each write goes
 * to the underlying stream first, then addBytes adds the count to the current request's tracker
 * and to the batch total, reporting whenever a step is reached. setCurrentRequest must be called
 * as each request begins writing. Otherwise its bytes count only toward the batch. close sends a
 * final report for every tracker and for the batch.
 */
package app.social

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.internal.Validate
import java.io.FilterOutputStream
import java.io.OutputStream

class ProgressOutputStream(
    stream: OutputStream,
    private val batch: GraphRequestBatch,
    private val progressMap: Map<GraphRequest, ProgressTracker>,
    private val threshold: Long
) : FilterOutputStream(stream), ProgressListener {
    // 全局进度数据
    private var totalBytes: Long = 0
    /**
     * The batch total at the last report. notifyListeners skips the report when nothing has been
     * added since.
     */
    private var lastNotifiedBytes: Long = 0
    // 确认SDK已初始化后读取进度回调阈值
    private val increment: Long = run {
        Validate.sdkInitialized()
        FacebookSdk.getOnProgressThreshold()
    }

    // 当前请求数据
    private var currentTracker: ProgressTracker? = null

    override fun write(buffer: ByteArray) {
        out.write(buffer)
        addBytes(buffer.size.toLong())
    }

    /**
     * Writes straight to out rather than calling super. The default would pass each byte through
     * write(Int) and count it twice.
     */
    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out.write(buffer, offset, length)
        addBytes(length.toLong())
    }

    override fun write(oneByte: Int) {
        out.write(oneByte)
        addBytes(1)
    }

    override fun setCurrentRequest(request: GraphRequest?) {
        // A request missing from progressMap clears the tracker.
        currentTracker = request?.let { progressMap[it] }
    }

    private fun addBytes(bytes: Long) {
        // 更新当前请求进度
        currentTracker?.let { tracker ->
            tracker.addProcessedBytes(bytes)

            // Example: last report 0, callbackThreshold 8192, processed 8200 gives a report.
            // Reaching maxProgress also triggers one.
            if (tracker.processedBytes >= tracker.lastReportedBytes + tracker.callbackThreshold
                || tracker.processedBytes >= tracker.maxProgress
            ) {
                tracker.notifyIfNeeded()
            }
        }

        // 更新全局进度
        totalBytes += bytes

        // threshold is also sent to callbacks as the batch maximum.
        if(totalBytes >= lastNotifiedBytes + increment || totalBytes >= threshold) {
            notifyListeners()
        }

    }

    private fun notifyListeners() {
        if(totalBytes <= lastNotifiedBytes) return

        batch.callbacks.forEach { callback ->
            if (callback is GraphRequestBatch.OnProgressCallback) {
                val handler = batch.callbackHandler

                // 有Handler时投递到其线程执行，否则直接回调
                handler?.post {
                    // The posted lambda reads totalBytes when it runs, so it may report more than
                    // was written at post time.
                    callback.onBatchProgress(batch, totalBytes, threshold)
                } ?: callback.onBatchProgress(batch, totalBytes, threshold)
            }
        }

        lastNotifiedBytes = totalBytes
    }

    override fun close() {
        super.close()
        for (tracker in progressMap.values) {
            tracker.notifyIfNeeded()
        }

        notifyListeners()
    }
}
