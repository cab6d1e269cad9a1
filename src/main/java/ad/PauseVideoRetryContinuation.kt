/*
 * Retries the pause-video ad once: it waits out offline spells in 5 s steps, then sleeps 3 s per
 * pauseVideoFailCount up to 30 s before loadPauseVideoAd.
 */
package ad

import com.apkfuns.logutils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.settings2.UserViewModel

// 暂停页广告自动重试协程
val retryPauseVideoAd: suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        //如果没网，就一直阻塞直到有网
        if (UserViewModel.sharedInstance.networkMonitor.value != true) {
            delay(5000)
            continue
        }
        // 延迟时间，线性退避 (最大上限30秒)
        val delayTime = minOf(AdUtil.pauseVideoFailCount * 3, 30) * 1000L
        delay(delayTime)
        LogUtils.i("pauseVideoRetryTimes = ${AdUtil.pauseVideoFailCount}")
        AdUtil.loadPauseVideoAd()
        // The loop ends after one load attempt.
        break
    }
}
