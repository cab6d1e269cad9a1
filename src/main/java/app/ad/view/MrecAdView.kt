/*
 * Hosts a single MaxAdView MREC banner. On attach it takes AdUtil.mrecBannerView or, if that is
 * null, creates one with createMrecBannerAd, then moves it here through attachAdView. VIP users
 * get nothing. Detaching removes the ad and forgets the reference, so the next attach fetches it
 * from AdUtil again.
 */
package app.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.apkfuns.logutils.LogUtils
import com.applovin.mediation.ads.MaxAdView
import com.common.R
import ad.AdUtil
import app.settings2.UserViewModel
import app.util.ext.dpToPx

class MrecAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    var adView: MaxAdView? = null

    init {
        setBackgroundResource(R.color.colorTransparent)
    }

    /**
     * Does nothing for VIP users or when no ad view exists. Otherwise the ad leaves any other
     * container and replaces any child here at 250 dp tall.
     */
    fun attachAdView() {
        if (UserViewModel.sharedInstance.vipLive.value == true) return
        val view = adView ?: return
        val viewParent = (view.parent as? ViewGroup)
        if (viewParent != null && viewParent != this) {
            // This empties the old container entirely, not just the ad.
            viewParent.removeAllViews()
        }
        removeAllViews()
        addView(view, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                dpToPx(250),
                Gravity.CENTER or Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        ))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout preview skips all ad work.
        if (isInEditMode) return
        if (UserViewModel.sharedInstance.vipLive.value == true) return
        if (adView == null) {
            adView = if (UserViewModel.sharedInstance.vipLive.value == true) null else {
                LogUtils.v("getMRECBannerAd")
                AdUtil.mrecBannerView
                        ?: AdUtil.createMrecBannerAd()
            }
            if (adView != null) attachAdView()
        } else {
            // An ad is already held, so it is only moved back in if another container took it.
            attachAdView()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
        // The next attach asks AdUtil again instead of reusing this reference.
        adView = null
    }
}
