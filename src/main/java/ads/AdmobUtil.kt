/*
 * Loads and shows AdMob interstitial, rewarded and native ads and decides when a full-screen ad
 * may appear. Activity lifecycle callbacks track whether the target activity is in front and set
 * skipNextShow when the second activity starts. The show methods check those flags and the VIP
 * state. When no ad is ready, they mark the show as pending and start a load whose success calls
 * the show method again. Full-screen callbacks clear the showing flags and preload the next ad
 * after each dismissal or failure, while native ad views are pooled and handed to waiting
 * callbacks oldest first.
 */
package ads

import android.app.Activity
import android.view.View
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.binding3.ActivityStack
import app.binding3.ToastUtil
import app.binding2.NativeAdBindingBase
import app.settings2.UserViewModel
import app.main.FHD
import com.apkfuns.logutils.LogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.safedk.android.internal.special.SpecialsBridge
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleAdapter

class AdmobUtil {
    var enabled = true
    /**
     * Both names are compared with each activity's fully qualified class name from javaClass.name.
     */
    var targetActivityName = ""
    var secondActivityName = ""
    /**
     * Set when the second activity starts; the next call to either show method returns early and
     * clears it, so one show call is skipped.
     */
    var skipNextShow = false

    /**
     * Both showing flags are set only in onAdShowedFullScreenContent, so they stay false between a
     * show call and that callback.
     */
    var interstitialShowing = false
    var rewardedShowing = false
    var interstitialLoading = false
    var rewardedLoading = false
    var isLoadingHorizontal = false
    var isLoadingVertical = false
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null

    /**
     * Class name of the last started activity other than the second one; it is read before being
     * overwritten, which detects the target starting again.
     */
    var lastActivityName: String? = null
    var onTargetActivity = false

    /**
     * Set when a show is requested with no ad loaded; the load's onAdLoaded then calls the show
     * method again, which rechecks every gate.
     */
    var pendingInterstitial = false
    var pendingRewarded = false
    /**
     * Holds every horizontal native view that was loaded, including views already handed to a
     * waiter.
     */
    val nativeAds = ArrayList<NativeAdView>()
    val verticalNativeAds = ArrayList<NativeAdView>()
    /**
     * Waiters for a horizontal native ad view, served oldest first.
     */
    val horizontalLoadCallbacks = LinkedHashSet<(View) -> Unit>()
    /**
     * Waiters for a vertical native ad view; while this set is non-empty, loads chain one after
     * another and failed loads retry.
     */
    val verticalLoadCallbacks = LinkedHashSet<(View) -> Unit>()


    val activityCallbacks = object : ActivityLifecycleAdapter() {
        override fun onActivityResumed(activity: Activity) {
            // Recomputed on each resume, so the flag follows whichever activity is in front.
            onTargetActivity = activity.javaClass.name == targetActivityName
        }

        override fun onActivityStarted(activity: Activity) {
            if (activity.javaClass.name == secondActivityName) {
                // Example: target T opens the second activity S and S closes; T's restart still
                // finds lastActivityName equal to T and calls showRewardedAd, which sees this
                // flag, clears it and shows nothing.
                skipNextShow = true
            } else {
                onTargetActivity = activity.javaClass.name == targetActivityName
                // Fires when the target starts and the previous counted start was also the target,
                // as when T returns from the background; T, then O, then back to T leaves
                // lastActivityName as O and shows nothing.
                if (onTargetActivity && lastActivityName == targetActivityName) {
                    (activity as FragmentActivity).lifecycleScope.launchWhenResumed {
                        showRewardedAd(ActivityStack.getCurrentActivity())
                    }
                }
                lastActivityName = activity.javaClass.name
            }
        }
    }

