/*
 * Holds user, config and list state as LiveData, shared through one instance kept by the
 * application's ViewModelProvider. Each fetch method checks a CacheState throttle, marks it as
 * refreshing, then launches a request on IO whose success and error handlers are separate classes
 * that receive this view model. Starting values come from AppPreferences. A change to userLive, or
 * a true loginStatusLive, recomputes vipLive. updateUser also sets or clears the user id in the
 * analytics and ads SDKs and logs the matching event.
 */
package app.settings2

import adv.Notice
import analytics.FirebaseAnalyticsProvider
import adv.Region
import adv.Setting
import adv.Episode
import adv.UserAccount
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.support.ListMapper
import app.net.repository.RemoteRepository
import app.net.repository.getDeviceVipInfo
import app.net.repository.getDialog
import app.net.repository.getGenres
import app.net.repository.getUserInfo
import app.util.ext.getScreenHeight
import app.util.ext.getScreenWidth
import app.util.ext.setIfChanged
import com.applovin.sdk.AppLovinSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvonor.base.BaseApplication
import com.norvonor.base.BaseViewModel
import com.singular.sdk.Singular
import request.CacheState
import request.RequestListener
import app.binding3.NetworkLiveData
import request.launchRequestOnIO

class UserViewModel : BaseViewModel() {

    /**
     * Starts from the stored key. ConfigKeyUpdater replaces this field and the preference
     * together.
     */
    var bSearchKey: String? = AppPreferences.bSearchKey

    /**
     * Integer math divides by 4 before multiplying: for a 1080x2400 screen, 1080/4*3 = 810 and
     * (2400-810)/2 = 795. It is computed once, when the view model is built.
     */
    val columnWidth: Int = (getScreenHeight() - (getScreenWidth() / 4 * 3)) / 2


    /**
     * Each throttle starts as Initial and is set to Refresh() when its request begins.
     */
    var noticeThrottle: CacheState = CacheState.Initial
    var commonConfigThrottle: CacheState = CacheState.Initial
    var genreThrottle: CacheState = CacheState.Initial
    /**
     * While this is true, fetchDialogIfNeed sends a request on every call.
     */
    var dialogNeeded = !AppPreferences.isShowVipGuide
    var messageThrottle: CacheState = CacheState.Initial
    var extraThrottle: CacheState = CacheState.Initial

    val userIdLiveData = MutableLiveData(AppPreferences.lostUrl2)
    /**
     * True only when a non-empty stored id exists and showHomeLostUrl is set. It is computed once
     * and does not follow later userIdLiveData changes.
     */
    val isLoggedInLive = MutableLiveData(!userIdLiveData.value.isNullOrEmpty() && AppPreferences.showHomeLostUrl)
    val autoRefreshLive = MutableLiveData(AppPreferences.isShowShortVideo)
    val dialogLive = MutableLiveData<Notice?>()
    val headersLive = MutableLiveData<Map<String, String>?>()
    /**
     * Its networkCallback is unregistered in onCleared.
     */
    val networkMonitor = NetworkLiveData(BaseApplication.instance)
    val userLive = MutableLiveData(AppPreferences.userInfo)
    val loadingLive = MutableLiveData<Boolean>()
    val showEmptyLive = MutableLiveData<Boolean>()

    var userInfoThrottle: CacheState = CacheState.Initial
    /**
     * Lazy, so the preferences are read on first access. Reading mappedListLive also creates
     * listLive.
     */
    val listLive: MutableLiveData<List<Episode>> by lazy { MutableLiveData(AppPreferences.genres) }
    val mappedListLive: LiveData<List<Episode>> by lazy { listLive.map(ListMapper()) }
    val genreListLive: MutableLiveData<List<Region>> by lazy { MutableLiveData(AppPreferences.countries) }

    val loginStatusLive = MutableLiveData<Boolean>()
    val vipLive = MutableLiveData(false)
    val refreshLive = MutableLiveData<Boolean>()
    private val firstOpenLive = MutableLiveData<Boolean>()


    var firstOpen = true


    companion object {
        /**
         * Built on first access. It creates the application's ViewModelProvider if absent, then
         * returns the UserViewModel it holds, so every caller shares one instance.
         */
        val sharedInstance: UserViewModel = run {
            val application = BaseApplication.instance
            if (application.viewModelProvider == null) {
                application.viewModelProvider = ViewModelProvider(
                    application,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(application)
                )
            }

            // Assigned above when it was null.
            val viewModelProvider = application.viewModelProvider!!
            viewModelProvider.get(UserViewModel::class.java)
        }
    }


    init {
        // These observers have no lifecycle owner. A true login trigger recomputes vipLive. Any
        // userLive change does too, including the initial value delivered when the observer
        // registers.
        loginStatusLive.observeForever { loginTrigger ->
            if (loginTrigger) updateVipState()
        }
        userLive.observeForever {
            updateVipState()
        }
    }


    /**
     * 获取通用配置
     */
    fun fetchCommonConfig() {
        // Returns early unless the previous state counts as expired under a 60_000 limit.
        if (!commonConfigThrottle.isExpired(60_000)) return

        // Set before launching, so the next isExpired check sees this request.
        commonConfigThrottle = CacheState.Refresh()

        launchRequestOnIO(
            this, block = {
                RemoteRepository.getConfig("common_config")
            },
            configure = fun RequestListener<List<Setting>>.() {
                this.onSuccess = CommonConfigSuccessHandler(this@UserViewModel)
                this.onError = CommonConfigErrorHandler(this@UserViewModel)
            })
    }

