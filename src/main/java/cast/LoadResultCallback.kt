package cast

import app.settings2.EventTracker
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.ResultCallback

/**
 * Outcome of CastManager.startCast's load request. On success the subtitle track (id 1, sent only
 * with a subtitle URL) is switched on and the cast is tracked; a failure goes to reportFailure.
 */
class LoadResultCallback(private val client: RemoteMediaClient) : ResultCallback<RemoteMediaClient.MediaChannelResult> {
    override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
        if (result.status.isSuccess) {
            if (!CastManager.subtitleUrl.isNullOrEmpty()) client.setActiveMediaTracks(longArrayOf(1))
            EventTracker.trackCast("google", "success", CastManager.sessionType, CastManager.currentTitle, CastManager.currentUrl)
        } else {
            CastManager.reportFailure(result.status.statusMessage ?: result.status.statusCode.toString())
        }
    }
}
