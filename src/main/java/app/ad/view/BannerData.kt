package app.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ad.AdUtil
import ad.detachedViewPredicate
import app.settings2.UserViewModel

/**
 * Root of the vertical movie ad item (item_movie_vertical_ad), the ad row lists insert for non-VIP
 * users: on attach it shows the least shown free ad of AdUtil's vertical native pool, or waits for
 * the next one loaded (asking for a load while fewer than seven are cached or pending).
 */
class BannerData @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    private val loadCallback: (View) -> Unit = { if (childCount == 0 && it.parent == null) addView(it) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode || UserViewModel.sharedInstance.vipLive.value == true) return
        val free = AdUtil.movieVerticalAds.filter(detachedViewPredicate).minByOrNull { it.showCountAdjustedTime }
        if (free != null) {
            free.showCount++
            loadCallback(free.view)
            return
        }
        AdUtil.movieVerticalCallbacks.add(loadCallback)
        if (AdUtil.movieVerticalAds.size + AdUtil.movieVerticalPendingPreloads >= 7 || AdUtil.movieVerticalPendingPreloads >= 2) return
        AdUtil.movieVerticalPendingPreloads++
        AdUtil.loadMovieVerticalAd()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AdUtil.movieVerticalCallbacks.remove(loadCallback)
        removeAllViews()
    }
}
