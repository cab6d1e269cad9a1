package app.ad.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ad.AdUtil
import app.settings2.UserViewModel

/**
 * The banner ad's slot, which screens show only to non-VIP users: on attach it takes one of the
 * banners AdUtil's auto-refresh loop has made that no other slot holds, and gives it back on
 * detach.
 */
class ToolbarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode || UserViewModel.sharedInstance.vipLive.value == true) return
        AdUtil.banners.firstOrNull { it.parent == null }?.let { addView(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
    }
}
