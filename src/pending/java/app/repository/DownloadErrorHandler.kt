package app.repository

import app.download.DownloadEvent
import com.apkfuns.logutils.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal object DownloadErrorHandler {
    /**
     * Logs a fixed message through LogUtils.
     */
    suspend fun handle(collector: FlowCollector<DownloadEvent>, throwable: Throwable) {
        LogUtils.e("上传文件catch")
    }
}
