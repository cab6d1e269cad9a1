/*
 * Decides where the router activity goes after its first request returns. It can call goNext at
 * once, call goNext with the login status cleared, or run a campaign fetch, either now or after
 * the retry coroutine's wait. ConfigRequestConfigurer handles the result of that fetch, and any
 * error shows its message through the activity.
 */
package app.campaign.flow

import com.apkfuns.logutils.LogUtils
import adv.SeriesRef
import androidx.lifecycle.lifecycleScope
import app.main2.RouterActivity
import kotlinx.coroutines.launch
import request.RequestListener
import request.launchRequestInLifecycle
import app.settings2.AppPreferences
import app.settings2.UserViewModel

class CampaignRequestConfigurer(private val cvd: RouterActivity) :
    (RequestListener<SeriesRef>) -> Unit {

    override fun invoke(listener: RequestListener<SeriesRef>) {
        listener?.onSuccess = { fie ->

            if (fie?.b == 1 || fie?.s != "4") {
                // direct open
                UserViewModel.sharedInstance.firstOpen = true
                UserViewModel.sharedInstance.loginStatusLive.value = true
                cvd.goNext()
            } else {
                UserViewModel.sharedInstance.firstOpen = false
                // When isInB is set, the campaign fetch is skipped and the login status is set to
                // false before moving on.
                if (AppPreferences.isInB) {
                    UserViewModel.sharedInstance.loginStatusLive.value = false
                    cvd.goNext()
                } else {
                    val installAwarded = AppPreferences.installAwarded
                    LogUtils.i(installAwarded)
                    // Zero sends control to the retry coroutine, which runs in lifecycleScope and
                    // so stops with the activity.
                    if (installAwarded == 0) {
                        cvd.lifecycleScope.launch { referrerRetryCoroutine(cvd) }
                    } else {
                        cvd.launchRequestInLifecycle(
                        { campaignFetchCoroutine() }, null, null, ConfigRequestConfigurer(cvd))
                    }
                }
            }
        }
        listener?.onError = { errorCode, throwable, errorMsg ->
            cvd.showError(errorMsg, true)
        }
    }
}
