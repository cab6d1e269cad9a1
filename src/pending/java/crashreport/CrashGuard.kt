package crashreport

import analytics.feature.FeatureErrorTracker
import analytics.feature.FeatureReportRequest
import app.social.SocialSdk
import java.util.Collections
import java.util.WeakHashMap

internal object CrashGuard {
    /**
     * Weak keys: a marked object can still be garbage collected, and its entry then drops out.
     */
    private val reported = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    var enabled = false

    @JvmStatic
    fun reportCrash(e: Throwable?, any: Any) {
        if (enabled.not()) return
        // Marked before the SDK check, so isReported is true even when nothing was stored.
        reported.add(any)
        if (SocialSdk.isInitialized()) {
            FeatureErrorTracker.recordFeatureUsage(e)
            FeatureReportRequest(e, FeatureReportRequest.ReportType.CrashShield).store()
        }
    }

    @JvmStatic
    fun isReported(any: Any) = reported.contains(any)
}
