/*
 * Hosts three tab fragments in one container and switches among them with show and hide plus
 * lifecycle caps, rather than replacing them. initView connects billing and initializes mobile
 * ads. It then registers the shared AdmobUtil observer and activity callbacks, preloads ads for
 * non-VIP users, and observes network and header changes. Last, it adds the fragments and handles
 * the launch extras. Extras that arrive later go through the same handleIntent. onDestroy undoes
 * the shared registrations and releases held ads, and it ends billing only when autoRefreshLive is
 * true.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import ads.AdmobUtil
import ads.ListenerAdapter
import app.binding2.BottomTabLayout1Binding
import app.main.MainApplication
import app.observers.ChangeObserver
import app.remote.HomeFragment
import app.remote.ResultObserver
import app.remote.TrailerFragment
import app.remote.VipFragment
import app.settings2.EventTracker
import app.settings2.PurchaseManager
import app.settings2.PushTokenManager
import app.settings2.UserViewModel
import app.support.SystemBarUtil
import app.util.ext.removeFromParent
import com.a.R
import com.alibaba.android.arouter.launcher.ARouter
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.BaseViewModel
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

/**
 * 应用主界面，基于 ViewBinding + ViewModel 架构。
 * 包含底部导航栏（首页、短剧、VIP）和 Fragment 容器。
 * 负责：广告初始化、支付服务连接、推送订阅、导航切换等。
 */
