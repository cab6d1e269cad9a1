/*
 * Resolves a playable trailer URL for one VideoSummary and opens TrailerActivity with it. The
 * query runs in the caller's coroutine context. The result is then handled on the main thread,
 * which shows either a failure toast or launches the trailer screen, and dismisses the loading
 * indicator in both cases.
 */
package app.remote

import adv.VideoSummary
import android.content.Intent
import androidx.core.content.ContextCompat
import com.apkfuns.logutils.LogUtils
import com.common.R
import com.king.video.android.imdb.QueryTrailerPlayInfo
import com.king.video.android.imdb.pojo.TrailerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.MovieActivity
import app.ui.TrailerActivity
import app.binding3.ToastUtil

class GetTrailerUrlSuspend(private val item: VideoSummary, private val host: MovieActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = with(host) {
        // The url becomes null when the query throws, when its state is false, when mapObj is not
        // a TrailerInfo, or when there is no entry to pick.
        val url = try {
            QueryTrailerPlayInfo(item.id).data?.takeIf { it.state }
                ?.mapObj
                ?.let { it as? TrailerInfo }
                ?.plays
                ?.let {
                    // Only the second play entry (index 1) is used, so a list with one entry
                    // yields null and the failure toast.
                    it.getOrNull(1)?.url
                }
        } catch (e: Throwable) {
            LogUtils.w(e)
            null
        }
        withContext(Dispatchers.Main) {
            if (url.isNullOrEmpty()) {
                ToastUtil.showShortRes(R.string.fail)
            } else {
                val intent = Intent(host, TrailerActivity::class.java)
                intent.putExtra("url", url)
                intent.putExtra("title", item.title)
                ContextCompat.startActivity(host, intent, null)
            }
            // dismissLoading runs after both branches, so the loading indicator never stays up
            // whether the launch succeeds or fails.
            dismissLoading()
        }
    }
}
