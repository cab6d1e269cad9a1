/*
 * Keeps a shared list of activities plus a weak handle to the current one, so callers can query
 * them without holding activities alive.
 */
package app.binding3

import android.app.Activity
import java.lang.ref.WeakReference

object ActivityStack {

    @JvmField
    val activities = arrayListOf<Activity>()
    @JvmField
    var currentActivity: WeakReference<Activity>? = null

    /**
     * Matches on exact runtime class, so subclasses of cls don't count.
     */
    fun hasActivity(cls: Class<out Activity>): Boolean {
        activities.forEach {
            if (it.javaClass == cls) {
                return true
            }
        }
        return false
    }

    fun getCurrentActivity(): Activity? {
        // Returns null once the weakly held activity has been collected or was never set.
        return currentActivity?.get()
    }

}
