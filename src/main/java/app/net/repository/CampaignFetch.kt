/*
 * Requests the device campaign value, reading both preference values and the current user each
 * time it is invoked.
 */
package app.net.repository

import app.settings2.AppPreferences
import app.settings2.UserViewModel
import com.norvonor.net.entity.ApiResponse

class CampaignFetch : suspend () -> ApiResponse<Int> {
    override suspend fun invoke(): ApiResponse<Int> {
        val p0 = AppPreferences.getGaid2()
        // If no user is loaded, 0 is sent instead.
        val p1 = UserViewModel.sharedInstance.userLive.value?.userId ?: 0
        val p2 = AppPreferences.getInstallReferrer2()
        return Repository.service.getDeviceCampaign(p0, p1, p2)
    }
}
