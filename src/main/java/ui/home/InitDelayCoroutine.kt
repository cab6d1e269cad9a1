/*
 * Runs a staged start-up sequence for the main activity as a suspend function. After a 500 ms wait
 * it connects ad observers and lifecycle callbacks. It then routes a launch intent's
 * openType/openValue extras to a player, subject, search or filter screen. After another 1000 ms
 * it creates the trailer view model, adds the cast session listener and connects billing. Last, it
 * creates the notification channel, subscribes to push topics and sets a fresh referrer marker.
 */
package ui.home

import ad.AdUtil
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import app.main.MainApplication
import cast.CastManager
import com.apkfuns.logutils.LogUtils
import com.google.android.gms.cast.framework.CastSession
import app.settings2.AppPreferences
import core.AppSession
import app.settings2.EventTracker
import app.settings2.LoadingObserver
import app.settings2.PurchaseManager
import app.settings2.PushTokenManager
import app.settings2.UserViewModel
import kotlinx.coroutines.delay
import app.main3.MainActivity
import app.movies.TrailerViewModel
import app.media.NotificationHelper
import app.cast.FilterActivity
import app.cast.PlayerActivity
import app.cast.SubjectActivity
import app.search.SearchActivity
import app.util.ext.md5

suspend fun initDelay(activity: MainActivity) {
    // The two delays split the work, so intent routing starts about 0.5 s after the call and the
    // remaining services about 1.5 s after it.
    delay(500L)
    AdUtil.detailActivityClassName = PlayerActivity::class.java.name
    AdUtil.mainActivityClassName = activity.intent?.getStringExtra("localPlayer") ?: ""
    // Any exception in the ad wiring is caught and ignored, so routing and the later setup still
    // run.
    try {
        UserViewModel.sharedInstance.headersLive.observeForever(AdUtil.adStateObserver)
        UserViewModel.sharedInstance.vipLive.observeForever(AdUtil.networkStateObserver)
        // Unregistering first keeps a repeated call from registering the same callbacks twice.
        MainApplication.instance.unregisterActivityLifecycleCallbacks(AdUtil.activityLifecycleCallbacks)
        MainApplication.instance.registerActivityLifecycleCallbacks(AdUtil.activityLifecycleCallbacks)
        // The loop keeps the ad pools filled until the main screen's exit (destroyAll) stops it.
        AdUtil.startAutoRefresh()
    } catch (_: Exception) {
    }
    val apiStat = UserViewModel.sharedInstance.headersLive
    // Unlike the observeForever calls above, this observer is bound to the activity's lifecycle
    // and is removed when the activity is destroyed.
    apiStat.observe(activity) {
        LogUtils.i("[LISTENER] Init: $it")
    }

    activity.intent?.extras.also {
        LogUtils.i(it)
    }?.let { extras ->
        extras.getString("openType")?.toIntOrNull()?.let {
            EventTracker.trackFirebaseMessage("open", extras)
            when (it) {
                1 -> extras.getString("openValue", null)?.toIntOrNull()?.let {
                    PlayerActivity.start(activity, it)
                }

                2 -> extras.getString("openValue", null)?.toIntOrNull()?.let {
                    SubjectActivity.start(activity, it)
                }

                3 -> extras.getString("openValue", null).let {
                    SearchActivity.open(activity, it)
                }

                4 -> {
                    FilterActivity.start(activity, null)
                }
            }
        }
    }

    delay(1000L)

    activity.createViewModel(TrailerViewModel::class.java)

    CastManager.getSessionManager2()?.addSessionManagerListener(CastManager.sessionListener, CastSession::class.java)
    PurchaseManager.connectBilling()

    NotificationHelper.manager.createNotificationChannel(
        NotificationChannelCompat.Builder(NotificationHelper.CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
            .setName("Default").setShowBadge(true).setLightsEnabled(true).setVibrationEnabled(true).build()
    )

    // 主题订阅
    PushTokenManager.subscribeToPushTopics(false)
    // 初始化标志
    try {
        // The marker is the md5 of the device id followed by the current epoch milliseconds, so
        // each run produces a different value.
        AppSession.referrerMarker = md5(AppPreferences.deviceId + System.currentTimeMillis())
        // 注册观察者
        UserViewModel.sharedInstance.loginStatusLive.observeForever(LoadingObserver)
    } catch (_: Exception) {
    }
}
