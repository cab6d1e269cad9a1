/*
 * Hands each resumed Activity to MaxRewardedAd after the base logger's own resume handling runs.
 */
package ad

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import lifecycle.ActivityLifecycleLogger

class RewardedActivityTracker : ActivityLifecycleLogger() {
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        MaxRewardedAd.updateActivity(activity)
    }
}
