/*
 * Saves throwables through the Facebook SDK's instrumentation while enabled is true. It keeps
 * weakly held marker objects so callers can check whether an object was already reported.
 */
package crashreport

import analytics.feature.FeatureErrorTracker
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

internal object CrashGuard {
    private val reported = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    var enabled = false

    @JvmStatic
    fun reportCrash(e: Throwable?, any: Any) {
        if (enabled.not()) return
        // The marker is added before the SDK check, so isReported returns true even when nothing
        // was saved.
        reported.add(any)
        if (FacebookSdk.isInitialized()) {
            FeatureErrorTracker.recordFeatureUsage(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isReported(any: Any) = reported.contains(any)
}
