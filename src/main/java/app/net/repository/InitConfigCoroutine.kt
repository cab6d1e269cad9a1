/*
 * Collects device identifiers and the app version into one JSON object and posts it as the single
 * info field of getAndConfig, returning the server's reply unchanged.
 */
package app.net.repository

import adv.SeriesRef
import app.settings2.AppPreferences
import com.norvonor.net.entity.ApiResponse
import device.AndroidIdProvider
import org.json.JSONObject

/**
 * 初始化配置接口
 */
class InitConfigCoroutine : suspend () -> ApiResponse<SeriesRef> {
    override suspend fun invoke(): ApiResponse<SeriesRef> {
        val jsonBody = JSONObject().apply {
            put("gaid", AppPreferences.gaid2)
            put("android_id", AndroidIdProvider.androidId)
            put("device_id", AppPreferences.deviceId2)
            put("app_version", "1.0.3")
            put("app_version_code", "103")
        }.toString()
        return RemoteRepository.service.getAndConfig(jsonBody)
    }
}
