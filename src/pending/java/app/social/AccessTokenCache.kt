/*
 * Saves an access token as a JSON string in a private SharedPreferences file, under a fixed key.
 */
package app.social

import android.content.Context
import android.content.SharedPreferences
import com.facebook.AccessToken
import org.json.JSONException

internal class AccessTokenCache {
    private val sharedPreferences: SharedPreferences
    private val lock: AccessTokenCacheLock

    constructor() {
        this.lock = AccessTokenCacheLock()
        // The application context is read at construction, so the SDK must provide it before an
        // instance is made.
        this.sharedPreferences = FacebookSdk.getApplicationContext()
            .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
    }

    fun save(accessToken: AccessToken) {
        // On a JSONException nothing is written, and any token saved earlier stays.
        try {
            val jsonObject = accessToken.f()
            // apply updates memory at once and writes to disk in the background, without reporting
            // failure.
            sharedPreferences
                .edit()
                .putString("com.facebook.AccessTokenManager.CachedAccessToken", jsonObject.toString())
                .apply()
        } catch (e: JSONException) {
            // 序列化失败时不保存
        }
    }

    private class AccessTokenCacheLock
}
