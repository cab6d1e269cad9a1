package app.support

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * System bar colours and insets for activities that draw under the bars
 * (WindowCompat.setDecorFitsSystemWindows(window, false)).
 */
object SystemBarUtil {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }

    /**
     * Pads the top of the activity's content view by the status bar height plus extraPadding, so
     * the content starts below the bar.
     */
    @JvmStatic
    fun applyStatusBarPadding(activity: Activity, extraPadding: Int) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: return
        content.setPadding(
            content.paddingLeft,
            statusBarHeight(content) + extraPadding,
            content.paddingRight,
            content.paddingBottom
        )
    }

    private fun statusBarHeight(view: View): Int {
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
