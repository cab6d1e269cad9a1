/*
 * A dialog that asks the user to become VIP, with image, texts and button labels chosen by mode.
 * Modes 1 and 2 work out the free casts or downloads left and change the second button's label
 * when none remain. The companion's show skips the dialog for a user whose vipLive value is true
 * and just runs the callback. Otherwise it shows the dialog on the current FragmentActivity, sized
 * by whether that activity requests landscape. isShowing is a companion flag shared by every
 * instance: show sets it and any instance's dismissal clears it.
 */
package app.dialog

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.binding3.ActivityStack
import app.binding4.ButtonsBinding
import app.main.FHD
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import app.util.ext.dpToPx
import app.util.ext.getString2
import com.norvonor.base.VariableBundle
import com.b.R
import ui.dialog.BindingDialogFragment
import kotlin.math.max

// mode: 1 = cast limit, 2 = download limit, 3 = ad-free perk, 4 = small-window video
class JoinVipDialog(
    @JvmField val mode: Int = 3,
    fullScreen: Boolean = false,
    @JvmField val callback: (() -> Unit)? = null
) : BindingDialogFragment<ButtonsBinding>(
    R.layout.dialog_join_vip,
    if (fullScreen) dpToPx(304) else ViewGroup.LayoutParams.MATCH_PARENT,
    widthPercent = if (fullScreen) 0 else dpToPx(36), dimAmount = 0.7f
) {
    @JvmField val vipLiveData = MutableLiveData(false)

    override fun onBindingReady(savedInstanceState: Bundle?) {
        super.onBindingReady(savedInstanceState)
        // Any mode outside 1 to 4 closes the dialog at once.
        when (mode) {
            1 -> {
                binding?.checkBox?.visibility = View.GONE
                // Example: a free count of 3 and a used count of 5 gives max(0, -2) = 0, so the
                // plural reads zero and the second button offers VIP. With 5 free and 2 used, 3
                // remain and the button reads "cast".
                val freeCount = max(
                    0,
                    AppPreferences.freeCastCount - AppPreferences.getCastCount2()
                )
                // Arguments map in order to the image, first text, second text, first button and
                // second button.
                bindContent(
                    com.fenvatra.R.drawable.img_screen_join_vip,
                    FHD.INSTANCE.resources.getQuantityString(R.plurals.cast_remain, freeCount, freeCount),
                    getString2(R.string.become_cast),
                    getString2(com.common.R.string.cancel),
                    if (freeCount == 0) getString2(R.string.get_vip) else getString2(R.string.cast)
                )
            }

            2 -> {
                binding?.checkBox?.visibility = View.GONE
                val freeDownLoadCount = max(
                    0,
                    AppPreferences.freeDownloadCount - AppPreferences.getDownloadCount2()
                )

                bindContent(
                    com.fenvatra.R.drawable.img_video_grey_down,
                    FHD.INSTANCE.resources.getQuantityString(
                        R.plurals.down_remain,
                        freeDownLoadCount,
                        freeDownLoadCount
                    ),
                    getString2(R.string.become_down),
                    getString2(com.common.R.string.cancel),
                    if (freeDownLoadCount == 0) getString2(R.string.get_vip) else getString2(R.string.Download)
                )
            }

            3 -> {
                // Only mode 3 shows the checkbox. It is also the only mode that puts the VIP
                // action on the first button and a plain OK on the second.
                binding?.checkBox?.visibility = View.VISIBLE
                bindContent(
                    com.fenvatra.R.drawable.img_vip_right_no_ad,
                    getString2(R.string.vip_ad_title),
                    getString2(R.string.vip_ad_content),
                    getString2(R.string.get_vip),
                    getString2(R.string.OK)
                )
            }

            4 -> {
                binding?.checkBox?.visibility = View.GONE
                // The empty second tip leaves secondText blank.
                bindContent(
                    com.fenvatra.R.drawable.img_video_small_window,
                    getString2(R.string.become_screen),
                    "",
                    getString2(com.common.R.string.cancel),
                    getString2(R.string.get_vip)
                )
            }

            else -> dismissAllowingStateLoss()
        }
    }

    /**
     * Does nothing while binding is null, so it only takes effect once the binding exists, as in
     * onBindingReady.
     */
    fun bindContent(
        img: Int,
        tip1: String,
        tip2: String,
        btn1: String,
        btn2: String
    ) {
        binding?.apply {
            imageView.setImageResource(img)
            firstText.text = tip1
            secondText.text = tip2
            firstButton.text = btn1
            secondButton.text = btn2
        }
    }

    companion object JoinVipDialogHolder {
        @JvmField
        var isShowing = false
        fun show(mode: Int, callback: (() -> Unit)? = null) {
            // A VIP user gets the callback synchronously, and no dialog is created.
            if (UserViewModel.sharedInstance.vipLive.value == true) {
                callback?.invoke()
                return
            }
            val activity = ActivityStack.getCurrentActivity()
            // When the current activity is null or not a FragmentActivity, nothing is shown, the
            // callback is not run and isShowing is unchanged.
            if (activity is FragmentActivity) {
                JoinVipDialog(
                    mode,
                    activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    callback = callback
                ).showInActivity(activity)
                isShowing = true
            }
        }
    }

    // 18 is the data-binding variable id for the handler
    override fun getBindingExtras(): VariableBundle =
        VariableBundle(
            18,
            this
        )

    /**
     * Clears the shared flag on every dismissal, including the immediate one for an unknown mode.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }
}