    fun loadInterstitialAd() {
        // This flag keeps showInterstitialAd from starting a second load and is cleared on both
        // outcomes.
        interstitialLoading = true
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            FHD.INSTANCE,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // A failed load does not retry and leaves pendingInterstitial as it was; the
                    // next showInterstitialAd call starts a new load.
                    interstitialLoading = false
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialLoading = false
                    interstitialAd = ad
                    // The callback is attached before any show, so a dismissal or failure drops
                    // this ad and preloads the next.
                    ad.fullScreenContentCallback = interstitialCallback
                    // This completes a show that was requested before the ad existed.
                    if (pendingInterstitial) showInterstitialAd(ActivityStack.getCurrentActivity())
                }
            }
        )
    }

    fun loadRewardedAd() {
        rewardedLoading = true
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            FHD.INSTANCE,
            "YOUR_REWARDED_AD_UNIT_ID",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Like the interstitial path, a failure only logs and shows a debug toast;
                    // there is no retry, and pendingRewarded is left set.
                    LogUtils.e("onAdFailedToLoad\ncode = ${adError.code}\nmsg = ${adError.message}")
                    ToastUtil.showDebugToast("A激励广告加载失败" + adError.message)
                    rewardedAd = null
                    rewardedLoading = false
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedLoading = false
                    rewardedAd = ad
                    ad.fullScreenContentCallback = rewardedCallback
                    if (pendingRewarded) showRewardedAd(ActivityStack.getCurrentActivity())
                }
            }
        )
    }

    /**
     * Loaded ads go to ListenerAdapter(this), whose onNativeAdLoaded builds the view and feeds
     * verticalLoadCallbacks; video starts muted.
     */
    fun loadVerticalNativeAd() {
        val builder = AdLoader.Builder(
            FHD.INSTANCE,
            "YOUR_NATIVE_AD_UNIT_ID"
        ).forNativeAd(ListenerAdapter(this))
        val videoOptions: VideoOptions =
            VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                isLoadingVertical = false
                val error =
                    "domain: ${adError.domain}, code: ${adError.code}, " + "message: ${adError.message}"
                LogUtils.e(error)
                // 延迟后重试加载单个广告
                if (verticalLoadCallbacks.isNotEmpty()) {
                    // The retry runs only while a waiter exists, and the check is repeated after
                    // the 3 second delay so a queue emptied meanwhile stops it; GlobalScope ties
                    // the retry to no lifecycle.
                    GlobalScope.launch {
                        delay(3000) // 3秒后重试
                        if (verticalLoadCallbacks.isNotEmpty()) {
                            loadVerticalNativeAd()
                        }
                    }
                }
            }

            override fun onAdLoaded() {
                isLoadingVertical = false
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * A horizontal native ad from HorizontalNativeAdLayout's load: its view joins the pool and
     * goes to the oldest waiting layout, if any.
     */
    fun onHorizontalNativeAdLoaded(ad: NativeAd) {
        val binding = DataBindingUtil.inflate<NativeAdBindingBase>(
            LayoutInflater.from(FHD.INSTANCE), com.a.R.layout.ad_movie_horizontal_native_a, null, false
        )
        val adView = binding.root as NativeAdView
        // Headline, media and body views are registered on the NativeAdView before setNativeAd; a
        // null body hides its view.
        adView.headlineView = binding.titleView
        adView.mediaView = binding.mediaView
        adView.bodyView = binding.bodyView
        binding.titleView.text = ad.headline
        ad.mediaContent?.let { binding.mediaView.mediaContent = it }
        if (ad.body == null) {
            binding.bodyView.visibility = View.GONE
        } else {
            binding.bodyView.text = ad.body
            binding.bodyView.visibility = View.VISIBLE
        }
        adView.setNativeAd(ad)
        nativeAds.add(adView)
        // LinkedHashSet iterates in insertion order, so the first element is the oldest waiter;
        // one waiter is served per ad, and no further load is started here.
        val iterator = horizontalLoadCallbacks.iterator()
        if (iterator.hasNext()) {
            iterator.next().invoke(adView)
            iterator.remove()
        }
    }

    fun showInterstitialAd(activity: Activity?) {
        // Interstitials are blocked while any full-screen ad is showing, while the target activity
        // is in front, when skipNextShow is set, or for VIP users.
        if (interstitialShowing || rewardedShowing ||
            onTargetActivity ||
            skipNextShow ||
            UserViewModel.sharedInstance.vipLive.value == true
        ) {
            // The skip flag is cleared whichever condition caused the return, so a call blocked
            // for another reason also uses it up.
            if (skipNextShow) skipNextShow = false
            return
        }

        interstitialAd?.also {
            pendingInterstitial = false
            // A null activity clears the pending request without showing, and the ad stays loaded
            // for the next call.
            activity?.let { activity ->
                SpecialsBridge.interstitialAdShow(
                    it,
                    activity
                )
            }
        } ?: run {
            // With no ad yet, the request is remembered, and onAdLoaded calls this again with
            // ActivityStack's current activity.
            pendingInterstitial = true
            if (!interstitialLoading) loadInterstitialAd()
        }
    }

    fun showRewardedAd(activity: Activity?) {
        // This is the reverse of the interstitial rule: rewarded ads show only while the target
        // activity is in front, and the other gates match.
        if (interstitialShowing || rewardedShowing ||
            !onTargetActivity ||
            skipNextShow ||
            UserViewModel.sharedInstance.vipLive.value == true
        ) {
            if (skipNextShow) skipNextShow = false
            return
        }

        rewardedAd?.also {
            pendingRewarded = false
            // As with interstitials, a null activity clears pendingRewarded without showing, and
            // the loaded ad is kept.
            activity?.let { activity -> SpecialsBridge.rewardedAdShow(it, activity, rewardDefaults) }
        } ?: run {
            LogUtils.i("A激励广告加载中")
            pendingRewarded = true
            if (!rewardedLoading) loadRewardedAd()
        }
    }


    /**
     * Dismissal and show failure are handled alike: the used ad is dropped, the flag is cleared,
     * and a fresh load starts at once.
     */
    private val interstitialCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            interstitialShowing = false
            loadInterstitialAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            interstitialAd = null
            interstitialShowing = false
            loadInterstitialAd()
        }

        override fun onAdShowedFullScreenContent() {
            interstitialShowing = true
        }
    }

    /**
     * This runs the same cycle as interstitialCallback for the rewarded ad.
     */
    private val rewardedCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            rewardedAd = null
            rewardedShowing = false
            loadRewardedAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            rewardedAd = null
            rewardedShowing = false
            loadRewardedAd()
        }

        override fun onAdShowedFullScreenContent() {
            rewardedShowing = true
        }
    }

    // The reward grants nothing here.
    private val rewardDefaults = OnUserEarnedRewardListener { }
    /**
     * The observed Boolean is ignored, and each notification starts an interstitial load and a
     * rewarded load.
     */
    val delayedTask: Observer<Boolean> = Observer {
        loadInterstitialAd()
        loadRewardedAd()
    }

    companion object {
        private var created: AdmobUtil? = null
        /**
         * The instance is created on first read when nothing is set, and the setter replaces the
         * shared instance for all later reads.
         */
        var instance: AdmobUtil
            get() {
                if (created == null) created = AdmobUtil()
                return created!!
            }
            set(value) {
                created = value
            }
    }


}
