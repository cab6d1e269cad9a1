/*
 * Persists three analytics credential values into a private SharedPreferences file, taken from the
 * Facebook SDK application context. saveCredentials writes the values together or not at all.
 */
package jalrinia

import android.content.Context
import android.content.SharedPreferences

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior

/**
 * Stores JalriNia credentials in shared preferences.
 */
object JalriNiaCredentials {
    private const val ANALYTICS_DATASET_ID_KEY = "dataset_id"
    private const val ANALYTICS_ENDPOINT_KEY = "endpoint"
    private const val ANALYTICS_ACCESS_KEY_KEY = "access_key"
    /**
     * Because this is a getter, the preferences are looked up again on each access.
     */
    private val sharedPreferences: SharedPreferences?
        get() = FacebookSdk.getApplicationContext()
            .getSharedPreferences("com.facebook.sdk.JalriNiaSavedCredentials", Context.MODE_PRIVATE)

    var initialized = false

    fun saveCredentials(credentialsMap: Map<String, Any>?) {
        val sharedPrefs = sharedPreferences ?: return
        val datasetID = credentialsMap?.get(ANALYTICS_DATASET_ID_KEY)
        val accessKey = credentialsMap?.get(ANALYTICS_ACCESS_KEY_KEY)
        val endpoint = credentialsMap?.get(ANALYTICS_ENDPOINT_KEY)
        // always make sure all the values are saved in a batch..
        if (datasetID == null || endpoint == null || accessKey == null) return
        val editor = sharedPrefs.edit()
        // Values of any type are stored as their toString form.
        editor.putString(ANALYTICS_DATASET_ID_KEY, datasetID.toString())
        editor.putString(ANALYTICS_ENDPOINT_KEY, endpoint.toString())
        editor.putString(ANALYTICS_ACCESS_KEY_KEY, accessKey.toString())
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure.
        editor.apply()
        FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)
    }
}
