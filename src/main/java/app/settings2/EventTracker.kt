/*
 * Builds analytics events for screens, playback, ads, casting, downloads, purchases, search and
 * push messages, and sends each one to several sinks. Each tracker method fills a parameter map
 * and picks an event name, often by adding a step or kind to a prefix. It then calls logEvent,
 * which adds device, app, user and install fields to that same map. logEvent reports the map to
 * Singular, uploads it as JSON to the app's server in a coroutine, and converts it to a Bundle for
 * Facebook and, for selected name prefixes, Firebase Analytics. Device and install values are read
 * once, when the object first initializes; the user id and login status are read on every call.
 */
package app.settings2

import adv.DiscountProduct
import android.os.Build
import android.os.Bundle
import com.norvonor.base.BaseApplication
import com.facebook.appevents.AppEventsLogger
import app.net.repository.RemoteRepository
import app.net.repository.saveEvent
import com.apkfuns.logutils.LogUtils
import com.norvonor.net.entity.ApiResponse
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular
import download.DownloadTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import device.AndroidIdProvider
import org.json.JSONException
import org.json.JSONObject
import app.json.MoshiProvider
import analytics.FirebaseAnalyticsProvider
import java.util.Locale
import java.util.TimeZone

object EventTracker {
    /**
     * Created on first use, so Firebase is only touched once an event passes the prefix filter in
     * logEvent.
     */
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalyticsProvider.getFirebaseAnalytics()
    }

    private val facebookLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(BaseApplication.INSTANCE)
    }

    /**
     * Checked once; "support_google" stays true only if Play services answered SUCCESS at that
     * first check, even if that changes later.
     */
    private val googlePlayAvailable: Boolean by lazy {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(BaseApplication.INSTANCE) == ConnectionResult.SUCCESS
    }

    /**
     * The short standard-time name (daylight saving ignored), formatted with the Chinese locale's
     * rules.
     */
    private val timeZoneName: String by lazy {
        TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.CHINESE)
    }

    /**
     * Copied from AppPreferences when the object initializes; nothing here reassigns them, so
     * later preference changes are not sent until the process restarts.
     */
    private var installReferrer = AppPreferences.installReferrer2
    private var installVersion = AppPreferences.installVersion
    private var installTime = AppPreferences.installTime
    private var installClickTime = AppPreferences.installClickTime

    private val packageName = BaseApplication.INSTANCE.packageName
    private val androidVersionCode = Build.VERSION.SDK_INT
    private val androidVersionName = Build.VERSION.RELEASE
    private val androidBrand = Build.BRAND
    private val androidModel = Build.MODEL
    private val gaid = AppPreferences.gaid2
    private val deviceId = AppPreferences.deviceId2

    /**
     * A default locale of English/United States gives "en_US"; a locale with no country gives
     * "en_".
     */
    private val language = Locale.getDefault().run { "${language}_$country" }


    fun trackDetailPageTime(seriesId: String, time: String) {
        logEvent("in_detail_page_time", mutableMapOf(
                "series_id" to seriesId,
                "time" to time
        ), null)
    }

    /**
     * The event name carries what, so what="banner" logs "show_ad_banner"; ad_info is only added
     * when non-null.
     */
    fun trackShowAd(what: String, step: String, adInfo: String? = null) {
        logEvent("show_ad_$what", hashMapOf<String, Any?>(
                "what" to what,
                "step" to step
        ).apply {
            adInfo?.let { put("ad_info", it) }
        })
    }

    /**
     * errorMsg and deviceInfo are added only when non-null, while a null title or URL is still
     * stored as a null entry.
     */
    fun trackCast(platform: String, step: String, videoId: Int, videoTitle: String?, videoUrl: String?, errorMsg: String? = null, deviceInfo: String? = null) {
        logEvent("cast_$step", mutableMapOf<String, Any?>(
                "platform" to platform,
                "step" to step,
                "video_id" to videoId,
                "video_title" to videoTitle,
                "video_url" to videoUrl
        ).also { map ->
            errorMsg?.let { map["error_msg"] = it }
            deviceInfo?.let { map["device_info"] = it }
        })
    }

    fun trackClick(what: String, map: Map<String, Any?>?) {
        logEvent("click_$what", hashMapOf<String, Any?>(
                "what" to what
        ).apply {
            // The caller's entries go in after "what", so a key named "what" in map replaces it.
            map?.let { putAll(it) }
        })
    }

    fun trackClickAd(what: String, adInfo: String?) {
        logEvent("click_ad", hashMapOf<String, Any?>("what" to what).apply {
            if (adInfo != null) this["ad_info"] = adInfo
        })
    }

    fun trackDownload(step: String, downloadTask: DownloadTask?, errorMsg: String?) {
        logEvent("download_$step", mutableMapOf<String, Any?>(
                "step" to step
        ).apply {
            errorMsg?.let { put("error_msg", it) }
            // With a null task only step and any error_msg are sent; season and eps are added for
            // TV tasks only.
            downloadTask?.let {
                put("video_id", it.videoId)
                put("video_title", it.videoTitle)
                put("video_url", it.videoUrl)
                put("is_tv", it.isTv)
                if (it.isTv) {
                    put("season", it.season)
                    put("eps", it.episode)
                }
            }
        })
    }

    fun trackFirebaseMessage(step: String, bundle: Bundle?) {
        logEvent("firebase_msg_$step", mutableMapOf<String, Any?>(
                "step" to step
        ).apply {
            if (bundle != null) {
                // orEmpty guards against a null key set; only String, Int, Long, Double and Float
                // values are copied, and a key named "step" would replace the step.
                for (key in bundle.keySet().orEmpty()) {
                    when (val value = bundle.get(key)) {
                        is String, is Int, is Long, is Double, is Float -> put(key, value)
                    }
                }
            }
        })
    }

    fun trackInPage(page: String, map: Map<String, Any?>?) {
        // The caller's map is applied after "page", so it can override that key.
        logEvent("in_page_$page", hashMapOf<String, Any?>("page" to page).apply { map?.let { this.putAll(it) } })
    }

    /**
     * The only tracker here that passes a callback, so its caller learns whether the server upload
     * succeeded.
     */
    fun trackLiveTime(eventId: String, time: String, callback: ((Boolean) -> Unit)?) {
        logEvent("live_time", mutableMapOf(
                "event_id" to eventId,
                "time" to time
        ), callback)
    }

    /**
     * Writes the shared fields into the caller's map in place (a null map starts a new one), after
     * the caller's entries, so any caller key with the same name is overwritten.
     */
    fun logEvent(eventName: String, params: MutableMap<String, Any?>? = null, callback: ((Boolean) -> Unit)? = null) {
        val p = (params ?: mutableMapOf())
        val u = UserViewModel.sharedInstance
        // user_id is sent only when a user is loaded and its id is positive; zero or negative ids
        // are left out.
        u.userLive.value?.userId?.let { if (it > 0) p["user_id"] = it }
        p["package_name"] = packageName
        p["android_id"] = AndroidIdProvider.androidId
        p["android_version_code"] = androidVersionCode
        p["android_version_name"] = androidVersionName
        p["android_brand"] = androidBrand
        p["android_model"] = androidModel
        p["device_id"] = deviceId
        p["gaid"] = gaid
        p["i_version"] = 2002
        p["app_version_name"] = "1.0.3"
        p["app_version_code"] = 103
        p["language"] = language
        p["time_zone"] = timeZoneName
        p["support_google"] = googlePlayAvailable
        p["is_a"] = u.loginStatusLive.value
        p["debug"] = false
        // The four install fields travel together, and only when the referrer has non-whitespace
        // text.
        if (!installReferrer.isBlank()) {
            p["install_referrer"] = installReferrer
            p["install_version"] = installVersion
            p["install_time"] = installTime
            p["install_click_time"] = installClickTime
        }
        // A JSONException here is caught, so a failed conversion for Singular does not stop the
        // server, Facebook or Firebase sends below.
        try {
            Singular.eventJSON(eventName, JSONObject(p))
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // The upload runs in the background, so the callback runs off the main thread. It gets
        // true only when the server answers with success.
        GlobalScope.launch {
            // The callback receives response.isSuccess once saveEvent returns.
            val response = RemoteRepository.instance.saveEvent(eventName, MoshiProvider.moshi.adapter<Map<*, *>>(Map::class.java).toJson(p))
            callback?.invoke(response.isSuccess)
        }

        // Null values are skipped; Int, Float and Double keep their type, while Long, Boolean and
        // anything else become strings, so support_google true is sent as "true".
        val bundle = Bundle()
        for (key in p.keys) {
            val value = p[key] ?: continue
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        // Registration is reported under Facebook's standard registration event name
        facebookLogger.logEvent(if (eventName == "register") {
            "fb_mobile_complete_registration"
        } else {
            eventName
        }, bundle)

        // The value is added after Facebook has already logged the bundle, so only the Firebase
        // call below sees it; the price is parsed from its string form, e.g. 4.99 becomes "4.99"
        // then 4.99.
        if (eventName == "purchase_success") {
            bundle.putDouble("value", p["price"].toString().toDouble())
        }

        try {
            // Only these event groups are forwarded to Firebase Analytics
            if (eventName.startsWith("in_page") || eventName.startsWith("show_ad") || eventName.startsWith("purchase") || eventName.startsWith("login") || eventName.startsWith("register") || eventName.startsWith("play") || eventName == "search_no_data") {
                // Spaces become underscores, so "in_page_my list" is logged as "in_page_my_list".
                firebaseAnalytics.logEvent(eventName.replace(" ", "_"), bundle)
            }
        } catch (e: Exception) {
            // Any Firebase failure is logged here instead of reaching the caller.
            LogUtils.e(e)
        }
    }

    /** Any other event: the caller's fields, copied, with the shared ones added. */
    fun trackEvent(eventName: String, params: Map<String, Any?>? = null) {
        logEvent(eventName, params?.toMutableMap())
    }

    fun trackLogin(loginType: String) {
        logEvent("login", hashMapOf<String, Any?>(
                "login_type" to loginType
        ))
    }

    /**
     * The price stored here is what logEvent converts to "value" when the step is "success".
     */
    fun trackPurchase(discountProduct: DiscountProduct, step: String, errorMsg: String?) {
        logEvent("purchase_$step", hashMapOf<String, Any?>("step" to step).apply {
            put("scheme_id", discountProduct.id)
            put("title", discountProduct.name)
            put("sku", discountProduct.productId)
            put("price", discountProduct.price)
            if (errorMsg != null) put("error_msg", errorMsg)
        })
    }

    /**
     * server_name is kept even when null, while no_ad_watch is added only when known.
     */
    fun trackPlay(seriesId: String, videoId: Int, step: String, serverName: String?, noAdWatch: Boolean?) {
        logEvent("play_$step", hashMapOf<String, Any?>(
                "series_id" to seriesId,
                "video_id" to videoId,
                "server_name" to serverName
        ).apply {
            if (noAdWatch != null) {
                put("no_ad_watch", noAdWatch)
            }
        })
    }

    /**
     * The limit argument is what is sent under "video_id".
     */
    fun trackPlayShort(step: String, limit: Int, id: String, videoTitle: String) {
        logEvent("play_short_$step", mutableMapOf(
                "video_id" to limit,
                "id" to id,
                "video_title" to videoTitle
        ))
    }

    fun trackSearch(keywords: String?, searchState: String, clickTitle: String?, clickId: Int?) {
        // The event name comes from searchState; keywords are kept even when null, and click
        // fields are added only when given.
        logEvent("search_$searchState", hashMapOf<String, Any?>("keywords" to keywords).apply {
            clickTitle?.let { put("click_title", it) }
            clickId?.let { put("click_id", it) }
        })
    }
}
