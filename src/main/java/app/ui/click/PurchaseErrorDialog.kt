package app.ui.click

import app.util.ext.dpToPx
import com.norvonor.base.VariableBundle
import com.common.R
import databinding.DialogPurchaseErrorBinding
import ui.dialog.BindingDialogFragment

/**
 * The horizontal margin is 36 after dpToPx, passed as a pixel value.
 */
class PurchaseErrorDialog : BindingDialogFragment<DialogPurchaseErrorBinding>(
    R.layout.dialog_purchase_error,
    widthPercent = dpToPx(36)
) {

    // 18 is the binding variable id this dialog is bound to
    override fun getBindingExtras() = VariableBundle(18, this)

}
