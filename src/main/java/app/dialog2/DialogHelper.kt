package app.dialog2

import android.view.ViewGroup
import ad.AdUtil
import app.binding4.OverlayBinding
import com.b.R
import com.norvonor.base.VariableBundle
import ui.dialog.BindingDialogFragment

/**
 * The pause-video ad dialog (dialog_pause_video_ad): the loaded pause ad (AdUtil.pauseVideoAd)
 * in the container, a close icon, and a play icon that runs onConfirm and closes.
 */
class DialogHelper : BindingDialogFragment<OverlayBinding>(
    R.layout.dialog_pause_video_ad,
    width = ViewGroup.LayoutParams.MATCH_PARENT
) {
    override fun getBindingExtras() = VariableBundle(18, this)

    override fun onBindingReady(savedInstanceState: android.os.Bundle?) {
        super.onBindingReady(savedInstanceState)
        shown = this
        // The ad view moves into this dialog and counts one more showing, so AdUtil parks it once
        // it is detached again.
        AdUtil.pauseVideoAd?.let { ad ->
            (ad.view.parent as? ViewGroup)?.removeView(ad.view)
            binding?.frameLayout?.addView(ad.view)
            ad.showCount++
        }
    }

    override fun onDestroyView() {
        // Detaching the ad view lets AdUtil replace or destroy it.
        binding?.frameLayout?.removeAllViews()
        if (shown === this) shown = null
        super.onDestroyView()
    }

    companion object {
        /** Run by the confirm icon before the dialog closes; null runs nothing. */
        @JvmField
        var onConfirm: (() -> Unit)? = null

        private var shown: DialogHelper? = null

        /** Closes the pause-ad dialog on screen, if any. */
        fun dismiss() {
            shown?.dismissAllowingStateLoss()
            shown = null
        }
    }
}
