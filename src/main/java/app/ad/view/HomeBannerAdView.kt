/*
 * Shows a shared, cached native banner ad chosen by this view's index, and asks AdUtil to preload
 * more while fewer than three are cached. Setting index to a new value or attaching to a window
 * runs loadAd, which does nothing for VIP users. loadAd shows the cached ad at index mod 3 when
 * one exists. While the cache is short, it also registers loadCallback in
 * AdUtil.homeBannerCallbacks and may start a load. HomeBannerAdCallback moves a delivered view
 * into this frame. Detaching unregisters the callback and drops the child.
 */
package app.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.apkfuns.logutils.LogUtils
import com.common.R
import ad.AdUtil
import app.settings2.UserViewModel

class HomeBannerAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {
    /**
     * A value of -1 means no slot is assigned, and loadAd does nothing. Setting the same value
     * again does not reload.
     */
    var index = -1
        set(value) {
            if (field != value) {
                field = value
                loadAd()
            }
        }
    var childView: View? = null
    /**
     * There is one instance per view, so detach can remove exactly this reference from the shared
     * callback list.
     */
    val loadCallback: (View) -> Unit = HomeBannerAdCallback(this)

    init {
        setBackgroundResource(R.color.colorTransparent)
    }

    fun loadAd() {
        if (UserViewModel.sharedInstance.vipLive.value == true) return
        if (index != -1) {
            if (UserViewModel.sharedInstance.vipLive.value != true) {
                LogUtils.v("getOrLoadHomeBannerNativeAd\nsize = ${AdUtil.homeBannerAds.size}\nneedLoadHomeBannerCount = ${AdUtil.homeBannerPendingPreloads}")
                // each banner slot reuses one of at most three cached ads
                val slot = index % 3
                // For example, index 4 gives slot 1, which is shown only once at least two ads are
                // cached.
                if (slot < AdUtil.homeBannerAds.size) {
                    val ad = AdUtil.homeBannerAds[slot]
                    ad.showCount++
                    loadCallback.invoke(ad.view)
                }
                if (AdUtil.homeBannerAds.size < 3) {
                    // The callback is registered even when a cached ad was just shown above.
                    AdUtil.homeBannerCallbacks.add(loadCallback)
                    // For example, 1 cached and 1 pending gives 2 < 3 with 1 < 2, so pending
                    // becomes 2 and a load starts. With 2 cached and 1 pending, no load starts.
                    if (AdUtil.homeBannerAds.size + AdUtil.homeBannerPendingPreloads < 3 && AdUtil.homeBannerPendingPreloads < 2) {
                        AdUtil.homeBannerPendingPreloads++
                        AdUtil.loadHomeBannerAd()
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        loadAd()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AdUtil.homeBannerCallbacks.remove(loadCallback)
        // Removing the ad view here leaves it without a parent, so another container can take it.
        removeAllViews()
        childView = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (isInEditMode) return
    }

    class HomeBannerAdCallback(val owner: HomeBannerAdView): (View) -> Unit {
        override fun invoke(view: View) {
            owner.childView = view
            // This is skipped when the view is already a child of this frame or the frame is
            // detached, but childView still records the view.
            if (view.parent != owner && owner.isAttachedToWindow) {
                val child = owner.childView
                if (child != null) {
                    val viewParent = child.parent as? ViewGroup
                    if (viewParent != null && viewParent != owner) {
                        // This clears every child of the old parent, not only the ad.
                        viewParent.removeAllViews()
                    }
                    owner.removeAllViews()
                    owner.addView(child, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER
                    ))
                }
            }
        }
    }
}
