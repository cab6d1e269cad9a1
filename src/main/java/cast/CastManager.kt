/*
 * Holds the media the app wants to send to a Google Cast receiver (title, URL, start position,
 * optional subtitle) and turns it into a load request for the current cast session. Callers set
 * these fields first; startCast then reads them and loads them through the session's remote media
 * client. Buttons registered with attachButton get the shared touch listener, which opens a
 * control dialog while connected. The session listener reacts to a started or resumed connection
 * by showing JoinVipDialog, whose callback calls startCast. Every Cast lookup goes through
 * getSessionManager2, which also updates castAvailable.
 */
package cast

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import app.binding3.ActivityStack
import app.binding3.ToastUtil
import app.dialog.JoinVipDialog
import app.dialog2.DialogController
import app.main.FHD
import app.main.context
import app.settings2.EventTracker
import com.apkfuns.logutils.LogUtils
import com.b.R
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import java.lang.ref.WeakReference

object CastManager {

    /**
     * Reflects the last getSessionManager2 outcome: false after CastContext threw, true otherwise.
     */
    var castAvailable = true
        private set

    /**
     * Passed unchanged into every cast tracking event.
     */
    var sessionType = 0
    var currentTitle: String? = null
    var currentUrl: String? = null
    /**
     * Becomes the receiver's start position through setCurrentTime; reset puts it back to 0.
     */
    var progress: Long = 0L
    var subtitleUrl: String? = null
    var subtitleName: String? = null
    /**
     * Passed as verifyPromise to DialogController when the touch listener opens the control
     * dialog.
     */
    var pendingDialog = false
    var activityRef: WeakReference<FragmentActivity>? = null

    /**
     * Weak references so registered buttons are not kept alive here; attachButton checks identity
     * so the same view is stored once.
     */
    private val mediaRouteButtons = ArrayList<WeakReference<MediaRouteButton>>()

    val touchListener: CastTouchListener = CastTouchListener()

    val sessionListener: CastSessionListener = CastSessionListener()