    fun fetchDialogIfNeed() {
        // There is no throttle here, only the flag.
        if (!dialogNeeded) return

        launchRequestOnIO(this@UserViewModel, block = {
            RemoteRepository.getDialog()
        }, configure = fun RequestListener<Notice?>.() {
            onSuccess = DialogSuccessHandler(this@UserViewModel)
        })
    }


    fun fetchGenreFromServer() {
        // There is no expiry check here; loadGenre performs it before calling.
        genreThrottle = CacheState.Refresh()

        launchRequestOnIO(this, block = {
            RemoteRepository.getGenres()
        }, configure = fun RequestListener<List<Episode>>.() {
            onSuccess = GenreSuccessHandler(this@UserViewModel)

            // In onStart, republishes the stored genres and countries to both LiveData holders
            // through setIfChanged.
            onStart = {
                listLive setIfChanged AppPreferences.genres
                genreListLive setIfChanged AppPreferences.countries
            }

            onError = GenreErrorHandler(this@UserViewModel)
        })
    }

    fun fetchNoticeIfNeed() {
        // Uses isExpired's default limit, unlike the 60_000 passed for common config.
        if (!noticeThrottle.isExpired()) return

        noticeThrottle = CacheState.Refresh()

        launchRequestOnIO(this, block = {
            RemoteRepository.getConfig("notice")
        }, configure = fun RequestListener<List<Setting>>.() {
            onSuccess = NoticeSuccessHandler(this@UserViewModel)

            onError = NoticeErrorHandler(this@UserViewModel)
        })
    }

    /**
     * 刷新数据
     */
    fun loadMessages() {
        if (messageThrottle.isExpired()) {
            // Sets the empty flag only when the mapped list is null or has no items; nothing here
            // sets it back to false.
            if (mappedListLive.value.isNullOrEmpty()) showEmptyLive.value = true

            messageThrottle = CacheState.Refresh()
            launchRequestOnIO(this, block = MessagesRequest(), configure = MessagesRequestConfigurer(this))
        }
    }

    fun loadGenre() {
        if (genreThrottle.isExpired()) {
            if (mappedListLive.value.isNullOrEmpty()) showEmptyLive.value = true

            // fetchGenreFromServer marks genreThrottle itself.
            fetchGenreFromServer()
        }
    }


    fun refreshUserInfo(callback: (() -> Unit)? = null) {
        // There is no expiry check, so every call sends a request.
        userInfoThrottle = CacheState.Refresh()

        launchRequestOnIO(this, block = {
            if (isLogin()) {
                RemoteRepository.getUserInfo()
            } else {
                RemoteRepository.getDeviceVipInfo()
            }
        }, configure = fun RequestListener<UserAccount?>.() {
            onSuccess = UserInfoSuccessHandler(this@UserViewModel)
            // The callback runs at start, not after the result arrives.
            onStart = {
                callback?.invoke()
            }
            onError = UserInfoErrorHandler(this@UserViewModel)
        })
    }


    /**
     * A null user counts as logged out.
     */
    fun isLogin() = userLive.value?.isLogin() ?: false


    /**
     * Sends the same id to Singular, Crashlytics, Firebase Analytics, Facebook and AppLovin.
     */
    fun setUserId(userId: String) {
        // Singular
        Singular.setCustomUserId(userId)
        FirebaseCrashlytics.getInstance().setUserId(userId)
        FirebaseAnalyticsProvider.getFirebaseAnalytics().setUserId(userId)
        AppEventsLogger.setUserID(userId)
        AppLovinSdk.getInstance(BaseApplication.instance).userIdentifier = userId
    }

    // w: 0 keeps the identity and tracks nothing, 1 register, 2 account login, 3 e-mail login, 4 logout
    fun updateUser(t: UserAccount, w: Int) {
        // The user is stored for every w, including 0, before the early return.
        userLive.value = t
        AppPreferences.userInfo = t
        if (w == 0) return

        val userId = t.userId.toString()
        // Any w other than 0 and 4 sets the ids and uploads the push token. For example, w = 2
        // does this and then logs a login with "Account". A w of 4 clears the ids in Singular,
        // Crashlytics, Firebase Analytics and Facebook.
        if (w != 4) {
            setUserId(userId)
            PushTokenManager.uploadPushToken()
        } else {
            Singular.unsetCustomUserId()
            FirebaseCrashlytics.getInstance().setUserId("")
            FirebaseAnalyticsProvider.getFirebaseAnalytics().setUserId("")
            AppEventsLogger.setUserID(null)
        }

        // Values outside 1 to 4 log no event.
        when (w) {
            1 -> EventTracker.logEvent("register")
            2 -> EventTracker.trackLogin("Account")
            3 -> EventTracker.trackLogin("Email")
            4 -> EventTracker.logEvent("logout")
        }
    }


    var initialized: Boolean = true

    /**
     * Stops connectivity callbacks once the shared instance is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        with(networkMonitor) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }


    fun updateVipState() {
        // Derives vipLive from the current user's isVip.
        vipLive setIfChanged userLive.value?.isVip()
    }

}
