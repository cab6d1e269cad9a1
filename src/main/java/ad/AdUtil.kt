/*
 * Loads, caches, shows and disposes AppLovin MAX banner, MREC, interstitial, rewarded and native
 * ads, keeping all their state in one singleton. Native ads go from a per-slot MaxNativeAdLoader
 * to its listener, which appends them to a pool list and hands the view to the oldest waiting
 * callback. startAutoRefresh ticks every 10 seconds: it tops up the pools through autoRefreshLoop,
 * retires overused native ads and destroys them once their views are detached. Interstitial and
 * rewarded showing is gated by vipLive, loginStatusLive, the page that activityLifecycleCallbacks
 * tracks, and cooldown timestamps written when an ad is hidden. A show request made before the ad
 * is ready is remembered and served from onAdLoaded. A load failure bumps a per-slot counter and
 * launches a retry coroutine; destroyAll tears everything down.
 */
package ad

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding3.ActivityStack
import app.binding3.ToastUtil
import app.settings2.AppPreferences
import app.settings2.EventTracker
import app.settings2.UserViewModel
import app.util.ext.dpToPx
import app.util.ext.postIfChanged
import app.util.ext.removeFromParent
import app.main.FHD
import app.main.context
import com.apkfuns.logutils.LogUtils
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.common.R
import lifecycle.ActivityLifecycleAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object AdUtil {
    /**
     * Retry coroutines run on this IO scope; the auto-refresh loop and the rewarded countdown
     * switch to Dispatchers.Main when they are launched on it.
     */
    val adScope = CoroutineScope(Dispatchers.IO) //广告协程作用域

    var detailActivityClassName = "" //详情页Activity类名
    var mainActivityClassName = "" //首页Activity类名

    /**
     * Filled by createBannerAd; autoRefreshLoop adds one banner per tick until there are three,
     * and destroyAll detaches and destroys them all.
     */
    val banners = ArrayList<MaxAdView>() //横幅广告
    /**
     * pauseVideoAd is the fresh ad offered to the player. Once it has been shown and detached,
     * autoRefreshLoop moves it to shownPauseVideoAd so a new one can load, and the old one is
     * destroyed when it is no longer attached.
     */
    var pauseVideoAd: NativeAdBean? = null//暂停视频广告
    var shownPauseVideoAd: NativeAdBean? = null//已展示的暂停视频广告

    var pauseVideoLoader: MaxNativeAdLoader? = null//暂停视频广告加载器
    var homeBannerLoader: MaxNativeAdLoader? = null//首页横幅原生广告加载器
    var movieVerticalLoader: MaxNativeAdLoader? = null//竖向原生广告加载器
    var movieHorizontalLoader: MaxNativeAdLoader? = null//横向原生广告加载器

    /**
     * Matched with a case-sensitive contains, not a prefix test, against the class name of the
     * activity started before the detail page. A hit stops the rewarded ad from showing
     * automatically when the user returns from one of these activities.
     */
    private val systemPackagePrefixes = listOf(
        "com.android", "com.applovin", "com.facebook",
        "com.google", "com.inmobi", "com.ironsource", "com.mbridge", "com.unity3d",
    )

    /**
     * A nonzero count means the last load of that slot failed. autoRefreshLoop skips the
     * interstitial, rewarded, vertical, horizontal and pause slots until a successful load resets
     * their count to 0.
     */
    var rewardedFailCount = 0 //激励广告加载失败次数
    var interstitialFailCount = 0 //插屏广告加载失败次数
    var homeBannerFailCount = 0 //首页横幅原生广告加载失败次数
    var pauseVideoFailCount = 0 //暂停视频广告加载失败次数
    var movieVerticalFailCount = 0 //竖向原生广告加载失败次数
    var movieHorizontalFailCount = 0 //横向原生广告加载失败次数

    /**
     * Each retry job is cancelled before a new one is stored, so a slot has at most one pending
     * retry at a time.
     */
    private var rewardedRetryJob: Job? = null //激励广告重试Job
    private var interstitialRetryJob: Job? = null //插屏广告重试Job
    private var pauseVideoRetryJob: Job? = null //暂停视频广告重试Job
    private var homeBannerRetryJob: Job? = null //首页横幅原生广告重试Job
    private var movieVerticalRetryJob: Job? = null //竖向原生广告重试Job
    private var movieHorizontalRetryJob: Job? = null //横向原生广告重试Job
    private var autoRefreshJob: Job? = null //自动刷新各个广告Job
    private var mrecRetryJob: Job? = null //Mrec广告重试Job
    private var rewardedCountdownJob: Job? = null //激励广告倒计时Job

    /**
     * Set when a load starts and cleared in the listener on success or failure; autoRefreshLoop
     * does not queue a second load while the flag is set.
     */
    private var pauseVideoLoading = false //是否正在加载暂停视频广告
    private var movieVerticalLoading = false //是否正在加载竖向原生广告
    private var movieHorizontalLoading = false //是否正在加载横向原生广告

    /**
     * Counts the loads still wanted. Each successful load decrements the count and chains another
     * load while it is above 0, so setting it to 3 gives three loads one after another.
     */
    var homeBannerPendingPreloads = 0//待预加载的首页横幅原生广告数量
    var movieVerticalPendingPreloads = 0//待预加载的竖向原生广告数量
    var movieHorizontalPendingPreloads = 0//待预加载的横向原生广告数量

    /**
     * Pools of loaded native ads that pages can reuse; showCount on each entry decides when
     * startAutoRefresh retires it.
     */
    val homeBannerAds = ArrayList<NativeAdBean>() //首页横幅原生广告
    val movieVerticalAds = ArrayList<NativeAdBean>() //竖向原生广告
    val movieHorizontalAds = ArrayList<NativeAdBean>() //横向原生广告
    /**
     * Retired ads wait here until their view has no parent. The map remembers which loader must
     * destroy each one, because the pool it came from no longer holds it.
     */
    private val expiredAds = LinkedHashSet<NativeAdBean>()//展示次数过多、待销毁的原生广告
    private val expiredAdLoaders = HashMap<NativeAdBean, MaxNativeAdLoader?>()//待销毁原生广告对应的加载器
    var mrecBannerView: MaxAdView? = null //mrec广告

    /**
     * Callbacks from pages waiting for an ad view. The next successful load of that slot serves
     * the oldest one in insertion order, then removes it, so each callback fires at most once.
     */
    val homeBannerCallbacks = LinkedHashSet<(MaxNativeAdView) -> Unit>() //首页横幅原生广告回调
    val movieVerticalCallbacks = LinkedHashSet<(MaxNativeAdView) -> Unit>() //竖向原生广告回调
    val movieHorizontalCallbacks = LinkedHashSet<(MaxNativeAdView) -> Unit>() //横向原生广告回调

    /**
     * -1 means no countdown. During a countdown startRewardedAdCountDown posts 10 down to 0, one
     * value per second.
     */
    val countdownLiveData = MutableLiveData(-1)//激励广告倒计时数值

    /**
     * Invoked on every successful pause-video load and never cleared by the listener, so it can
     * fire more than once.
     */
    var pauseVideoReadyCallback: ((MaxNativeAdView) -> Unit)? = null//暂停视频广告准备好回调
    /**
     * Invoked from RewardedListener.onAdHidden only when a reward flow was pending and the
     * preference allows it; cleared when the detail activity recorded in detailActivityHash is
     * destroyed.
     */
    var rewardedClosedCallback: (() -> Unit)? = null //激励广告关闭后回调

    /**
     * Identity hash, not equals/hashCode, so only the exact detail activity instance that was
     * created last clears rewardedClosedCallback when it is destroyed.
     */
    private var detailActivityHash = 0//详情页Activity的hash值
    private var inDetailPage = false//是否在详情页

    /**
     * Updated on every onActivityStarted except the main activity's, so it names the page the user
     * came from when a detail page starts.
     */
    private var lastActivityClassName: String? = null //上一个Activity类名

    /**
     * Epoch milliseconds of the last hide, read by the show methods as the start of their
     * cooldown; 0 means no ad has been hidden yet, so the cooldown has long passed.
     */
    private var interstitialHideTime = 0L
    private var rewardedHideTime = 0L

    /**
     * When set, the next rewarded hide is stamped into interstitialHideTime and the flag is reset,
     * so that hide counts toward the interstitial cooldown.
     */
    private var interstitialBeforeReward = false //为true时激励广告按插屏广告间隔计时
    private var interstitialFirstCheck = true //首次检查插屏广告时按启动次数判断
    private var rewardedFirstCheck = true //首次进入详情页时检查免广告次数
    /**
     * Set when the first rewarded check of a detail page goes ahead; RewardedListener.onAdHidden
     * consumes it to decide whether to run rewardedClosedCallback.
     */
    private var rewardPending = false //激励广告领取中
    /**
     * Set when the main activity starts. The next call to showInterstitialAd or showRewardedAd
     * refuses to show and clears it.
     */
    private var ignoreNextInterstitial = false //忽略下次插屏广告

    /**
     * showRewardedAd refuses a new rewarded ad within 1000 ms of this timestamp, which blocks an
     * immediate re-show after closing.
     */
    private var lastRewardClosedTime = 0L //上一次隐藏激励广告时间

    private var interstitialAd: MaxInterstitialAd? = null //插屏广告
    private var rewardedAd: MaxRewardedAd? = null //激励广告

    private var isInterstitialLoading = false //是否正在加载插屏广告
    private var isInterstitialShowing = false //是否正在显示插屏广告
    private var isRewardedLoading = false //是否正在加载激励广告
    private var isRewardedShowing = false //是否正在显示激励广告

    /**
     * Nonzero means a show was requested while the ad was not ready; the matching onAdLoaded
     * clears it and shows the ad at once.
     */
    private var rewardedRequestTime = 0L //请求展示激励广告但未准备好的时间
    private var interstitialRequestTime = 0L //请求展示插屏广告但未准备好的时间

    /**
     * Start time of the last load, used by autoRefreshInterstitial and autoRefreshRewarded to
     * allow a new load only after 120 s.
     */
    private var rewardedLoadTime = 0L //上次加载激励广告时间
    private var interstitialLoadTime = 0L //上次加载插屏广告时间

    val adStateObserver = object : Observer<Map<String, String>?> {

        override fun onChanged(value: Map<String, String>?) {

        }
    }

    // vipLive holds null while there is no user.
    val networkStateObserver = object : Observer<Boolean?> {

        override fun onChanged(e: Boolean?) {

        }
    }

    /**
     * Reacts to loginStatusLive once initInterstitialAd registers it. VIP users lose the ad at
     * once, a false value reloads an unready ad, and a true value destroys the ad and unregisters
     * this observer.
     */
    private val interstitialObserver = object : Observer<Boolean> {
        override fun onChanged(isA: Boolean) {
            if (UserViewModel.sharedInstance.vipLive.value == true) {
                interstitialAd?.destroy()
                interstitialAd = null
                return
            }
            // isReady == false only holds when the ad object exists, so a null ad is not reloaded
            // here.
            if (!isA) {
                if (interstitialAd?.isReady == false)
                    loadInterstitialAd()
                return
            }
            // After unregistering, later false values no longer reload the ad; the next
            // loadInterstitialAd creates a new ad and registers the observer again.
            interstitialAd?.destroy()
            interstitialAd = null
            LogUtils.i("APPLOVIN discarded interstitialAd ad")
            try {
                UserViewModel.sharedInstance.loginStatusLive.removeObserver(this)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Same rules as interstitialObserver, applied to rewardedAd and loadRewardedAd.
     */
    private val rewardedObserver = object : Observer<Boolean> {
        override fun onChanged(isA: Boolean) {
            if (UserViewModel.sharedInstance.vipLive.value == true) {
                rewardedAd?.destroy()
                rewardedAd = null
                return
            }
            if (!isA) {
                if (rewardedAd?.isReady == false)
                    loadRewardedAd()
                return
            }
            rewardedAd?.destroy()
            rewardedAd = null
            LogUtils.i("APPLOVIN discarded rewarded ad")
            try {
                UserViewModel.sharedInstance.loginStatusLive.removeObserver(this)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * One shared instance for every banner from createBannerAd, so a click on any banner is
     * tracked under the "banner" label.
     */
    private val bannerListener = object : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd?) {

        }

        override fun onAdDisplayed(ad: MaxAd?) {

        }

        override fun onAdHidden(ad: MaxAd?) {

        }

        override fun onAdClicked(ad: MaxAd?) {
            EventTracker.trackClickAd("banner", ad?.toString())
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {

        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {

        }

        override fun onAdExpanded(ad: MaxAd?) {

        }

        override fun onAdCollapsed(ad: MaxAd?) {

        }
    }

    /**
     * Keeps inDetailPage, ignoreNextInterstitial and the rewarded countdown in step with the
     * visible activity. It matches activities by class name against detailActivityClassName and
     * mainActivityClassName, so those must be set first.
     */
    val activityLifecycleCallbacks = object : ActivityLifecycleAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // A null savedInstanceState means a new detail page rather than one restored after
            // recreation; only then is the first-visit check for the no-ad allowance re-armed.
            if (activity.javaClass.name == detailActivityClassName) {
                detailActivityHash = System.identityHashCode(activity)
                val firstInDetail = savedInstanceState == null
                if (firstInDetail) {
                    LogUtils.i("activityLifecycle firstInDetail = $firstInDetail")
                    rewardedFirstCheck = true
                }
            }
        }

        // Set again on resume so launchWhenResumed blocks from onActivityStarted see the correct
        // page when they run.
        override fun onActivityResumed(activity: Activity) {
            inDetailPage = activity.javaClass.name == detailActivityClassName
        }

        override fun onActivityStarted(activity: Activity) {
            // The return skips the lastActivityClassName update, so the page the user came from is
            // remembered across the main activity.
            if (activity.javaClass.name == mainActivityClassName) {
                ignoreNextInterstitial = true
                return
            }
            inDetailPage = activity.javaClass.name == detailActivityClassName
            if (inDetailPage) {
                // Defaults to showing. Example: coming back from an activity named
                // com.applovin.SomeAdActivity matches "com.applovin", so isA becomes false and no
                // rewarded ad is shown automatically.
                var isA = true
                try {
                    if (!lastActivityClassName.isNullOrBlank())
                        isA = !systemPackagePrefixes.any {
                            lastActivityClassName!!.contains(
                                it,
                                false
                            )
                        }
                } catch (e: Exception) {
                    LogUtils.w(e)
                }
                // The cast fails for a detail activity that is not a FragmentActivity;
                // launchWhenResumed holds showRewardedAd until the page is resumed.
                if (isA) {
                    (activity as FragmentActivity).lifecycleScope.launchWhenResumed { showRewardedAd() }
                }
            }
            lastActivityClassName = activity.javaClass.name
        }

        override fun onActivityStopped(activity: Activity) {
            // Leaving the detail page cancels the pending rewarded countdown and posts -1 so
            // observers hide any countdown they show.
            if (activity.javaClass.name == detailActivityClassName) {
                LogUtils.i("stopShowAdCountDown")
                rewardedCountdownJob?.cancel()
                rewardedCountdownJob = null
                countdownLiveData.postIfChanged(-1)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Compared by identity with the instance stored at creation, so an older detail
            // activity being destroyed does not clear the callback of a newer one.
            if (System.identityHashCode(activity) == detailActivityHash) {
                rewardedClosedCallback = null
            }
        }
    }


    /**
     * Builds a bottom-aligned, full-width, 50 dp banner, starts its first load at once and records
     * it in banners for autoRefreshLoop's count and for destroyAll.
     */
    private fun createBannerAd(): MaxAdView {
        return MaxAdView(
            "BANNER_AD_UNIT_ID",
            MaxAdFormat.BANNER,
            FHD.context()
        ).apply {
            setListener(bannerListener)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(50)
            ).apply { gravity = Gravity.BOTTOM }
            setBackgroundColor(Color.TRANSPARENT)
            gravity = Gravity.CENTER
            setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            // Auto refresh is stopped before loadAd, so the banner loads once and does not refresh
            // on its own until startAutoRefresh is called on the view.
            stopAutoRefresh()
            loadAd()
        }.also {
            banners.add(it)
        }
    }

    /**
     * A new instance is attached to each MREC view, and clicks are tracked under the "mrec" label.
     */
    private class MrecListener : MaxAdViewAdListener {
        override fun onAdLoaded(ad: MaxAd?) {
        }

        override fun onAdDisplayed(ad: MaxAd?) {

        }

        override fun onAdHidden(ad: MaxAd?) {

        }

        override fun onAdClicked(ad: MaxAd?) {
            EventTracker.trackClickAd("mrec", ad?.toString())
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {

        }

        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {

        }

        override fun onAdExpanded(ad: MaxAd?) {

        }

        override fun onAdCollapsed(ad: MaxAd?) {

        }
    }

    /**
     * Builds a 250 dp tall MREC view, loads it at once and stores it in mrecBannerView, replacing
     * any previous reference; autoRefreshLoop calls this when the field is null.
     */
    fun createMrecBannerAd(): MaxAdView {
        return MaxAdView(
            "MREC_AD_UNIT_ID",
            MaxAdFormat.MREC,
            FHD.context()
        ).apply {
            setListener(MrecListener())
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                dpToPx(250)
            ).apply { gravity = Gravity.BOTTOM }
            gravity = Gravity.CENTER
            setBackgroundColor(Color.TRANSPARENT)
            setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            stopAutoRefresh()
            loadAd()
        }.also { mrecBannerView = it }
    }

    //释放所有广告及相关状态
    fun destroyAll() {
        // Observers are removed first so a loginStatusLive change during teardown cannot reload
        // the ads being destroyed.
        UserViewModel.sharedInstance.loginStatusLive.removeObserver(interstitialObserver)
        UserViewModel.sharedInstance.loginStatusLive.removeObserver(rewardedObserver)
        // Retry, refresh and countdown jobs are cancelled before the ads are destroyed, so none of
        // them can start a new load afterwards.
        rewardedRetryJob?.cancel()
        interstitialRetryJob?.cancel()
        pauseVideoRetryJob?.cancel()
        homeBannerRetryJob?.cancel()
        movieVerticalRetryJob?.cancel()
        movieHorizontalRetryJob?.cancel()
        autoRefreshJob?.cancel()
        mrecRetryJob?.cancel()
        rewardedCountdownJob?.cancel()
        rewardedRetryJob = null
        interstitialRetryJob = null
        pauseVideoRetryJob = null
        homeBannerRetryJob = null
        movieVerticalRetryJob = null
        movieHorizontalRetryJob = null
        autoRefreshJob = null
        mrecRetryJob = null
        rewardedCountdownJob = null
        interstitialAd?.destroy()
        interstitialAd = null
        rewardedAd?.destroy()
        rewardedAd = null
        // Each view is taken out of its parent before destroy so no destroyed ad stays in a
        // layout.
        banners.forEach {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        banners.clear()
        mrecBannerView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        mrecBannerView = null
        // Native ads are destroyed through the loader that produced them, and the loader itself is
        // destroyed last.
        pauseVideoAd?.let {
            (it.view.parent as? ViewGroup)?.removeView(it.view)
            pauseVideoLoader?.destroy(it.adInfo)
        }
        pauseVideoAd = null
        shownPauseVideoAd?.let {
            (it.view.parent as? ViewGroup)?.removeView(it.view)
            pauseVideoLoader?.destroy(it.adInfo)
        }
        shownPauseVideoAd = null
        pauseVideoLoader?.destroy()
        pauseVideoLoader = null
        homeBannerAds.forEach {
            (it.view.parent as? ViewGroup)?.removeView(it.view)
            homeBannerLoader?.destroy(it.adInfo)
        }
        homeBannerAds.clear()
        homeBannerLoader?.destroy()
        homeBannerLoader = null
        movieVerticalAds.forEach {
            (it.view.parent as? ViewGroup)?.removeView(it.view)
            movieVerticalLoader?.destroy(it.adInfo)
        }
        movieVerticalAds.clear()
        movieVerticalLoader?.destroy()
        movieVerticalLoader = null
        movieHorizontalAds.forEach {
            (it.view.parent as? ViewGroup)?.removeView(it.view)
            movieHorizontalLoader?.destroy(it.adInfo)
        }
        movieHorizontalAds.clear()
        movieHorizontalLoader?.destroy()
        movieHorizontalLoader = null
        // Pending page callbacks are dropped, so pages waiting for an ad get nothing from later
        // loads.
        movieVerticalCallbacks.clear()
        movieHorizontalCallbacks.clear()
        homeBannerCallbacks.clear()
        pauseVideoReadyCallback = null
        rewardedClosedCallback = null
        pauseVideoLoading = false
        movieVerticalLoading = false
        movieHorizontalLoading = false
        // Counters and flags are reset so the next session's loads and auto refresh start from a
        // clean state. Hide timestamps and the first-check flags are not reset, so cooldowns carry
        // over.
        homeBannerPendingPreloads = 0
        movieVerticalPendingPreloads = 0
        movieHorizontalPendingPreloads = 0
        rewardedFailCount = 0
        interstitialFailCount = 0
        homeBannerFailCount = 0
        pauseVideoFailCount = 0
        movieVerticalFailCount = 0
        movieHorizontalFailCount = 0
        isInterstitialLoading = false
        isRewardedLoading = false
        isRewardedShowing = false
        isInterstitialShowing = false
        rewardedRequestTime = 0L
        interstitialRequestTime = 0L
        rewardedLoadTime = 0L
        interstitialLoadTime = 0L
    }

    /**
     * Detaches the ad's view and destroys the ad through the loader that created it.
     */
    private fun destroyNativeAd(q: NativeAdBean) {
        LogUtils.i("destroyNativeAd $q")
        q.view.removeFromParent()
        // The retained pause ad uses pauseVideoLoader; any other ad takes the loader stored when
        // it expired, and the remove also drops the map entry. With no loader found, only the view
        // is detached.
        val loader = if (q === shownPauseVideoAd) pauseVideoLoader else expiredAdLoaders.remove(q)
        loader?.destroy(q.adInfo)
    }

    /**
     * Created on first use and reused afterwards; all native slots share the same unit id but have
     * their own loaders and listeners.
     */
    private fun initHomeBannerLoader() {
        if (homeBannerLoader != null) return
        homeBannerLoader = MaxNativeAdLoader("NATIVE_AD_UNIT_ID", FHD.context()).apply {
            setNativeAdListener(HomeBannerNativeListener()
            )
        }
    }

    /**
     * Home banner pool listener. It keeps no loading flag, and autoRefreshLoop does not load this
     * slot, so loads come only from explicit loadHomeBannerAd calls and the pending chain.
     */
    private class HomeBannerNativeListener : MaxNativeAdListener() {
        override fun onNativeAdLoaded(adView: MaxNativeAdView?, nativeAd: MaxAd?) {
            LogUtils.v("HomeBanner onNativeAdLoaded")
            // Any successful callback resets the failure count, even if adView or nativeAd is
            // null.
            homeBannerFailCount = 0
            if (adView != null && nativeAd != null) {
                // The count is only decremented, never taken below 0, so loads triggered without a
                // pending count leave it at 0.
                if (homeBannerPendingPreloads > 0)
                    homeBannerPendingPreloads--
                NativeAdBean(nativeAd, adView).also {
                    homeBannerAds.add(it)
                    // Only the oldest waiting callback gets this view, and the ad's showCount is
                    // raised because it is now on screen. The ad also stays in the pool for reuse.
                    val iterator = homeBannerCallbacks.iterator()
                    if (iterator.hasNext()) {
                        iterator.next().invoke(it.view)
                        iterator.remove()
                        it.showCount++
                    }
                }
            }
            // Chains the next load while preloads are owed. A failure does not decrement the
            // count, so a later success picks the chain up again.
            if (homeBannerPendingPreloads > 0)
                loadHomeBannerAd()
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            LogUtils.e(
                "HomeBannerAd onNativeAdLoadFailed $error \n${error.waterfall}"
            )
            // Replaces any earlier retry so at most one home banner retry runs at a time.
            homeBannerRetryJob?.cancel()
            homeBannerFailCount++
            homeBannerRetryJob = adScope.launch {
                retryHomeBannerAd()
            }
        }

        override fun onNativeAdClicked(ma: MaxAd?) {
            EventTracker.trackClickAd("home_banner", ma?.toString())
        }
    }

    /**
     * The interstitial is tied to the activity on top of ActivityStack at creation time. The
     * observer is registered right after, so login changes can discard the ad.
     */
    private fun initInterstitialAd() {
        if (interstitialAd != null) return
        interstitialAd = MaxInterstitialAd("INTERSTITIAL_AD_UNIT_ID", ActivityStack.getCurrentActivity()).apply {
            setListener(InterstitialListener())
        }
        // observeForever must run on the main thread, so calls from another thread end up in the
        // log instead of registering the observer.
        try {
            UserViewModel.sharedInstance.loginStatusLive.observeForever(interstitialObserver)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * Drives the interstitial state flags, the pending-show handoff, the hide cooldown and the
     * reload after each show.
     */
    private class InterstitialListener : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd?) {
            LogUtils.v("InterstitialAd onAdLoaded $interstitialRequestTime")
            isInterstitialLoading = false
            interstitialFailCount = 0
            // A zero request time means nobody is waiting, so the ad is only cached.
            if (interstitialRequestTime <= 0L) return
            interstitialRequestTime = 0L
            showInterstitialAd()
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            LogUtils.v("InterstitialAd onAdDisplayed")
            ToastUtil.showLongRes(R.string.toast_show_interstitial)
            isInterstitialShowing = true
            EventTracker.trackShowAd("interstitial", "success", ad?.toString())
        }

        override fun onAdHidden(ad: MaxAd?) {
            LogUtils.v("InterstitialAd onAdHidden")
            isInterstitialShowing = false
            // Starts the cooldown that showInterstitialAd checks against
            // AppPreferences.inForegroundAdCd, then loads the next ad right away.
            interstitialHideTime = System.currentTimeMillis()
            loadInterstitialAd()
        }

        override fun onAdClicked(ad: MaxAd?) {
            LogUtils.v("InterstitialAd onAdClicked")
            EventTracker.trackClickAd("interstitial", ad?.toString())
        }

        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            LogUtils.e("InterstitialAd onAdLoadFailed\ncode = ${error?.code}\nmsg = ${error?.message}")
            isInterstitialLoading = false
            // The failure count stays nonzero until the next success, which pauses
            // autoRefreshInterstitial; only the retry job keeps trying.
            interstitialRetryJob?.cancel()
            interstitialFailCount++
            interstitialRetryJob = adScope.launch {
                retryInterstitialAd()
            }
        }

        /**
         * A display failure counts as hidden for state purposes but does not stamp
         * interstitialHideTime, so no cooldown starts.
         */
        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            LogUtils.e("InterstitialAd onAdDisplayFailed\ncode = ${error?.code}\nmsg = ${error?.message}")
            isInterstitialShowing = false
            loadInterstitialAd()
            EventTracker.trackShowAd("interstitial", "fail", ad?.toString())
        }
    }

    /**
     * Loader for the horizontal pool; loadMovieHorizontalAd creates it on first use.
     */
    private fun initMovieHorizontalLoader() {
        if (movieHorizontalLoader != null) return
        movieHorizontalLoader = MaxNativeAdLoader("NATIVE_AD_UNIT_ID", FHD.context()).apply {
            setNativeAdListener(
                MovieHorizontalNativeListener()
            )
        }
    }

    /**
     * Follows the home banner listener's pattern, plus the movieHorizontalLoading flag that
     * autoRefreshLoop checks before starting another load.
     */
    private class MovieHorizontalNativeListener : MaxNativeAdListener() {
        override fun onNativeAdLoaded(adView: MaxNativeAdView?, nativeAd: MaxAd?) {
            LogUtils.v("MovieHorizontal onNativeAdLoaded")
            // Cleared before anything else, so a chained load below sets the flag again.
            movieHorizontalLoading = false
            movieHorizontalFailCount = 0
            if (adView != null && nativeAd != null) {
                if (movieHorizontalPendingPreloads > 0)
                    movieHorizontalPendingPreloads--
                NativeAdBean(nativeAd, adView).also {
                    movieHorizontalAds.add(it)
                    val iterator = movieHorizontalCallbacks.iterator()
                    if (iterator.hasNext()) {
                        iterator.next().invoke(it.view)
                        iterator.remove()
                        it.showCount++
                    }
                }
            }
            // Example: autoRefreshLoop sets pending to 1, this success brings it to 0, so no
            // further load is chained.
            if (movieHorizontalPendingPreloads > 0)
                loadMovieHorizontalAd()
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            LogUtils.e(
                "MovieHorizontal onNativeAdLoadFailed $error \n${error.waterfall}"
            )
            // Clearing the flag while the failure count goes up still keeps autoRefreshLoop away
            // from this slot until a retry succeeds.
            movieHorizontalLoading = false
            movieHorizontalRetryJob?.cancel()
            movieHorizontalFailCount++
            movieHorizontalRetryJob = adScope.launch {
                retryMovieHorizontalAd()
            }
        }

        override fun onNativeAdClicked(ma: MaxAd?) {
            EventTracker.trackClickAd("movie_horizontal", ma?.toString())
        }
    }

    /**
     * Loader for the vertical pool; loadMovieVerticalAd creates it on first use.
     */
    private fun initMovieVerticalLoader() {
        if (movieVerticalLoader != null) return
        movieVerticalLoader = MaxNativeAdLoader("NATIVE_AD_UNIT_ID", FHD.context()).apply {
            setNativeAdListener(
                MovieVerticalNativeListener()
            )
        }
    }

    /**
     * Same flow as the horizontal listener, applied to the vertical pool, its flag, pending count
     * and callbacks.
     */
    private class MovieVerticalNativeListener : MaxNativeAdListener() {
        override fun onNativeAdLoaded(adView: MaxNativeAdView?, nativeAd: MaxAd?) {
            LogUtils.v("MovieVertical onNativeAdLoaded")
            movieVerticalLoading = false
            movieVerticalFailCount = 0
            if (adView != null && nativeAd != null) {
                if (movieVerticalPendingPreloads > 0)
                    movieVerticalPendingPreloads--
                NativeAdBean(nativeAd, adView).also {
                    movieVerticalAds.add(it)
                    val iterator = movieVerticalCallbacks.iterator()
                    if (iterator.hasNext()) {
                        iterator.next().invoke(it.view)
                        iterator.remove()
                        it.showCount++
                    }
                }
            }
            if (movieVerticalPendingPreloads > 0)
                loadMovieVerticalAd()
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            LogUtils.e(
                "MovieVertical onNativeAdLoadFailed $error \n${error.waterfall}"
            )
            movieVerticalLoading = false
            movieVerticalRetryJob?.cancel()
            movieVerticalFailCount++
            movieVerticalRetryJob = adScope.launch {
                retryMovieVerticalAd()
            }
        }

        override fun onNativeAdClicked(ma: MaxAd?) {
            EventTracker.trackClickAd("movie_vertical", ma?.toString())
        }
    }

    private fun initPauseVideoLoader() {
        if (pauseVideoLoader != null) return
        pauseVideoLoader = MaxNativeAdLoader("NATIVE_AD_UNIT_ID", FHD.context()).apply {
            setNativeAdListener(
                PauseVideoNativeListener()
            )
        }
    }

    /**
     * The pause slot holds a single current ad instead of a pool, and no pending count is chained.
     */
    private class PauseVideoNativeListener : MaxNativeAdListener() {
        override fun onNativeAdLoaded(adView: MaxNativeAdView?, nativeAd: MaxAd?) {
            pauseVideoLoading = false
            pauseVideoFailCount = 0
            if (adView != null && nativeAd != null) {
                // Overwrites the current pause ad reference and notifies the ready callback with
                // the new view.
                pauseVideoAd = NativeAdBean(nativeAd, adView)
                pauseVideoReadyCallback?.invoke(adView)
            }
        }

        /**
         * The retry coroutine runs on adScope, and the nonzero count stops autoRefreshLoop from
         * loading this slot until a success.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            LogUtils.e(
                "PauseVideoAd onNativeAdLoadFailed $error \n${error.waterfall}"
            )
            pauseVideoLoading = false
            pauseVideoRetryJob?.cancel()
            pauseVideoFailCount++
            pauseVideoRetryJob = adScope.launch {
                retryPauseVideoAd()
            }
        }

        override fun onNativeAdClicked(ma: MaxAd?) {
            EventTracker.trackClickAd("pause_video", ma?.toString())
        }
    }

    /**
     * getInstance is given the unit id and the current top activity. If it yields null, rewardedAd
     * stays null and later isReady checks read as not ready.
     */
    private fun initRewardedAd() {
        if (rewardedAd != null) return
        rewardedAd = MaxRewardedAd.getInstance("REWARDED_AD_UNIT_ID", ActivityStack.getCurrentActivity())?.apply {
            setListener(RewardedListener())
        }
        try {
            UserViewModel.sharedInstance.loginStatusLive.observeForever(rewardedObserver)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * Drives the rewarded flags, pending-show handoff, cooldown stamps, the restart of the
     * countdown and the post-reward callback.
     */
    private class RewardedListener : MaxRewardedAdListener {
        override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {

        }

        override fun onRewardedVideoStarted(ad: MaxAd?) {

        }

        override fun onRewardedVideoCompleted(ad: MaxAd?) {

        }

        override fun onAdLoaded(ad: MaxAd?) {
            LogUtils.v("RewardedAd onAdLoaded $rewardedRequestTime")
            isRewardedLoading = false
            rewardedFailCount = 0
            // Shows immediately only when showRewardedAd asked for an ad while none was ready.
            if (rewardedRequestTime <= 0L) return
            rewardedRequestTime = 0L
            showRewardedAd()
        }

        override fun onAdDisplayed(ad: MaxAd?) {
            LogUtils.v("RewardedAd onAdDisplayed")
            ToastUtil.showLongRes(R.string.toast_show_rewarded)
            isRewardedShowing = true
            EventTracker.trackShowAd("rewarded", "success", ad?.toString())
        }

        /**
         * Runs the whole post-ad sequence: stamps the cooldown, reloads, restarts the countdown to
         * the next automatic show, and may run the page's closed callback.
         */
        override fun onAdHidden(ad: MaxAd?) {
            LogUtils.v("RewardedAd onAdHidden")
            isRewardedShowing = false
            val hideTime = System.currentTimeMillis()
            // Example: with the flag set, a hide at time T sets interstitialHideTime = T, so
            // showInterstitialAd waits inForegroundAdCd seconds from T, and rewardedHideTime is
            // left unchanged.
            if (interstitialBeforeReward) {
                interstitialHideTime = hideTime
                interstitialBeforeReward = false
            } else {
                rewardedHideTime = hideTime
            }
            // Always stamped, so the 1000 ms re-show guard in showRewardedAd applies no matter
            // which cooldown was updated.
            lastRewardClosedTime = hideTime
            loadRewardedAd()
            // Each close schedules the next rewarded ad after showRewardedAdCd minutes.
            startRewardedAdCountDown()
            // Only the first rewarded show of a detail page sets rewardPending, so later shows on
            // that page do not run the closed callback.
            if (rewardPending) {
                rewardPending = false
                if (AppPreferences.shouldShowVipDialogAfterHideAd)
                    rewardedClosedCallback?.invoke()
            }
            EventTracker.trackEvent("rewarded_completed", HashMap<String, String>().apply {
                ad?.toString()?.let { put("ad_info", it) }
            })
        }

        override fun onAdClicked(ad: MaxAd?) {
            EventTracker.trackClickAd("rewarded", ad?.toString())
        }

        /**
         * The count stays nonzero until the next success, so autoRefreshRewarded and the
         * countdown's polling stop loading; only the retry job keeps trying.
         */
        override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
            LogUtils.e("RewardedAd onAdLoadFailed\ncode = ${error?.code}\nmsg = ${error?.message}")
            isRewardedLoading = false
            rewardedRetryJob?.cancel()
            rewardedFailCount++
            rewardedRetryJob = adScope.launch {
                retryRewardedAd()
            }
        }

        /**
         * A failed display reloads and restarts the countdown but stamps no hide time, so no
         * cooldown starts.
         */
        override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            LogUtils.e("RewardedAd onAdDisplayFailed\ncode = ${error?.code}\nmsg = ${error?.message}")
            isRewardedShowing = false
            loadRewardedAd()
            startRewardedAdCountDown()
            EventTracker.trackShowAd("rewarded", "fail", ad?.toString())
        }
    }

    /**
     * Each call inflates a new MaxNativeAdView from the home banner layout and asks the loader to
     * fill it; no loading flag guards overlapping calls.
     */
    @SuppressLint("ResourceType")
    fun loadHomeBannerAd() {
        if (homeBannerLoader == null) initHomeBannerLoader()
        homeBannerLoader?.loadAd(
            MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(R.layout.ad_banner_native)
                    .setTitleTextViewId(R.id.tvTitle)
                    .setMediaContentViewGroupId(R.id.mediaView)
                    .setOptionsContentViewGroupId(R.id.optionsView)
                    .build(),
                FHD.context()
            )
        )
    }

    /**
     * Creates the interstitial on first use and loads only when the ad exists and is not ready, so
     * calling it while an ad is cached does nothing.
     */
    fun loadInterstitialAd() {
        LogUtils.v("loadInterstitialAd\nisInterstitialLoading = $isInterstitialLoading\nisInterstitialShowing = $isInterstitialShowing")
        if (interstitialAd == null) initInterstitialAd()
        if (interstitialAd?.isReady == false) {
            isInterstitialLoading = true
            interstitialLoadTime = System.currentTimeMillis()
            interstitialAd?.loadAd()
        }
    }

    /**
     * Returns true only when it actually started a load. It stays idle while the ad is showing,
     * after a failure, when an ad is ready, or within 120 s of the last load.
     */
    private fun autoRefreshInterstitial(): Boolean {
        if (isInterstitialShowing || interstitialFailCount != 0) return false
        if (interstitialAd?.isReady == true) return false
        // Example: last load at t = 0, now 90 s, so 90000 <= 120000 and no new load starts; at 121
        // s a load is issued.
        if (System.currentTimeMillis() - interstitialLoadTime <= 120 * 1000L) return false
        loadInterstitialAd()
        return true
    }

    /**
     * Sets the loading flag before the request so autoRefreshLoop cannot start a second horizontal
     * load while this one is in flight.
     */
    @SuppressLint("ResourceType")
    fun loadMovieHorizontalAd() {
        if (movieHorizontalLoader == null) initMovieHorizontalLoader()
        movieHorizontalLoading = true
        movieHorizontalLoader?.loadAd(
            MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(R.layout.ad_movie_horizontal_native)
                    .setTitleTextViewId(R.id.tvTitle)
                    .setBodyTextViewId(R.id.tvBody)
                    .setMediaContentViewGroupId(R.id.mediaView)
                    .setOptionsContentViewGroupId(R.id.optionsView)
                    .setCallToActionButtonId(R.id.btnCallToAction)
                    .build(),
                FHD.context()
            )
        )
    }

    /**
     * Same as loadMovieHorizontalAd for the vertical layout, which binds no call-to-action button.
     */
    @SuppressLint("ResourceType")
    fun loadMovieVerticalAd() {
        if (movieVerticalLoader == null) initMovieVerticalLoader()
        movieVerticalLoading = true
        movieVerticalLoader?.loadAd(
            MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(R.layout.ad_movie_vertical_native)
                    .setTitleTextViewId(R.id.tvTitle)
                    .setBodyTextViewId(R.id.tvBody)
                    .setMediaContentViewGroupId(R.id.mediaView)
                    .setOptionsContentViewGroupId(R.id.optionsView)
                    .build(),
                FHD.context()
            )
        )
    }

    /**
     * Marks the pause slot as loading so autoRefreshLoop waits for the listener to clear the flag.
     */
    @SuppressLint("ResourceType")
    fun loadPauseVideoAd() {
        if (pauseVideoLoader == null) initPauseVideoLoader()
        pauseVideoLoading = true
        pauseVideoLoader?.loadAd(
            MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(R.layout.ad_pause_video_native)
                    .setTitleTextViewId(R.id.tvTitle)
                    .setMediaContentViewGroupId(R.id.mediaView)
                    .setOptionsContentViewGroupId(R.id.optionsView)
                    .build(),
                FHD.context()
            )
        )
    }

    /**
     * Creates the rewarded ad on first use and loads only if the ad exists and is not ready.
     */
    fun loadRewardedAd() {
        LogUtils.v("loadRewardedAd\nisRewardedLoading = $isRewardedLoading\nisRewardedShowing = $isRewardedShowing")
        if (rewardedAd == null) initRewardedAd()
        if (rewardedAd?.isReady == false) {
            isRewardedLoading = true
            rewardedLoadTime = System.currentTimeMillis()
            rewardedAd?.loadAd()
        }
    }

    /**
     * Same throttle as autoRefreshInterstitial: no load while showing, after a failure, when
     * ready, or within 120 s of the last load.
     */
    private fun autoRefreshRewarded(): Boolean {
        if (isRewardedShowing || rewardedFailCount != 0) return false
        if (isRewardedReady()) return false
        if (System.currentTimeMillis() - rewardedLoadTime <= 120 * 1000L) return false
        loadRewardedAd()
        return true
    }

    fun isRewardedReady() = rewardedAd?.isReady == true

    /**
     * Returns true only when showAd was called. Otherwise it may record a pending request so
     * onAdLoaded shows the ad later.
     */
    fun showInterstitialAd(): Boolean {
        if (UserViewModel.sharedInstance.vipLive.value == true ||
            UserViewModel.sharedInstance.loginStatusLive.value == true ||
            inDetailPage || isInterstitialShowing || isRewardedShowing || ignoreNextInterstitial
        ) {
            LogUtils.i("不应显示插屏广告")
            // The skip flag is consumed even when another condition caused the refusal.
            if (ignoreNextInterstitial) ignoreNextInterstitial = false
            return false
        }
        // Example: inForegroundAdCd = 30 and the last interstitial hid 20 s ago, so 20000 <= 30000
        // and the ad is refused.
        if (System.currentTimeMillis() - interstitialHideTime <= AppPreferences.inForegroundAdCd * 1000) {
            LogUtils.i("不应显示插屏广告")
            return false
        }
        // Only the first call that gets past the checks above applies the launch-count rule, and
        // the flag is cleared either way.
        if (interstitialFirstCheck) {
            interstitialFirstCheck = false
            val noAdStartAppCount = AppPreferences.noAdStartAppCount
            // Example: noAdStartAppCount = 3 and startAppCount = 2, so the first chance is
            // skipped; a value of -1 skips it for any launch count.
            if (noAdStartAppCount == -1 || AppPreferences.startAppCount < noAdStartAppCount) return false
        }
        if (interstitialAd?.isReady == true) {
            LogUtils.i("showInterstitialAd")
            interstitialRequestTime = 0L
            interstitialAd?.showAd()
            return true
        }
        LogUtils.i("插屏广告没准备好")
        // The request time is stamped before the reload attempt, so a load already in flight still
        // shows the ad from onAdLoaded.
        interstitialRequestTime = System.currentTimeMillis()
        autoRefreshInterstitial()
        return false
    }

    /**
     * Returns true only when showAd was called. Refusals may start the countdown to a later
     * automatic attempt or leave a pending request for onAdLoaded.
     */
    fun showRewardedAd(): Boolean {
        // Every gate must pass. Example: the last rewarded ad closed 600 ms ago, so 600 < 1000 and
        // the ad is refused.
        if (UserViewModel.sharedInstance.vipLive.value != true &&
            UserViewModel.sharedInstance.loginStatusLive.value != true &&
            inDetailPage && !isInterstitialShowing && !isRewardedShowing && !ignoreNextInterstitial &&
            (lastRewardClosedTime <= 0L || System.currentTimeMillis() - lastRewardClosedTime >= 1000)
        ) {
            // On the first check of a detail page, an available no-ad allowance defers the ad to
            // the countdown; otherwise this show is marked as the pending reward flow.
            if (rewardedFirstCheck) {
                rewardedFirstCheck = false
                if (AppPreferences.isNoAdWatchAvailable()) {
                    startRewardedAdCountDown()
                    LogUtils.i("有免广告次数")
                    return false
                }
                rewardPending = true
            }
            // The cooldown comes from the interstitial timing while interstitialBeforeReward is
            // set, and from the rewarded timing otherwise.
            val hideTime =
                if (interstitialBeforeReward) interstitialHideTime else rewardedHideTime
            val interval = (if (interstitialBeforeReward)
                AppPreferences.inForegroundAdCd else AppPreferences.inDetailAdCd) * 1000
            // Example: inDetailAdCd = 60 and the last rewarded ad hid 30 s ago, so 30000 < 60000;
            // the ad is skipped, the pending flag is dropped and the countdown restarts.
            if (System.currentTimeMillis() - hideTime < interval) {
                startRewardedAdCountDown()
                LogUtils.i("豁免广告")
                rewardPending = false
                return false
            }
            // A ready ad is shown now and any older pending request is cleared.
            if (isRewardedReady()) {
                LogUtils.v("showRewardedAd")
                rewardedRequestTime = 0L
                rewardedAd?.showAd()
                return true
            }
            LogUtils.i("激励广告没准备好")
            // Stamped so RewardedListener.onAdLoaded shows the ad as soon as a load completes.
            rewardedRequestTime = System.currentTimeMillis()
            autoRefreshRewarded()
            return false
        }
        LogUtils.i(
            "不应显示激励广告\nisVip = ${UserViewModel.sharedInstance.vipLive.value}\nisA = ${UserViewModel.sharedInstance.loginStatusLive.value}\ninDetailPage = $inDetailPage" +
                    "\nisInterstitialShowing = $isInterstitialShowing\nisRewardedShowing = $isRewardedShowing" +
                    "\nlastHideRewardedAdTime = $lastRewardClosedTime\n${System.currentTimeMillis() - lastRewardClosedTime}"
        )
        // A refusal also uses up the first check, so a later attempt on the same page skips the
        // no-ad allowance test.
        rewardedFirstCheck = false
        if (ignoreNextInterstitial) ignoreNextInterstitial = false
        return false
    }

    /**
     * Restarts a single refresh loop on the main thread that wakes every 10 seconds. It does no
     * work while the network monitor is not true or the user is VIP.
     */
    fun startAutoRefresh() {
        autoRefreshJob?.cancel()
        autoRefreshJob = adScope.launch(Dispatchers.Main) {
            while (true) {
                // Cancellation also ends the loop through delay throwing, so this check only
                // catches a cancel that happens between suspension points.
                if (!isActive) {
                    LogUtils.w("Stop AutoRefresh")
                    return@launch
                }
                delay(10 * 1000)
                LogUtils.v("autoRefresh")
                if (UserViewModel.sharedInstance.networkMonitor.value != true) continue
                if (UserViewModel.sharedInstance.vipLive.value == true) continue
                autoRefreshLoop()
                // The pool retirement and disposal below are skipped only when loginStatusLive is
                // false; a true or null value lets them run.
                if (UserViewModel.sharedInstance.loginStatusLive.value == false) continue
                try {
                    // Pools are trimmed only off the detail page. Example: four home banners with
                    // the most-used at showCount 11 is retired, since 11 > 10; vertical and
                    // horizontal pools need 7 entries and a showCount above 3.
                    if (!inDetailPage) {
                        val maxHome = homeBannerAds.maxByOrNull { it.showCountAdjustedTime }
                        // At most one ad per pool is retired each tick, chosen by
                        // showCountAdjustedTime, while the threshold compares showCount.
                        if (homeBannerAds.size >= 3 && maxHome != null) {
                            LogUtils.i("homeBannerNative max show count = ${maxHome.showCount}")
                            if (maxHome.showCount > 10) {
                                expiredAds.add(maxHome)
                                expiredAdLoaders[maxHome] = homeBannerLoader
                                homeBannerAds.remove(maxHome)
                            }
                        }
                        val maxVertical = movieVerticalAds.maxByOrNull { it.showCountAdjustedTime }
                        if (movieVerticalAds.size >= 7 && maxVertical != null) {
                            LogUtils.i("movieVerticalMap max show count = ${maxVertical.showCount}")
                            if (maxVertical.showCount > 3) {
                                expiredAds.add(maxVertical)
                                expiredAdLoaders[maxVertical] = movieVerticalLoader
                                movieVerticalAds.remove(maxVertical)
                            }
                        }
                        val maxHorizontal =
                            movieHorizontalAds.maxByOrNull { it.showCountAdjustedTime }
                        if (movieHorizontalAds.size >= 7 && maxHorizontal != null) {
                            LogUtils.i("movieHorizontalMap max show count = ${maxHorizontal.showCount}")
                            if (maxHorizontal.showCount > 3) {
                                expiredAds.add(maxHorizontal)
                                expiredAdLoaders[maxHorizontal] = movieHorizontalLoader
                                movieHorizontalAds.remove(maxHorizontal)
                            }
                        }
                    }
                    // Retired ads still attached to a layout stay queued and are checked again on
                    // the next tick.
                    val iterator = expiredAds.iterator()
                    while (iterator.hasNext()) {
                        val q = iterator.next()
                        if (q.view.parent == null) {
                            destroyNativeAd(q)
                            iterator.remove()
                        }
                    }
                    // The shown pause ad is destroyed only after a replacement exists and its own
                    // view has been detached.
                    val shown = shownPauseVideoAd
                    if (pauseVideoAd != null && shown != null && shown.view.parent == null) {
                        destroyNativeAd(shown)
                        shownPauseVideoAd = null
                    }
                } catch (t: Throwable) {
                    // Cancellation is rethrown so cancelling autoRefreshJob still ends the loop;
                    // other errors are logged and the loop goes on.
                    if (t is CancellationException) throw t
                    LogUtils.e(t)
                }
            }
        }
    }

    /**
     * Starts at most one load per slot on each call, with a 500 ms pause after each load it
     * starts, in this order: interstitial, rewarded, vertical, horizontal, banner, MREC, pause
     * video.
     */
    suspend fun autoRefreshLoop() {
        try {
            if (autoRefreshInterstitial()) {
                LogUtils.i("autoRefresh loadInterstitialAd")
                delay(500)
            }
            if (autoRefreshRewarded()) {
                LogUtils.i("autoRefresh loadRewardedAd")
                delay(500)
            }
            // A pool is topped up only below 7 entries, with no failure, no pending preload and no
            // load in flight.
            if (movieVerticalAds.size < 7 && movieVerticalFailCount == 0 &&
                movieVerticalPendingPreloads == 0 && !movieVerticalLoading
            ) {
                // Example: five vertical ads with one detached, so one is free to reuse and no
                // load starts; with only two ads a load starts even if some are detached.
                if (!(movieVerticalAds.size >= 3 && movieVerticalAds.any { it.view.parent == null })) {
                    LogUtils.i("autoRefresh movieVertical")
                    // Setting pending to 1 makes the listener decrement it to 0 on success, so
                    // exactly one ad is loaded.
                    movieVerticalPendingPreloads = 1
                    loadMovieVerticalAd()
                    delay(500)
                }
            }
            if (movieHorizontalAds.size < 7 && movieHorizontalFailCount == 0 &&
                movieHorizontalPendingPreloads == 0 && !movieHorizontalLoading
            ) {
                if (!(movieHorizontalAds.size >= 3 && movieHorizontalAds.any { it.view.parent == null })) {
                    LogUtils.i("autoRefresh movieHorizontal")
                    movieHorizontalPendingPreloads = 1
                    loadMovieHorizontalAd()
                    delay(500)
                }
            }
            // Fewer than three banners adds one per tick, so reaching three from none takes three
            // ticks.
            if (banners.size < 3) {
                LogUtils.i("autoRefresh createBannerAd")
                createBannerAd()
                delay(500)
            }
            // Recreates the MREC only after mrecBannerView has been cleared, as destroyAll does.
            if (mrecBannerView == null) {
                LogUtils.i("autoRefresh createMrecBannerAd")
                createMrecBannerAd()
                delay(500)
            }
            if (!pauseVideoLoading && pauseVideoFailCount == 0) {
                // A pause ad that has been shown and detached moves to shownPauseVideoAd, so a
                // fresh one loads below. This waits while an older shown ad is still retained.
                if (pauseVideoAd != null && shownPauseVideoAd == null && pauseVideoAd?.view?.parent == null) {
                    if (pauseVideoAd!!.showCount >= 1) {
                        LogUtils.i("pauseVideoAd show count = ${pauseVideoAd?.showCount}")
                        shownPauseVideoAd = pauseVideoAd
                        pauseVideoAd = null
                    }
                }
                // Also covers the very first load, when no pause ad exists yet.
                if (pauseVideoAd == null) {
                    LogUtils.i("autoRefresh pauseVideo")
                    loadPauseVideoAd()
                    delay(500)
                }
            }
        } catch (t: Throwable) {
            // Cancellation passes through so the caller's loop can stop; other errors are logged,
            // which skips the slots after the one that failed for this tick.
            if (t is CancellationException) throw t
            LogUtils.e(t)
        }
    }

    /**
     * Restarting cancels any running countdown, so only the last caller's schedule stays active.
     */
    private fun startRewardedAdCountDown() {
        rewardedCountdownJob?.cancel()
        rewardedCountdownJob = adScope.launch(Dispatchers.Main) {
            LogUtils.i("startRewardedAdCountDown")
            // showRewardedAdCd is in minutes. Example: 2 gives 2 * 60 * 1000 = 120000 ms before
            // polling starts.
            delay(AppPreferences.showRewardedAdCd * 60 * 1000L)
            // Polls every 5 s until an ad is ready. autoRefreshRewarded itself only loads after
            // 120 s since the last load and with no recorded failure.
            while (!isRewardedReady()) {
                LogUtils.i("广告没准备好, 5秒后再试")
                autoRefreshRewarded()
                delay(5000L)
            }
            // Posts 11 values, 10 down to 0, one second apart, then -1, so a visible countdown
            // lasts about 11 seconds.
            for (count in 10 downTo 0) {
                LogUtils.i(count)
                countdownLiveData.postValue(count)
                delay(1000L)
            }
            countdownLiveData.postIfChanged(-1)
            LogUtils.i("startRewardedAdCountDown Over")
            // Goes through the full set of gates in showRewardedAd, so the ad can still be refused
            // here, which restarts or ends the schedule depending on the gate that refused it.
            showRewardedAd()
        }
    }

}
