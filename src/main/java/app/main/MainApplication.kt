/*
 * Sets up process-wide services once, when the app process starts. attachBaseContext installs
 * MultiDex before onCreate runs. onCreate first stores the instance in the companion, then does
 * the following in order: it sets up crash and analytics collection and chains the
 * uncaught-exception handler; it starts the attribution SDKs and creates a device id if none is
 * stored; it connects to the install referrer; it configures the video player, the pull-to-refresh
 * widgets, routing and the video-source factory. Later steps read INSTANCE through InstanceHolder,
 * so the assignment on the first line of onCreate must stay ahead of them.
 */
package app.main

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.support.multidex.MultiDex
import androidx.lifecycle.ProcessLifecycleOwner
import ad.RewardedActivityTracker
import com.alibaba.android.arouter.launcher.ARouter
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseApplication
import com.common.m3u8.M3U8DownloaderConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.k.p.frame.VideoPlaySourceFactory
import com.k.p.frame.pojo.VContext
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import app.settings2.AppPreferences
import app.settings2.InstallReferrerListener
import app.settings2.UserViewModel
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleLogger
import observer.AppLifecycleObserver
import okhttp3.HttpUrl.Companion.toHttpUrl
import service.Service
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import util.AnnounceState

class MainApplication : BaseApplication() {

    /**
     * INSTANCE is lateinit, so reading instance or holder.getInstance() before onCreate has
     * assigned it throws UninitializedPropertyAccessException.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var INSTANCE: MainApplication

        val instance: MainApplication get() = INSTANCE

        val holder = InstanceHolder()
    }

    /**
     * BaseApplication takes its activity lifecycle callbacks from here, and this app supplies a
     * RewardedActivityTracker.
     */
    override fun createLifecycleCallbacks(): ActivityLifecycleLogger {
        return RewardedActivityTracker()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install runs in attachBaseContext so that secondary dex files are loaded before
        // onCreate touches any class in them.
        MultiDex.install(this)
    }


    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        Service.init(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        // The user id is tagged only when a user is already present in the LiveData; on a launch
        // with no loaded user, neither SDK gets an id here.
        UserViewModel.sharedInstance.userLive.value?.let {
            val id: String = it.userId.toString()
            FirebaseCrashlytics.getInstance().setUserId(id)
            FirebaseAnalytics.getInstance(this).setUserId(id)
        }
        // Keep the previous handler and install ours
        AnnounceState.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The previous handler is read before AnnounceState is installed; reversing the two lines
        // would store AnnounceState as its own defaultHandler.
        Thread.setDefaultUncaughtExceptionHandler(AnnounceState)

        // withCustomUserId receives null when no user is loaded yet, for the same reason as the
        // Firebase user id above.
        val config = SingularConfig(
            "Giy1AKyEoPbJy/egdhyQuPur5ncwz0Gfo6LNAWMpS0mIpEMzlnLkwxY3b0irKAyKL4ULgY0Jj4omCKJapxE+pP9+yMNkkWiQHrJukM/AFAcHWh8u/CEsASb4F3Nw7O/ATgICDOiwyRcDFTa2HG1i80hySg9s/dp4pCqiX+rCrbM=",
            "Ly0Sl9rjMQtt4i6Z0xMi88WLQyAMGYwjh0Z81WluyCPlywbQZyPDyASJTj+FYhusAEFD0/AUNFVtwV0Ftr8zqBvtvDNrOmX0TG5ufy8aM+bRXJnxyNades9XDn0ExB3QAYviTJ5xBNwNaG7YUFh3LJ9FLkc/afKXBp3MulOqaXE="
        ).withOAIDCollection()
            .withLimitDataSharing(false)
            .withCustomUserId(UserViewModel.sharedInstance.userLive.value?.userId?.toString())
        Singular.init(this, config)
        Singular.trackingOptIn()

        // Facebook SDK: automatic app-event logging on (the setting is stamped with the time it
        // was set), then the app's activation is reported.
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        AppEventsLogger.activateApp(FacebookSdk.getApplicationContext() as Application, FacebookSdk.getApplicationId())
        // Turns off all LogUtils output, including the LogUtils.w calls made elsewhere in the app.
        LogUtils.getLogConfig().configAllowLog(false)
        // A new random UUID is made only when the stored value is blank, so the id stays the same
        // across launches. The write happens in a coroutine, so a read made right after onCreate
        // may still see the blank value.
        if (AppPreferences.getDeviceId2().isBlank()) {
            GlobalScope.launch {
                val deviceId2 = UUID.randomUUID().toString()
                AppPreferences.setDeviceId2(deviceId2)
            }
        }
        // The context comes from holder.getInstance(), which only works because INSTANCE was
        // assigned at the start of onCreate.
        val referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(
            holder.getInstance()
        ).build()
        referrerClient.startConnection(
            InstallReferrerListener(
                referrerClient
            )
        )
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        IjkPlayerManager.setLogLevel(8)
        // Players that the GSY factory creates after this point use Exo2PlayerManager as their
        // engine.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)

        // These creators act as process-wide defaults for any SmartRefreshLayout that does not set
        // its own header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
        }
        //下拉刷新
        ClassicsHeader.REFRESH_HEADER_PULLING = "Pull down to refresh"
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "Refreshing..."
        ClassicsHeader.REFRESH_HEADER_LOADING = "Wait for loading..."
        ClassicsHeader.REFRESH_HEADER_RELEASE = "Release to refresh"
        ClassicsHeader.REFRESH_HEADER_FINISH = "Refresh success"
        ClassicsHeader.REFRESH_HEADER_FAILED = "Refresh failed"

        ClassicsHeader.REFRESH_HEADER_SECONDARY = "Release to second floor"
        //上次更新
        ClassicsHeader.REFRESH_HEADER_UPDATE = "'Last update' d-MMM HH:mm"

        //上拉加载
        ClassicsFooter.REFRESH_FOOTER_PULLING = "Pull up to load more"
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "Release to load more"
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = "Wait for refreshing..."
        ClassicsFooter.REFRESH_FOOTER_LOADING = "Loading..."
        ClassicsFooter.REFRESH_FOOTER_FINISH = "Load success"
        ClassicsFooter.REFRESH_FOOTER_FAILED = "Load failed"
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "No more data"

        ARouter.init(this)

        val config2 = VContext(this)
        // Only the host part is kept: the scheme and any path of the URL are dropped before the
        // value reaches VContext.
        config2.host = "https://www.video-api.example".toHttpUrl().host
        // The timeout is in milliseconds: 30 * 1000 = 30000 ms, which is 30 seconds.
        config2.taskTimeout = 30 * 1000L
        VideoPlaySourceFactory.initFactory(config2)

        // Any throwable from the downloader setup is swallowed so that the rest of startup is not
        // aborted. getExternalFilesDir returns null when external storage is unavailable, and in
        // that case setSaveDir receives null.
        try {
            M3U8DownloaderConfig
                .build(applicationContext)
                .setSaveDir(getExternalFilesDir("movieDown")?.path)
                .setDebugMode(false)
        }catch (ignore:Throwable){

        }

    }

    /**
     * Every call returns the same companion INSTANCE, so this class holds no state of its own.
     */
    class InstanceHolder {
        fun getInstance(): MainApplication = INSTANCE
    }

}
