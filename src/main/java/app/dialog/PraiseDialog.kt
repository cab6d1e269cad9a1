/*
 * A centered, full-width dialog from dialog_praise that the user cannot cancel. It passes itself
 * to the layout as binding variable 41, and callers supply a PraiseListener whose onConfirm
 * receives the confirm action.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.binding4.ButtonPairBinding
import com.norvonor.base.VariableBundle
import com.b.R
import ui.dialog.BindingDialogFragment

class PraiseDialog : BindingDialogFragment<ButtonPairBinding>(
    R.layout.dialog_praise,
    ViewGroup.LayoutParams.MATCH_PARENT,
    gravity = Gravity.CENTER
) {
    var listener: PraiseListener? = null

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        // With this off, back presses and outside touches leave the dialog open, so only an
        // explicit dismiss closes it.
        isCancelable = false
    }

    // 41 is the data-binding variable id for the handler
    override fun getBindingExtras(): VariableBundle =
        VariableBundle(
            41,
            this
        )

    interface PraiseListener {
        fun onConfirm()
    }
}
