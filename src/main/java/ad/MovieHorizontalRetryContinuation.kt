/*
 * Schedules one retry of the horizontal movie ad: offline time is spent in 5 s polls, then a delay
 * of 3 s per movieHorizontalFailCount, capped at 30 s, precedes loadMovieHorizontalAd.
 */
package ad

import com.apkfuns.logutils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.settings2.UserViewModel

// 电影横向广告自动重试协程
val retryMovieHorizontalAd: suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        //如果没网，就一直阻塞直到有网
        if (UserViewModel.sharedInstance.networkMonitor.value != true) {
            delay(5000)
            continue
        }
        // 延迟时间，线性退避 (最大上限30秒)
        val delayTime = minOf(AdUtil.movieHorizontalFailCount * 3, 30) * 1000L
        // Zero failures retry at once.
        delay(delayTime)
        LogUtils.i("movieHorizontalRetryTimes = ${AdUtil.movieHorizontalFailCount}")
        AdUtil.loadMovieHorizontalAd()
        break
    }
}
