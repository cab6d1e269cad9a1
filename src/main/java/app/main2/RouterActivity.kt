/*
 * Routes the app's entry and notification taps. If either MainActivity is already on
 * ActivityStack, it reads openType and openValue from the intent extras, starts the matching
 * player, subject, search or filter screen, and finishes. Otherwise it is the launch screen: it
 * observes network state and loginStatusLive, and loadInitConfig waits a bounded time for a GAID
 * before starting the config request. showError and the retry button reverse the loading state
 * that loadInitConfig sets up, and goNext sends the current login status to the same navigation
 * step the observer uses.
 */
package app.main2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding3.ActivityStack
import app.binding3.ToastUtil
import app.campaign.flow.CampaignRequestConfigurer
import app.campaign.flow.ConfigFetchCoroutine
import app.cast.BundleInitializer
import app.cast.FilterActivity
import app.cast.PlayerActivity
import app.cast.SubjectActivity
import app.cast.TopicExtras
import app.databinding.VideoPlayerBinding
import coroutine.util.CoroutineLauncher
import app.main3.MainActivity
import app.observers.StatusObserver
import app.remote.LiveDataObserver
import app.search.SearchActivity
import app.search.SearchExtrasInitializer
import app.settings2.AppPreferences
import app.settings2.EventTracker
import app.settings2.UserViewModel
import app.ui.click.ActionClickListener
import app.ui.click.BindingDialog
import com.apkfuns.logutils.LogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvonor.base.BaseViewModel
import com.main.R
import com.safedk.android.utils.Logger
import kotlinx.coroutines.delay
import request.launchRequestInLifecycle

