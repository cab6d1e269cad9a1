package app.dialog2

import adv.Notice
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.binding4.CheckableItemBinding
import app.settings2.AppPreferences
import com.b.R
import com.norvonor.base.VariableBundle
import ui.dialog.BindingDialogFragment

/**
 * The home popup (dialog_home_recommend) showing a notice image that was already loaded. The
 * binding sends its clicks here as the handler (variable 18).
 */
class ItemPresenter(private val notice: Notice, private val image: Drawable) :
    BindingDialogFragment<CheckableItemBinding>(R.layout.dialog_home_recommend, dimAmount = 0.7f) {

    override fun getBindingExtras(): VariableBundle? = VariableBundle(18, this)

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        binding?.overlayImage?.setImageDrawable(image)
    }

    /**
     * Closes the popup. With the box ticked, this notice id is remembered and
     * DialogSuccessHandler does not show it again.
     */
    fun onClickItem() {
        if (binding?.checkBox?.isChecked == true) {
            AppPreferences.discardInmailId = notice.id
        }
        dismissAllowingStateLoss()
    }

    /** The notice carries only its image, so a tap on the image closes the popup the same way. */
    fun onLongClickItem() = onClickItem()

    fun show(fragment: Fragment) = showInFragment(fragment)
}
