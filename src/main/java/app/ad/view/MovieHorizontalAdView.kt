/*
 * Shows one shared, cached horizontal native ad, picking the one not attached elsewhere that has
 * the smallest showCountAdjustedTime. On attach with no child held, it shows such an ad directly.
 * If none exists, it registers loadCallback in AdUtil.movieHorizontalCallbacks and may start a
 * preload. If a child is already held, it just reattaches it. MovieAdCallback accepts a view only
 * while no child is held and the view has no parent, then hands it to attachChild. Detaching
 * unregisters the callback and clears the child.
 */
package app.ad.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.apkfuns.logutils.LogUtils
import com.common.R
import ad.AdUtil
import ad.detachedViewPredicate
import app.settings2.UserViewModel

class MovieHorizontalAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, 0) {

    var childView: View? = null
    val loadCallback: (View) -> Unit = MovieAdCallback(this)

    init {
        setBackgroundResource(R.color.colorTransparent)
    }

    fun attachChild() {
        // Returns early when the child is already here, so re-attaching does not rebuild the
        // layout.
        if (childView?.parent == this) return
        childView?.let {
            val viewParent = it.parent as? ViewGroup
            if (viewParent != null && viewParent != this)
                // This clears every child of the previous parent, not only the ad.
                viewParent.removeAllViews()
            this.removeAllViews()
            addView(it, LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            ))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (UserViewModel.sharedInstance.vipLive.value == true) return
        // childView is null after every detach, so each fresh attach picks an ad again.
        if (childView == null) {
            if (UserViewModel.sharedInstance.vipLive.value != true) {
                // the least shown cached ad that is not attached anywhere
                val find = (if (AdUtil.movieHorizontalAds.isEmpty()) null else
                    AdUtil.movieHorizontalAds.asSequence().filter(detachedViewPredicate)
                            .minByOrNull { it.showCountAdjustedTime })
                LogUtils.v("getOrLoadMovieHorizontalNativeAd\nsize = ${AdUtil.movieHorizontalAds.size}\nfind = ${System.identityHashCode(find)}")
                if (find != null) {
                    find.showCount++
                    loadCallback.invoke(find.view)
                } else {
                    AdUtil.movieHorizontalCallbacks.add(loadCallback)
                    // For example, 5 cached and 1 pending gives 6 < 7 with 1 < 2, so a load
                    // starts. With 2 already pending, none starts.
                    if (AdUtil.movieHorizontalAds.size + AdUtil.movieHorizontalPendingPreloads < 7 && AdUtil.movieHorizontalPendingPreloads < 2) {
                        AdUtil.movieHorizontalPendingPreloads++
                        AdUtil.loadMovieHorizontalAd()
                    }
                }
            }
        } else {
            attachChild()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AdUtil.movieHorizontalCallbacks.remove(loadCallback)
        removeAllViews()
        childView = null
    }

    class MovieAdCallback(val owner: MovieHorizontalAdView) : (View) -> Unit {
        override fun invoke(view: View) {
            // A view that already has a parent is ignored. Once a child is held, later deliveries
            // are ignored too.
            if (owner.childView == null && view.parent == null) {
                owner.childView = view
                owner.attachChild()
            }
        }
    }
}
