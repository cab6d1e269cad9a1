/*
 * Hosts at most one native ad view inside a transparent layout, and only while the user is not
 * marked VIP. On attach it first reuses an ad from the shared AdmobUtil pool that has no parent.
 * Otherwise it registers its listener in the shared horizontal callback list and starts a load,
 * unless a load is already flagged as running. The listener adopts a view only when this layout
 * holds none and the view is unparented. Detaching unregisters the listener and empties the
 * layout, so the ad loses its parent and can be picked from the pool again.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import ads.AdmobUtil
import ads.VerticalNativeAdListener
import app.main.MainApplication
import app.settings2.UserViewModel
import com.common.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * 横版原生广告view
 */
class HorizontalNativeAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var child: View?
    private val listener: ChildAttachListener

    init {
        child = null
        listener = ChildAttachListener()
        setBackgroundResource(R.color.colorTransparent)
    }

    private inner class ChildAttachListener : (View) -> Unit {
        override fun invoke(it: View) {
            // Rejecting a view that already has a parent keeps one ad from being shown in two
            // layouts, and any delivery after child is set is ignored.
            if (child != null || it.parent != null) return
            child = it
            attachChild()
        }
    }

    private fun attachChild() {
        if (child?.parent == this) return
        if (child != null) {
            val parent = child!!.parent
            // A different parent is emptied entirely before re-adding, because addView throws
            // while the child still has a parent.
            if (parent is ViewGroup && parent != this) {
                parent.removeAllViews()
            }
            removeAllViews()
            addView(child, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(UserViewModel.sharedInstance.vipLive.value == true){
            return
        }
        if (child != null) {
            attachChild()
            return
        }
        val admobUtil = AdmobUtil.instance
        // 优先复用还没有父布局的已加载广告
        val ad = admobUtil.nativeAds.firstOrNull { it.parent == null }
        if (ad != null) {
            listener(ad)
            return
        }
        admobUtil.horizontalLoadCallbacks.add(listener)
        // The flag is shared, so when several layouts attach before the first load finishes, only
        // one request is made and the rest wait in the callback list.
        if (!admobUtil.isLoadingHorizontal) {
            admobUtil.isLoadingHorizontal = true
            val builder = AdLoader.Builder(MainApplication.instance, "YOUR_NATIVE_AD_UNIT_ID")
                .forNativeAd { admobUtil.onHorizontalNativeAdLoaded(it) }
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(VerticalNativeAdListener(admobUtil)).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AdmobUtil.instance.horizontalLoadCallbacks.remove(listener)
        this.removeAllViews()
        child = null
    }
}