class RouterActivity : BindingDialog<VideoPlayerBinding,BaseViewModel>(R.layout.activity_main,BaseViewModel::class.java) {
    @JvmField
    var launchedFlag:Boolean?=null
    companion object{
        /** The step, in ms, loadInitConfig waits between checks for the GAID. */
        const val startDelay = 500

        /**
         * 带日志的 ContextCompat.startActivity，intent 为空时不启动
         */
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?, options: Bundle?) {
            // Logs the call before the null check, so a null intent is logged too but starts
            // nothing.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/core/content/ContextCompat;->startActivity(Landroid/content/Context;Landroid/content/Intent;Landroid/os/Bundle;)V")
            if (intent == null) return
            ContextCompat.startActivity(context, intent, options)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.btnRetry?.setOnClickListener(ActionClickListener(this, 2))
        // Either MainActivity class counts as the app already running, which makes this activity a
        // pass-through for a notification tap.
        if (ActivityStack.hasActivity(MainActivity::class.java) || ActivityStack.hasActivity(
                app.ui.MainActivity::class.java
            )
        )
        {
            with(intent) {
                LogUtils.i(this?.extras)
                // return@with leaves only the with block, so a tap without extras still reaches
                // finish below.
                val extras = this?.extras ?: return@with
                // openType arrives as a string; a missing or non-numeric value gives null, which
                // skips tracking and matches no branch.
                val openType = extras.getString("openType")?.toIntOrNull()
                if (openType!=null)EventTracker.trackFirebaseMessage("open",extras)
                when (openType) {
                    1->{
                        val videoId=extras.getString("openValue", null)?.toIntOrNull()
                        // Each branch navigates only when loginStatusLive holds exactly false;
                        // true or null opens nothing.
                        val loginStatus= UserViewModel.sharedInstance.loginStatusLive.value == false
                        // For example openValue "42" opens the player for video 42; a non-numeric
                        // openValue opens nothing.
                        if (videoId!=null&&loginStatus)PlayerActivity.start(this@RouterActivity,videoId)
                    }
                    2->{
                        val openValue = extras.getString("openValue", null)
                        val subjectId = openValue?.toIntOrNull()
                        val loginStatus = UserViewModel.sharedInstance.loginStatusLive.value == false
                        if (subjectId!=null&&loginStatus) {
                            // TopicExtras fills a Bundle with the subject id, and the Bundle is
                            // copied onto the SubjectActivity intent.
                            val extrasInitializer = TopicExtras(subjectId)
                            val target = Intent(this@RouterActivity, SubjectActivity::class.java)
                            val bundle = Bundle()
                            extrasInitializer.invoke(bundle)
                            target.putExtras(bundle)
                            safedkStartActivity(this@RouterActivity, target, null)
                        }
                    }
                    3->{
                        val openValue = extras.getString("openValue", null)
                        val loginStatus = UserViewModel.sharedInstance.loginStatusLive.value == false
                        if (loginStatus) {
                            // openValue is passed as it stands and may be null when the extra is
                            // missing.
                            val extrasInitializer = SearchExtrasInitializer(openValue, null)
                            val target = Intent(this@RouterActivity, SearchActivity::class.java)
                            val bundle = Bundle()
                            extrasInitializer.invoke(bundle)
                            target.putExtras(bundle)
                            safedkStartActivity(this@RouterActivity, target, null)
                        }
                    }
                    4->{
                        val loginStatus = UserViewModel.sharedInstance.loginStatusLive.value == false
                        if (loginStatus) {
                            val extrasInitializer = BundleInitializer(null)
                            val target = Intent(this@RouterActivity, FilterActivity::class.java)
                            val bundle = Bundle()
                            extrasInitializer.invoke(bundle)
                            target.putExtras(bundle)
                            safedkStartActivity(this@RouterActivity, target, null)
                        }
                    }
                    // openType 5 is tracked as "open" but starts no screen.
                    5->{
                    }
                }
            }
            // Runs for every outcome of the branch above, so this activity never stays on top of
            // the main screen.
            finish()
        }
        else
        {
            // If no GAID is stored yet, start_app tracking is left to loadInitConfig's wait loop.
            var gaid = AppPreferences.gaid2
            if (gaid.isNotBlank())
            {
                EventTracker.trackEvent("start_app")
                FirebaseCrashlytics.getInstance().setCustomKey("gaid", gaid)
            }
            UserViewModel.sharedInstance.apply {
                // Both observers are bound to this activity's lifecycle, so they stop with it.
                networkMonitor.observe(this@RouterActivity, StatusObserver(this@RouterActivity, 2))
                loginStatusLive.observe(this@RouterActivity, LiveDataObserver(this@RouterActivity, 1))
            }
        }
    }
    /**
     * 加载初始化配置
     */
    fun loadInitConfig() {
        // Shows the loading view and hides retry; showError switches them back.
        binding?.apply {
            btnRetry.isVisible = false
            llLoading.isVisible = true
        }
        if (AppPreferences.gaid2.isBlank()) {
            // Waits up to 5000 ms for a GAID: one 500 ms delay, then checks; each miss adds a
            // delay until loopCount hits 10 (nine more delays). start_app and the Crashlytics key
            // are recorded even if the GAID is still blank.
            CoroutineLauncher.launch(this) {
                //比较特殊的现象,gaid有可能为空,需要重新获取一下
                delay(startDelay.toLong())
                var loopCount = 0
                while (true) {
                    if (AppPreferences.gaid2.isBlank().not())break
                    loopCount++
                    if (loopCount >= 10) break
                    delay(startDelay.toLong())
                }
                EventTracker.trackEvent("start_app")
                FirebaseCrashlytics.getInstance().setCustomKey("gaid", AppPreferences.gaid2)
                //请求初始化配置
                this@RouterActivity.launchRequestInLifecycle(
                    ConfigFetchCoroutine(),
                    null,
                    null,
                    listenerBuilder = CampaignRequestConfigurer(this@RouterActivity),
                )
            }
        } else {
            //正常放行
            //请求初始化配置
            launchRequestInLifecycle(
                ConfigFetchCoroutine(),
                null,
                null,
                listenerBuilder = CampaignRequestConfigurer(this@RouterActivity),
            )
        }
    }
    /**
     * Moves on once the A/B decision is in loginStatusLive: the value goes to the same navigation
     * step the loginStatusLive observer runs (LiveDataObserver kind 1), whose launchedFlag keeps a
     * second delivery from opening a second screen.
     */
    fun goNext() {
        LiveDataObserver(this, 1).onChanged(UserViewModel.sharedInstance.loginStatusLive.value)
    }
    /**
     * 通用异常提示
     */
    fun showError(message: String?, buttonShow: Boolean = false) {
        // The loading view is always hidden; retry shows only when buttonShow is true, so it is
        // hidden by default.
        ToastUtil.showToast(message)
        binding?.apply {
            btnRetry.isVisible = buttonShow
            llLoading.isVisible = false
        }
    }
}