class MainActivity :
    BaseBindingActivity<BottomTabLayout1Binding, BaseViewModel>(
        R.layout.activity_1,
        BaseViewModel::class.java
    ) {

    // 当前选中的 Fragment 索引
    private var currentTab = DEFAULT_PAGE // 0

    // 预创建的三个 Fragment 列表：首页、短剧、VIP
    // Fragments restored by the fragment manager after recreation are reused by their tag
    private val fragments by lazy {
        // The tags "0", "1" and "2" equal each fragment's list index and match the tag used in add
        // below. After recreation the restored instances are found by tag instead of being created
        // twice.
        listOf(
            supportFragmentManager.findFragmentByTag("0") as? HomeFragment ?: HomeFragment(),
            supportFragmentManager.findFragmentByTag("1") as? TrailerFragment ?: TrailerFragment(),
            supportFragmentManager.findFragmentByTag("2") as? VipFragment ?: VipFragment()
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackInPage("A", null)
        // 设置状态栏
        SystemBarUtil.setStatusBarColor(this, 0)
        // 设置导航栏
        SystemBarUtil.setNavigationBarColor(this, 0)

        // 启用边到边布局，Fragment 内容可扩展至状态栏/导航栏下方
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // 连接支付服务
        PurchaseManager.connectBilling()

        // ==================== 广告初始化 ====================
        val admobUtil = AdmobUtil.instance.apply {
            // 广告管理器
            // 设置主播放Activity
            targetActivityName = MovieActivity::class.java.name
            // Falls back to an empty string when no localPlayer extra was passed.
            secondActivityName = intent?.getStringExtra("localPlayer") ?: ""
        }

        val application = MainApplication.instance
        MobileAds.initialize(application)
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().build()
        )

        // 注册全局 Loading 状态观察者
        try {
            // Added with observeForever, so it stays registered past this activity's lifecycle
            // until onDestroy removes it.
            UserViewModel.sharedInstance.loginStatusLive.observeForever(admobUtil.delayedTask)

            // 注册 Activity 生命周期监听器
            application.unregisterActivityLifecycleCallbacks(admobUtil.activityCallbacks)
            // Unregistering first keeps the application from holding the same callbacks twice when
            // this activity is created again.
            application.registerActivityLifecycleCallbacks(admobUtil.activityCallbacks)
        } catch (e: Exception ) {
            LogUtils.e(e)
        }


        UserViewModel.sharedInstance.apply {
            // Interstitial and rewarded ads are preloaded only for non-VIP users, and only when
            // none is already held.
            if (vipLive.value != true) { //  :预加载广告 (插屏 + 激励广告)
                if (admobUtil.interstitialAd == null) {
                    admobUtil.loadInterstitialAd()
                }
                if (admobUtil.rewardedAd == null) {
                    admobUtil.loadRewardedAd()
                }
            }
        }

        PushTokenManager.subscribeToPushTopics(true) // **去订阅公共主题**

        UserViewModel.sharedInstance.apply {
            // 开始监听网络状态
            networkMonitor.observe(this@MainActivity, ResultObserver.INSTANCE)
            headersLive.observe(this@MainActivity, ChangeObserver(this@MainActivity, 1))
        }

        binding?.apply {
            this.navigationBar?.apply {
                // 保留图标原始配色
                itemIconTintList = null

                // 点击底部导航时切换到对应的 Fragment
                setOnItemSelectedListener { item ->
                    val index = (0 until menu.size()).indexOfFirst { menu.getItem(it).itemId == item.itemId }
                    // Example: tapping the third item while currentTab is 0 gives index 2. Tab 0
                    // is capped at STARTED and hidden, tab 2 may reach RESUMED and is shown, and
                    // currentTab becomes 2. Reselecting the current tab or an unmatched id changes
                    // nothing.
                    if (index >= 0 && index != currentTab) {
                        supportFragmentManager.beginTransaction().apply {
                            setMaxLifecycle(fragments[currentTab], Lifecycle.State.STARTED).hide(fragments[currentTab])
                            setMaxLifecycle(fragments[index], Lifecycle.State.RESUMED).show(fragments[index])
                        }.commit()
                        currentTab = index
                    }
                    // Returning true only for a found item lets the bar mark it as selected; false
                    // keeps the previous selection.
                    index >= 0
                }
                ViewCompat.setOnApplyWindowInsetsListener(this, null)
                // Insets are handled on the decor view through ListenerAdapter, and the bar's own
                // listener is cleared first.
                ViewCompat.setOnApplyWindowInsetsListener(window.decorView, ListenerAdapter(this@MainActivity))
            }
        }

        // 高效预创建 Fragment（避免频繁创建销毁）
        fragments.forEachIndexed { index, fragment ->
            supportFragmentManager.beginTransaction().apply {
                // 一次性 add 所有 Fragment，后续通过 show/hide 控制显示
                if (!fragment.isAdded) {
                    // Adding with the index as tag is what lets the lazy list find restored
                    // fragments after recreation.
                    add(R.id.frameLayout, fragment, index.toString())
                }
                // 设置默认的生命周期状态
                if (currentTab == index) {
                    // Only the current tab may reach RESUMED; the others are hidden and held at
                    // STARTED, the same caps the tab listener applies.
                    setMaxLifecycle(fragment, androidx.lifecycle.Lifecycle.State.RESUMED).show(fragment)
                } else {
                    setMaxLifecycle(fragment, androidx.lifecycle.Lifecycle.State.STARTED).hide(fragment)
                }
            }.commit()
        }

        // Launch extras are handled here on creation, and in onNewIntent for later intents.
        handleIntent(intent)
    }



    // 跳转到 BActivity，并传递 localPlayer 参数
    private fun openBActivity() {
        // Navigates by route path and forwards this intent's localPlayer extra, or an empty
        // string. It then sets autoRefreshLive to false and finishes this screen.
        ARouter.getInstance()
            .build("/b/BActivity")
            .withString("localPlayer",intent?.getStringExtra("localPlayer") ?: "")
            .navigation()
        UserViewModel.sharedInstance.autoRefreshLive.value = false

        finish()
    }

    private fun handleIntent(intent: Intent?) {
        LogUtils.i(intent?.extras)
        val extras = intent?.extras
        if (extras != null) {
            val b = extras.getString("b")
            if (b != null) {
                b.isBlank()
            }
            val openType = extras.getString("openType")
                ?.toIntOrNull()
            if (openType != null) {
                // Only a numeric openType is tracked as an opened message. Example: openType "1"
                // with openValue "42" opens MovieActivity with videoId 42. openType "5" or any
                // other number opens nothing.
                EventTracker.trackFirebaseMessage("open", extras)
                when(openType){
                    5 -> return

                    1 -> {
                        val openValue = extras.getString("openValue", null)
                       // openValue must parse as an Int to be used as the movie "videoId". Otherwise
                       // nothing opens.
                       openValue?.toIntOrNull()?.also {
                           // 打开影片详情页
                           val movieIntent = Intent(this, MovieActivity::class.java)
                           movieIntent.putExtras(Bundle().apply {
                               putInt("videoId", it)
                           })
                           ContextCompat.startActivity(this, movieIntent, null)
                       }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request code 100 with RESULT_OK is the only result handled; it hands off to
            // openBActivity.
            100 -> {
                if (resultCode == RESULT_OK) {
                    openBActivity()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UserViewModel.sharedInstance.apply {
            // The billing connection is ended only when autoRefreshLive is true, and openBActivity
            // sets it to false before finishing, so that path leaves the connection open.
            if (autoRefreshLive.value == true) {
                PurchaseManager.apply {
                    pendingLaunch = null
                    billingClient.endConnection()
                }
            }
        }

        val admobUtil = AdmobUtil.instance
        UserViewModel.sharedInstance.loginStatusLive.removeObserver(admobUtil.delayedTask)
        val application = MainApplication.instance
        application.unregisterActivityLifecycleCallbacks(admobUtil.activityCallbacks)
        // Each pooled native ad is detached and destroyed before the pool is cleared. The
        // interstitial and rewarded references are also nulled, so the next initView requests new
        // ones for non-VIP users.
        admobUtil.nativeAds.forEach {
            it.removeFromParent()
            it.destroy()
        }
        admobUtil.nativeAds.clear()
        admobUtil.interstitialAd = null
        admobUtil.rewardedAd = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
