package app.campaign.flow

import app.main2.CVD
import kotlinx.coroutines.delay
import request.launchRequestOnIO
import app.settings2.AppPreferences

// Waits up to ten half-second steps for the install value before fetching the campaign.
suspend fun referrerRetryCoroutine(cvd: CVD) {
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
    launchRequestOnIO(cvd, coroutine =
    ({ campaignFetchCoroutine() }), null, null, ConfigRequestConfigurer(cvd))
}
