/*
 * Adds a fixed set of identifying headers to each outgoing request, then passes the rebuilt
 * request down the chain. Device and app values are captured once, when the object is first
 * initialized. Token, user ID and login status are read from the shared UserViewModel on every
 * request, so they follow login and logout.
 */
package app.net.repository

import android.os.Build
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import com.norvonor.base.BaseApp
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求头拦截器
 *
 * - token：登录用户 Token
 * - userId：登录用户 ID
 * - packageName：应用包名
 * - versionCode：应用版本号
 * - androidVersionCode：Android系统版本
 * - androidBrand：设备品牌
 * - androidModel：设备型号
 * - a：登录状态
 * - installReferrer：安装来源
 * - gaid：Google 广告 ID
 * - deviceId：设备唯一 ID
 * - debug：Debug 模式
 * - appLanguage：应用语言
 */
object HeaderInterceptor : Interceptor {

    private val packageName = BaseApp.INSTANCE.packageName
    private val androidVersionCode = Build.VERSION.SDK_INT.toString()
    /**
     * Keep this in step with app_version_code in InitConfigCoroutine.
     */
    private val versionCode = "103"
    private val iVersion = "2002"
    private val debugFlag = "false"
    /**
     * These three are read from AppPreferences only at object initialization, so values stored
     * there later are not picked up in the same process.
     */
    private var installReferrer: String = AppPreferences.installReferrer2
    private var gaid: String = AppPreferences.gaid2
    private var deviceId: String = AppPreferences.deviceId2
    /**
     * Built as language_country, for example en_US; a locale with no country yields en_.
     */
    private val appLanguage: String = Locale.getDefault().run { "${language}_$country" }

    override fun intercept(chain: Interceptor.Chain): Response {
        System.currentTimeMillis()
        // When no user is loaded, token and userId are sent as empty strings; a null login status
        // is sent as the text null.
        val requestBuilder = chain.request().newBuilder()
            .addHeader("token", UserViewModel.sharedInstance.userLive.value?.token ?: "")
            .addHeader("userId", UserViewModel.sharedInstance.userLive.value?.userId?.toString() ?: "")
            .addHeader("packageName", packageName)
            .addHeader("versionCode", versionCode)
            .addHeader("iVersion", iVersion)
            .addHeader("androidVersionCode", androidVersionCode)
            .addHeader("androidBrand", Build.BRAND)
            .addHeader("androidModel", Build.MODEL)
            .addHeader("a", UserViewModel.sharedInstance.loginStatusLive.value.toString())
            .addHeader("installReferrer", installReferrer)
            .addHeader("gaid", gaid)
            .addHeader("deviceId", deviceId)
            .addHeader("debug", debugFlag)
            .addHeader("appLanguage", appLanguage)
        return chain.proceed(requestBuilder.build())
    }
}
