/*
 * Shows a notice that cannot be cancelled, with its title, content and button labels taken from a
 * string map passed as a serializable fragment argument. The companion's show method uses the
 * map's show_type and the shared login state to decide whether to create and display the dialog.
 * onBindingReady then reads the map back and makes both buttons dismiss. onDismiss clears the
 * shared headers value.
 */
package app.ui.click

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import app.settings2.UserViewModel
import app.util.ext.dpToPx
import app.util.ext.setOnThrottledClickListener
import com.norvonor.base.VariableBundle
import com.common.R
import databinding.DialogNoticeBinding
import ui.dialog.BindingDialogFragment

class NoticeDialog : BindingDialogFragment<DialogNoticeBinding>(
    R.layout.dialog_notice,
    widthPercent = dpToPx(35),
    dimAmount = 0.7f
) {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val data by lazy { arguments?.getSerializable("data") as? Map<String, String> }

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        setCancelable(false)
        binding?.run {
            data?.get("title")?.let { tvTitle.text = it }
            data?.get("content")?.let { tvContent.text = it }
            // A plain let, not ?.let, is used so that a null label still reaches the check. A
            // missing or blank label hides the button and also assigns the empty text.
            data?.get("confirm_btn_text").let {
                btnConfirm.isGone = it.isNullOrBlank()
                btnConfirm.text = it
            }
            data?.get("cancel_btn_text").let {
                tvCancel.isGone = it.isNullOrBlank()
                tvCancel.text = it
            }
            btnConfirm.setOnThrottledClickListener(500) {
                dismiss()
            }
            tvCancel.setOnThrottledClickListener(500) {
                dismiss()
            }
        }
    }

    companion object Launcher {
        fun show(manager: FragmentManager, data: Map<String, String>) {
            when {
                // Type "1" shows only when the login value is true. Type "2" shows only when it is
                // exactly false, so a null login value shows nothing. Type "3" always shows. Any
                // other value, or a missing key, shows nothing.
                data["show_type"] == "1" && UserViewModel.sharedInstance.isLoggedInLive.value == true ||
                        data["show_type"] == "2" && UserViewModel.sharedInstance.isLoggedInLive.value == false ||
                        data["show_type"] == "3" -> {
                    NoticeDialog().apply {
                        arguments = bundleOf(
                            "data" to data
                        )
                    }.showInManager(manager)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        UserViewModel.sharedInstance.headersLive.value = null
    }

    // 18 is the binding variable id this dialog is bound to
    override fun getBindingExtras() = VariableBundle(18, this)

}
