/*
 * Logs every activity lifecycle callback under the tag ActivityLifecycle and keeps ActivityStack
 * in step. Each activity is added to activities when created and removed when destroyed, and
 * currentActivity weakly holds the last resumed one. All overrides are final except
 * onActivityResumed.
 */
package lifecycle

import android.app.Activity
import android.os.Bundle
import app.binding3.ActivityStack
import com.apkfuns.logutils.LogUtils
import java.lang.ref.WeakReference

open class ActivityLifecycleLogger : ActivityLifecycleAdapter() {

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        LogUtils.tag("ActivityLifecycle")
            .d("onActivityCreated:${activity::class.java.simpleName}", *arrayOf<Any>())
        // Paired with the remove in onActivityDestroyed, so an activity stays in activities from
        // creation until destruction.
        ActivityStack.activities.add(activity)
    }

    final override fun onActivityDestroyed(activity: Activity) {
        LogUtils.tag("ActivityLifecycle")
            .d("onActivityDestroyed:${activity::class.java.simpleName}", *arrayOf<Any>())
        ActivityStack.activities.remove(activity)
    }

    final override fun onActivityPaused(activity: Activity) {
        LogUtils.tag("ActivityLifecycle")
            .d("onActivityPaused:${activity::class.java.simpleName}", *arrayOf<Any>())
    }

    /**
     * The only open callback; an override that skips super leaves currentActivity pointing at an
     * earlier activity.
     */
    override fun onActivityResumed(activity: Activity) {
        LogUtils.tag("ActivityLifecycle")
            .d("onActivityResumed:${activity::class.java.simpleName}", *arrayOf<Any>())

        // Clearing the old WeakReference makes any code still holding it see null instead of the
        // previous activity.
        ActivityStack.currentActivity?.clear()
        ActivityStack.currentActivity = WeakReference(activity)
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        LogUtils.tag("ActivityLifecycle")
            .d(
                "onActivitySaveInstanceState:${activity::class.java.simpleName}" +
                        "\nbundle = $outState",
                *arrayOf<Any>()
            )
    }

    final override fun onActivityStarted(activity: Activity) {
        LogUtils.tag("ActivityLifecycle")
            .d("onActivityStarted:${activity::class.java.simpleName}", *arrayOf<Any>())
    }

    final override fun onActivityStopped(activity: Activity) {
        LogUtils.tag("ActivityLifecycle")
            .d("onActivityStopped:${activity::class.java.simpleName}", *arrayOf<Any>())
    }
}
