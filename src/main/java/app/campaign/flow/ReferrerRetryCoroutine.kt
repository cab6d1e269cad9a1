package app.campaign.flow

import app.main2.RouterActivity
import kotlinx.coroutines.delay
import request.launchRequestInLifecycle
import app.settings2.AppPreferences

// Waits up to ten half-second steps for the install value before fetching the campaign.
suspend fun referrerRetryCoroutine(cvd: RouterActivity) {
    var i = 0
    delay(500)
    while (true) {
        // Ends once the value turns nonzero or after ten checks, about five seconds at most.
        if (AppPreferences.installAwarded == 0 && ++i < 10) {
            delay(500)
        } else {
            break
        }
    }
    // Fetches whether or not the value changed.
    cvd.launchRequestInLifecycle(
    { campaignFetchCoroutine() }, null, null, ConfigRequestConfigurer(cvd))
}
