/*
 * A full-width exit dialog anchored to the bottom, built from dialog_exit, that closes on an
 * outside touch. Its layout binding gets this fragment plus the shared UserViewModel. Each resume
 * recolors the navigation bar.
 */
package app.dialog2

import android.view.Gravity
import android.view.ViewGroup
import app.binding4.ExitDialogBinding
import app.settings2.UserViewModel
import app.util.ext.getColor
import com.norvonor.base.VariableBundle
import com.b.BR
import com.b.R
import ui.dialog.BindingDialogFragment

class ExitDialog(val onExit: (() -> Unit)? = null)
    : BindingDialogFragment<ExitDialogBinding>(R.layout.dialog_exit,
        width = ViewGroup.LayoutParams.MATCH_PARENT,
        gravity = Gravity.BOTTOM,
        canceledOnTouchOutside = true
) {

    override fun getBindingExtras(): VariableBundle? {
        // BR.gvm is bound to the shared user instance, not to one owned by this dialog.
        return VariableBundle(18, this).apply {
            addVariable(BR.gvm, UserViewModel.sharedInstance)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and does nothing if the dialog or its window is null.
        dialog?.window?.setNavigationBarColor(getColor(com.common.R.color.colorPrimary))
    }
}
