package app.dialog2

import android.os.Bundle
import app.binding4.UpdateDialogBindingBase
import app.net.repository.RemoteRepository
import com.b.R
import com.norvonor.base.BaseBindingActivity
import com.norvonor.base.VariableBundle
import request.launchRequestInLifecycle
import ui.dialog.BindingDialogFragment

/**
 * The version dialog (dialog_version). extras is the server's "version" config as key -> value:
 * "content" is shown as the notes; the binding's update button opens "uri" in the store app, else
 * "url", and reports "version".
 */
class UpdateInfo(@JvmField val extras: Map<String, String>? = null) :
    BindingDialogFragment<UpdateDialogBindingBase>(R.layout.dialog_version) {

    override fun getBindingExtras() = VariableBundle(18, this)

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        binding?.tvContent?.text = extras?.get("content")
    }

    /** Asks the server for its "version" config; VersionCheckAction decides what to show. */
    class Checker {
        fun show(activity: BaseBindingActivity<*, *>, force: Boolean, showToast: Boolean) {
            activity.launchRequestInLifecycle({ RemoteRepository.getConfig("version") }, null, null) {
                onSuccess = VersionCheckAction(force, activity, showToast)
            }
        }
    }

    companion object {
        @JvmField
        val callback = Checker()
    }
}

/** Whether the update prompt was already offered in this run (force shows it again). */
internal object DeviceEntry {
    var versionChecked = false
}

/** Opens the version dialog over owner with the version config. */
internal fun showUpdate(extras: Map<String, String>, owner: BaseBindingActivity<*, *>) {
    UpdateInfo(extras).showInActivity(owner)
}
