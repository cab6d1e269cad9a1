package app.dialog2

import android.content.res.Configuration
import android.view.Gravity
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.main.FHD
import com.norvonor.base.VariableBundle
import com.b.R
import ui.dialog.BindingDialogFragment

/**
 * Control dialog for a running Google Cast session, shown when the cast button is pressed while
 * connected: "play on this device" casts the current video again (onShowJoinVip runs the VIP check
 * first and says whether it went on), "stop casting" ends the session. The layout follows the
 * screen orientation.
 */
class DialogController(
    val verifyPromise: Boolean = false,
    val deviceName: String? = null,
    private val onShowJoinVip: (() -> Boolean)? = null,
    private val onStopCast: (() -> Unit)? = null
) : BindingDialogFragment<ViewDataBinding>(
    if (FHD.instance.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        R.layout.dialog_google_cast_landscape
    } else {
        R.layout.dialog_google_cast
    },
    width = ViewGroup.LayoutParams.MATCH_PARENT,
    gravity = Gravity.BOTTOM
) {

    // 18 is the handler ("item"), 12 the device name shown as title.
    override fun getBindingExtras() = VariableBundle(18, this).apply {
        addVariable(12, deviceName)
    }

    fun onConfirm() {
        if (onShowJoinVip?.invoke() != false) dismissAllowingStateLoss()
    }

    fun onCancel() {
        onStopCast?.invoke()
        dismissAllowingStateLoss()
    }
}
