/*
 * Writes one fixed error log line through LogUtils each time handle is called.
 */
package app.repository

import com.apkfuns.logutils.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal object DownloadErrorHandler {
    suspend fun handle(collector: FlowCollector<FileDownloadResult>, throwable: Throwable) {
        LogUtils.e("上传文件catch")
    }
}