    /**
     * Returns false when currentUrl is blank or when no remote media client exists (after
     * reporting failure). True only means the request was sent; the load result goes to
     * LoadResultCallback.
     */
    fun startCast(): Boolean {
        LogUtils.i("startCast\ntitle = $currentTitle\nurl = $currentUrl\nprogress = $progress")
        if (currentUrl.isNullOrBlank()) {
            return false
        }
        // Tracked before the session check, so a failed attempt records both a start and a fail
        // event.
        EventTracker.trackCast("google", "start", sessionType, currentTitle, currentUrl)

        val sessionManager = getSessionManager2()
        // A missing session manager, current session or remote client all end up null here and
        // take the failure path.
        val mediaClient = sessionManager?.currentCastSession?.remoteMediaClient
        if (mediaClient == null) {
            reportFailure("mediaClient is null")
            return false
        }

        val builder = MediaLoadRequestData.Builder()
        LogUtils.i("subtitleUrl = $subtitleUrl")
        // A non-empty subtitleUrl yields one text track with id 1 named subtitleName; otherwise
        // the track list is empty.
        val trackList = when {
            subtitleUrl.isNullOrEmpty() -> {
                emptyList<MediaTrack>()
            }
            else -> {
                listOf(
                    MediaTrack.Builder(
                        1,
                        MediaTrack.TYPE_TEXT
                    ).setName(subtitleName)
                        .setSubtype(2)
                        .setContentId(subtitleUrl)
                        .build()
                )
            }
        }
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(MediaMetadata.KEY_TITLE, currentTitle ?: "Unknown")
        }
        // Content type follows the URL suffix: "a.mp4" gives video/mp4, while "a.mp4?t=1" or
        // "a.MP4" fall through to application/x-mpegURL.
        val mediaInfo = MediaInfo.Builder(currentUrl ?: "")
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(if (currentUrl?.endsWith(".mp4") == true) "video/mp4" else "application/x-mpegURL")
            .setMediaTracks(trackList)
            .setMetadata(mediaMetadata)
            .build()
        // Playback starts automatically at the stored progress.
        val request = builder
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(progress)
            .build()
        mediaClient.load(request).setResultCallback(LoadResultCallback(mediaClient))
        return true
    }

    fun reportFailure(extra: String) {
        ToastUtil.showShortRes(R.string.cast_fail)
        EventTracker.trackCast("google", "fail", sessionType, currentTitle, currentUrl, extra)
    }

    /**
     * Drops button and activity references and the media fields, but keeps sessionType,
     * pendingDialog and castAvailable and does not end the cast session.
     */
    fun reset() {
        mediaRouteButtons.forEach {
            it.clear()
        }
        mediaRouteButtons.clear()
        activityRef?.clear()
        activityRef = null
        currentTitle = null
        currentUrl = null
        progress = 0L
        subtitleUrl = null
        subtitleName = null
    }

    /**
     * stopCast goes straight to endCurrentSession; nothing happens when the session manager is
     * unavailable.
     */
    fun disconnect(stopCast: Boolean) {
        LogUtils.i("disconnect stopCast = $stopCast")
        getSessionManager2()?.endCurrentSession(stopCast)
    }

    /**
     * castAvailable is set to true before each attempt, so a later success restores it after an
     * earlier failure; any Throwable is caught and logged.
     */
    fun getSessionManager2(): SessionManager? {
        return try {
            castAvailable = true
            CastContext.getSharedInstance(FHD.context()).sessionManager
        } catch (t: Throwable) {
            LogUtils.w(t)
            castAvailable = false
            null
        }
    }

    /**
     * The touch listener and Cast button setup are applied on every call, even when the button was
     * already stored.
     */
    fun attachButton(btn: MediaRouteButton) {
        if (mediaRouteButtons.find { it.get() === btn } == null) {
            mediaRouteButtons.add(WeakReference(btn))
        }
        btn.setOnTouchListener(touchListener)
        CastButtonFactory.setUpMediaRouteButton(FHD.context(), btn)
    }

    // When connected, shows the cast control dialog; otherwise opens the route chooser
    class CastTouchListener : View.OnTouchListener {

        /**
         * Set by both ACTION_DOWN and ACTION_MOVE and never set back to false.
         */
        private var moved = false

        /**
         * Returning true consumes every event, so the button's own click behaviour only runs
         * through performClick.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> moved = true
                MotionEvent.ACTION_MOVE -> moved = true
                MotionEvent.ACTION_UP -> when {
                    moved -> {
                        // The session is looked up again on each ACTION_UP, so the decision uses
                        // the connection state at release time.
                        val isConnected = getSessionManager2()?.currentCastSession?.isConnected ?: false
                        if (isConnected) {
                            DialogController(
                                verifyPromise = pendingDialog,
                                deviceName = getSessionManager2()?.currentCastSession?.castDevice?.friendlyName,
                                onShowJoinVip = {
                                    val callback: () -> Unit = {
                                        startCast()
                                    }
                                    JoinVipDialog.show(1, callback)
                                    true
                                },
                                onStopCast = {
                                    disconnect(true)
                                }
                            ).showInActivity(ActivityStack.getCurrentActivity() as? FragmentActivity)
                        }
                        else {
                            // This clicks only the touched view.
                            v.performClick()
                        }
                    }
                }
            }
            return true
        }
    }

    /**
     * Every callback that changes state funnels into refreshState, which decides whether to prompt
     * before casting.
     */
    class CastSessionListener : SessionManagerListener<CastSession> {

        private fun refreshState(wasSuspended: Boolean) {
            val isConnected = getSessionManager2()?.currentCastSession?.isConnected ?: false
            LogUtils.i("onStateChanged isConnected = $isConnected")

            // For example, onSessionResumed with wasSuspended = true skips the dialog, while
            // onSessionStarted always passes false and prompts if connected.
            if (isConnected && !wasSuspended) {
                val callback: () -> Unit = {
                    startCast()
                }
                JoinVipDialog.show(1, callback)
            }
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            LogUtils.w("onSessionEnded $error")
            refreshState(false)
        }

        override fun onSessionEnding(session: CastSession) {
            LogUtils.i("onSessionEnding")
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            LogUtils.i("onSessionResuming $sessionId")
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            LogUtils.w("onSessionResumeFailed $error")
            // Resume and start failures show a toast and then re-check the connection state.
            ToastUtil.showShortRes(R.string.connect_google_cast_fail)
            refreshState(false)
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            LogUtils.i("onSessionResumed wasSuspended = $wasSuspended")
            refreshState(wasSuspended)
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            LogUtils.i("onSessionSuspended")
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            LogUtils.i("onSessionStarted")
            refreshState(false)
        }

        override fun onSessionStarting(session: CastSession) {
            LogUtils.i("onSessionStarting")
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            LogUtils.w("onSessionStartFailed $error")
            ToastUtil.showToastOnMain("Connect Google Cast Fail", 0)
            refreshState(false)
        }
    }
}
