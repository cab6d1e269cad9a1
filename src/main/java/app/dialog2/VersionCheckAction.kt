/*
 * Handles a loaded settings list. If its "version" entry is above 103, it offers an update;
 * otherwise it shows a "latest version" toast when showToast is set. The prompt appears at most
 * once while DeviceEntry.versionChecked stays set, unless force is true.
 */
package app.dialog2

import adv.Setting
import adv.Setting.Companion.toMap
import androidx.lifecycle.lifecycleScope
import app.binding3.ToastUtil
import com.norvonor.base.BaseBindingActivity
import com.b.R

internal class VersionCheckAction(
    private val force: Boolean,
    private val owner: BaseBindingActivity<*, *>,
    private val showToast: Boolean
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val items = result as List<*>?
        if (items.isNullOrEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val map = (items as List<Setting>).toMap()
        // A missing key gives 0, which always takes the toast branch.
        val version = map["version"]?.toInt() ?: 0

        if (version > 103) {
            if (!DeviceEntry.versionChecked || force) {
                owner.lifecycleScope.launchWhenResumed {
                    showUpdate(map, owner)
                }
                // The flag is set at once, before the deferred prompt is shown, so a second call
                // before resume does not queue another prompt.
                DeviceEntry.versionChecked = true
            }
        } else if (showToast) {
            ToastUtil.showShortRes(R.string.toast_latest_version)
        }
    }
}
