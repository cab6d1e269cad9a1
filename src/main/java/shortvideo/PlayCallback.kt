/*
 * Forwards three player callbacks of one short video to EventTracker.trackPlayShort, each with the
 * summary's video_id, id and title; the url and extra arguments the player passes are not used.
 */
package shortvideo

import adv.VideoSummary
import app.settings2.EventTracker
import app.ui.ShortVideoPlayer
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * Player events of one short video, reported as play_short_start / _success / _fail.
 */
class PlayCallback(private val summary: VideoSummary, private val player: ShortVideoPlayer) : GSYSampleCallBack() {
    override fun onPlayStart(url: String, vararg objects: Any) {
        EventTracker.trackPlayShort("start", summary.video_id, summary.id, summary.videoTitle)
    }

    /**
     * Success is counted here, once the player has prepared the source, not when the first frame
     * shows.
     */
    override fun onPrepared(url: String, vararg objects: Any) {
        EventTracker.trackPlayShort("success", summary.video_id, summary.id, summary.videoTitle)
    }

    override fun onPlayError(url: String, vararg objects: Any) {
        EventTracker.trackPlayShort("fail", summary.video_id, summary.id, summary.videoTitle)
    }
}
