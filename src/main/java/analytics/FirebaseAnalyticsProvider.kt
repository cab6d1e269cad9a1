package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.norvonor.base.BaseApplication

object FirebaseAnalyticsProvider {

    @JvmStatic
    fun getFirebaseAnalytics(): FirebaseAnalytics {
        // The application's shared instance; the lookup runs again on every call.
        return FirebaseAnalytics.getInstance(BaseApplication.INSTANCE)
    }
}
