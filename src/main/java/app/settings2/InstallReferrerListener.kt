/*
 * Reads the install referrer once the referrer service connection is set up, and stores its
 * details in AppPreferences with the awarded state set to 1. If setup fails or reading throws, the
 * details are not stored and the awarded state is set to 2.
 */
package app.settings2

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.apkfuns.logutils.LogUtils

internal class InstallReferrerListener(private val installReferrerClient: InstallReferrerClient) :
    InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(code: Int) {
        // Code 0 is InstallReferrerResponse.OK, and only then can the referrer be read.
        if (code == 0) {
            try {
                val info = installReferrerClient.installReferrer
                saveInstallReferrer(info)
            } catch (e: Exception) {
                LogUtils.w("FHU fail:%s", e.toString())
                AppPreferences setInstallAwarded 2
            } finally {
                // This runs whether the read succeeded or threw, so after a successful setup the
                // connection is ended once.
                installReferrerClient.endConnection()
            }
        } else {
            LogUtils.w("FHU code:%s", code)

            AppPreferences setInstallAwarded 2
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}
}

/** Keeps the install referrer and its times, and marks it read (1). */
private fun saveInstallReferrer(info: ReferrerDetails) {
    AppPreferences.installReferrer2 = info.installReferrer ?: ""
    AppPreferences.installVersion = info.installVersion ?: ""
    AppPreferences.installTime = info.installBeginTimestampSeconds
    AppPreferences.installClickTime = info.referrerClickTimestampSeconds
    AppPreferences setInstallAwarded 1
}
