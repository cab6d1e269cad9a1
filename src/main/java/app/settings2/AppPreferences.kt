package app.settings2

import adv.DiscountProduct
import adv.Episode
import adv.MovieItem
import adv.Region
import adv.TopLists
import adv.UserAccount
import app.binding3.ListPrefDelegate
import app.binding3.MmkvStorage
import app.binding3.ObjectPrefDelegate
import app.binding3.PrefStringDelegate
import app.binding3.mmkvBool
import app.binding3.mmkvInt
import app.binding3.mmkvLong
import app.binding3.mmkvString
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's persisted settings, in the default MMKV store (mode 1 is MMKV.SINGLE_PROCESS_MODE).
 * Unless a key is given, each key is the property's name.
 *
 * Some values are also reached through functions named like JVM accessors (getDeviceId2(),
 * setGenres(), ...), which Kotlin callers call directly. Those functions carry a @JvmName so the
 * properties keep their usual accessors for Java.
 */
object AppPreferences : MmkvStorage("app_preferences", 1) {

    // Device and install

    /** Loaded at start-up by initDeviceId(). */
    var deviceId: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)

    /** A random UUID, created once by MainApplication while blank. */
    var deviceId2: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)

    var gaid2: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)

    var installReferrer2: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)
    var installVersion: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)
    var installTime: Long by mmkvLong()
    var installClickTime: Long by mmkvLong()

    /** 0 while the install referrer has not been read yet; 2 when reading it failed. */
    var installAwarded: Int by mmkvInt()

    @JvmName("readDeviceId2")
    fun getDeviceId2(): String = deviceId2

    @JvmName("writeDeviceId2")
    fun setDeviceId2(value: String) {
        deviceId2 = value
    }

    @JvmName("readGaid2")
    fun getGaid2(): String = gaid2

    @JvmName("readInstallReferrer2")
    fun getInstallReferrer2(): String = installReferrer2

    @JvmName("writeInstallAwarded")
    infix fun setInstallAwarded(value: Int) {
        installAwarded = value
    }

    // Server and mode

    /** Backend base URL pushed by a message; used only when it starts with "http". */
    var apiUrl: String? by mmkvString(null)

    fun getApiUrl2(): String? = apiUrl

    /** Set once the B side has been entered; later starts go straight to it. */
    var isInB: Boolean by mmkvBool(false, null)

    /** Search text that switches from the A side to the B side; null when not configured. */
    var bSearchKey: String? by mmkvString(null)

    // Account

    /** Null until an account has been stored. */
    @Suppress("UNCHECKED_CAST")
    var userInfo: UserAccount? by ObjectPrefDelegate(null, UserAccount::class.java as Class<UserAccount?>, null)

    // Cached server lists

    var genres: List<Episode> by ListPrefDelegate(null, Episode::class.java)
    var countries: List<Region> by ListPrefDelegate(null, Region::class.java)
    var homeTabs: List<MovieItem> by ListPrefDelegate(null, MovieItem::class.java)
    var vipSchemes: List<DiscountProduct> by ListPrefDelegate(null, DiscountProduct::class.java)

    @Suppress("UNCHECKED_CAST")
    var searchHots: TopLists? by ObjectPrefDelegate(null, TopLists::class.java as Class<TopLists?>, null)

    @JvmName("writeGenres")
    infix fun setGenres(list: List<Episode>) {
        genres = list
    }

    @JvmName("writeCountries")
    infix fun setCountries(list: List<Region>) {
        countries = list
    }

    // Server-provided texts

    /** Search hints separated by '|'; blank means the built-in hint. */
    var searchHint: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)

    /** Search keywords separated by '|'; blank means the built-in hint. */
    var searchKeywords: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)

    var shareContent: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)
    var shareImgUrl: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)

    /** URL offered on the home page while showHomeLostUrl is set. */
    var lostUrl2: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)

    var appLanguage: String by PrefStringDelegate(null, MMKV::decodeString, MMKV::encode)

    // Display switches

    /** Cleared when the user closes the home page URL notice. */
    var showHomeLostUrl: Boolean by mmkvBool(true, null)
    var showPlayRecord: Boolean by mmkvBool(false, null)
    var showHistoryTip: Boolean by mmkvBool(true, null)

    /** Cleared when the user closes the home hot text. */
    var showHotText: Boolean by mmkvBool(true, null)
    var isShowVipGuide: Boolean by mmkvBool(false, null)
    /**
     * On unless stored off: the A side's switch to B turns the value read from it off, and the A
     * side ends billing on leaving only while it is on.
     */
    var isShowShortVideo: Boolean by mmkvBool(true, null)
    var isShowShare: Boolean by mmkvBool(false, null)

    /** False once the user opts out of the VIP offer shown after a rewarded ad. */
    var shouldShowVipDialogAfterHideAd: Boolean by mmkvBool(true, null)

    /** Set once the user has gone to the store page to rate the app. */
    var rated: Boolean by mmkvBool(false, null)

    /** Id of the popup the user chose not to see again. */
    var discardInmailId: Int by mmkvInt()

    // Ads

    /** Interstitial cool-down in seconds. */
    var inForegroundAdCd: Int by mmkvInt()

    /** Rewarded-ad cool-down in the detail page, in seconds. */
    var inDetailAdCd: Int by mmkvInt()

    /** Minutes before the rewarded-ad countdown starts polling. */
    var showRewardedAdCd: Int by mmkvInt()

    /** App starts without an interstitial; -1 means the first interstitial is never shown. */
    var noAdStartAppCount: Int by mmkvInt()
    var startAppCount: Int by mmkvInt()

    /** Time of that day's first share, in epoch milliseconds; 0 before any share. */
    var lastShareTime: Long by mmkvLong()

    /** Shares made on the day of lastShareTime. */
    var shareCountInDay: Int by mmkvInt()

    /** A share made today lets the next detail page skip its rewarded ad. */
    fun isNoAdWatchAvailable(): Boolean {
        if (shareCountInDay <= 0 || lastShareTime == 0L) return false
        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return day.format(Date(lastShareTime)) == day.format(Date())
    }

    // Free casts and downloads for non-VIP users

    var freeCastCount: Int by mmkvInt()
    private var castCount: Int by mmkvInt()

    fun getCastCount2(): Int = castCount

    fun isFreeCastAvailable(): Boolean = castCount < freeCastCount

    fun incrementCastCount() {
        castCount += 1
    }

    /** A launch of the external caster app counts as a cast. */
    fun onExternalPlayerLaunched() {
        incrementCastCount()
    }

    var freeDownloadCount: Int by mmkvInt()
    var downloadCount: Int by mmkvInt()

    fun getDownloadCount2(): Int = downloadCount

    // Subtitles

    /** Named apart from setSubtitleLanguage(), whose JVM name its setter would take. */
    private var chosenSubtitle: String by PrefStringDelegate("subtitleLanguage", MMKV::decodeString, MMKV::encode)

    /** The last chosen subtitle title, or "" when none was chosen. */
    fun getSubtitleLanguage2(): String = chosenSubtitle

    fun setSubtitleLanguage(language: String?) {
        chosenSubtitle = language ?: ""
    }
}
