/*
 * A small 160 dp popup pinned to the top-end corner, whose title and subtitle act as confirm and
 * cancel. onCreateDialog drops the title bar. Once the activity exists, onActivityCreated turns
 * fixed dp offsets from the top and end edges into the window's fractional margins.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.binding4.TextPairBinding2
import app.ui.click.ActionClickListener
import app.util.ext.dpToPx
import app.util.ext.getScreenHeight
import app.util.ext.getScreenWidth
import app.util.ext.setOnThrottledClickListener
import com.b.R
import ui.dialog.BindingDialogFragment

class SelectCastDialog(
        val onConfirm: (() -> Unit)? = null,
        val onCancel: (() -> Unit)? = null
) : BindingDialogFragment<TextPairBinding2>(R.layout.dialog_select_cast,
        width = dpToPx(160),
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity = Gravity.TOP or Gravity.END
) {

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        // The title confirms and the subtitle cancels, each with a 500 throttle interval. The
        // cancel click goes through ActionClickListener's VIP check, which dismisses the dialog.
        binding?.titleView?.setOnThrottledClickListener(500, fun (_: View) { onConfirm?.invoke() })
        binding?.subtitleView?.setOnThrottledClickListener(500, ActionClickListener(this, 3))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.run {
            val layoutParams: WindowManager.LayoutParams = attributes
            val top: Int = dpToPx(44)
            // The window margin is a fraction, not pixels. For example, 44 dp at density 3 is 132
            // px, and on a 2400 px screen that gives 132 / 2268 ≈ 0.058.
            layoutParams.verticalMargin = top.toFloat() / (getScreenHeight() - top)
            val end: Int = dpToPx(10)
            // For example, 10 dp at density 3 is 30 px, and on a 1080 px wide screen that gives 30
            // / 1050 ≈ 0.029.
            layoutParams.horizontalMargin = end.toFloat() / (getScreenWidth() - end)
            // The attributes are assigned back so the window applies the new margins.
            attributes = layoutParams
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Window features must be requested before the dialog's content is set, which is why
            // this happens at creation.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
