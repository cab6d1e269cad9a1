/*
 * Tracks the bytes sent for one Graph request and reports them to the request's progress callback.
 * The report runs on the handler's thread when a handler is given, otherwise directly.
 * ProgressOutputStream adds bytes and triggers reports.
 */
package app.social

import android.os.Handler
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.Validate

class ProgressTracker(
    private val handler: Handler?,
    val request: GraphRequest
) {
    // 进度回调阈值，默认从FacebookSdk获取
    val callbackThreshold: Long = run {
        Validate.sdkInitialized()
        FacebookSdk.getOnProgressThreshold()
    }
    // 记录最后一次上报的字节数
    var lastReportedBytes: Long = 0
        private set
    // 已处理的字节数
    var processedBytes: Long = 0

        private set
    // 最大进度值
    var maxProgress: Long = 0

    // 添加已处理的字节数
    fun addProcessedBytes(bytes: Long) {
        processedBytes += bytes
    }

    // 尝试通知进度回调
    fun notifyIfNeeded() {
        if (processedBytes > lastReportedBytes) {
            val callback = request.callback
            // No report is sent while maxProgress is 0 or no progress callback is set.
            // lastReportedBytes then stays, so a later call tries again.
            if (maxProgress > 0 && callback is GraphRequest.OnProgressCallback) {
                handler?.post {
                    // processedBytes is read when the posted code runs, not when it is posted.
                    callback.onProgress(processedBytes, maxProgress)
                } ?: callback.onProgress(processedBytes, maxProgress)

                lastReportedBytes = processedBytes
            }
        }
    }
}
