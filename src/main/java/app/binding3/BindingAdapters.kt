/*
 * Data binding adapters that map XML attributes onto views: enabled, selected and visibility
 * state, refresh layouts, images, RecyclerView adapters and lists, status and navigation bar
 * insets, throttled clicks and text styling. Several setters compare against the current value and
 * write only on a change. On a RecyclerView whose item animations are running, visibility changes
 * are deferred to an ItemAnimatorFinishedListener. Status bar insets are applied at once from the
 * platform dimension, while navigation bar insets are handed to InsetsApplier on the next
 * pre-draw.
 */
@file:JvmName("BindingAdapters")

package app.binding3

import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.ext.setOnThrottledClickListener
import com.apkfuns.logutils.LogUtils
import com.norvonor.base.BaseApplication
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import insets.InsetsApplier

/**
 * 设置是否可用
 */
@BindingAdapter(
    value = ["bindEnabled"]
)
/**
 * Writes only when the state differs, so binding the same value again does not touch the view.
 */
fun View.bindEnabled(enabled: Boolean) {
    if (isEnabled != enabled) {
        isEnabled = enabled
    }
}

/**
 * 设置可见性
 */
@BindingAdapter("bindVisible")
fun View.bindVisible(visible: Boolean) {
    // Compares only against VISIBLE, so GONE and INVISIBLE both count as hidden: an INVISIBLE view
    // bound to false stays INVISIBLE.
    if ((visibility == View.VISIBLE) != visible) {
        // RecyclerView动画进行中时，等动画结束后再设置
        if (this is RecyclerView && isAnimating) {
            (itemAnimator)?.isRunning(VisibleAnimationListener(this, visible))
            return
        }
        // Hidden means GONE here, whereas bindInvisible hides with INVISIBLE.
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}

@BindingAdapter("bindFinishLoadMore")
fun SmartRefreshLayout.bindFinishLoadMore(value: Boolean) {
    // Only true finishes the load-more state; false is ignored and not passed on.
    if (value) finishLoadMore(value)
}

/**
 * 设置是否可下拉刷新
 */
@BindingAdapter("bindEnableRefresh")
fun SmartRefreshLayout.bindEnableRefresh(enable: Boolean) {
    setEnableRefresh(enable)
}

@BindingAdapter("bindImgResId")
fun ImageView.bindImgResId(drawableResId: Int) {
    setImageResource(drawableResId)
}

/**
 * 根据url加载图片
 */
@BindingAdapter(
    value = ["bindUrl", "bindPlaceholderResId", "bindPlaceholderDrawable", "bindCrossfade"],
    requireAll = false
)
fun ImageView.bindImageUrl(
    url: String?,
    defaultLoadingResId: Int?
) {
    // Only the url and the loading resource id are forwarded; crossfade is always on, and no
    // placeholder drawable is passed.
    ImageLoader.loadImage(
        view = this,
        url = url,
        resDrawable = null,
        resId = defaultLoadingResId,
        crossFade = true
    )
}

@BindingAdapter("bindInVisible")
fun View.bindInvisible(invisible: Boolean) {
    // Compares only against INVISIBLE, so a GONE view bound to false stays GONE, and bound to true
    // becomes INVISIBLE.
    if ((visibility == View.INVISIBLE) != invisible) {
        // RecyclerView动画进行中时，等动画结束后再设置
        if (this is RecyclerView && isAnimating) {
            (itemAnimator)?.isRunning(PlayerStatus(this, invisible))
            return
        }
        visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }
}
/**
 * 设置下拉刷新listener
 */
@BindingAdapter("bindRefreshListener")
fun SwipeRefreshLayout.bindRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
    setOnRefreshListener(listener)
}

/**
 * 设置是否刷新状态
 */
@BindingAdapter("bindRefreshing")
fun SwipeRefreshLayout.bindRefreshing(isRefreshing: Boolean) {
    setRefreshing(isRefreshing)
}

/**
 * 通用设置adapter和数据
 */
@BindingAdapter(
    value = ["bindAdapter", "bindData"],
    requireAll = false
)
fun RecyclerView.bindRecyclerAdapter(adapter: RecyclerView.Adapter<*>?, list: List<Any?>?) {
    // Reassigns only when a different adapter is given, so a null bindAdapter clears any adapter
    // that was set.
    if (this.adapter != adapter) {
        this.adapter = adapter
    }
    // The list goes to whatever adapter is attached now; only a ListAdapter accepts it, and any
    // other adapter just logs and ignores the data.
    getAdapter()?.run {
        if (this is ListAdapter<*, *>) {
            (this as ListAdapter<Any?, *>).submitList(list)
        } else {
            LogUtils.v("$this is not ListAdapter")
        }
    }
}

/**
 * 视图距离状态栏的高度
 */
@BindingAdapter(
    value = ["bindSetStatusBarPadding", "bindAddStatusBarPadding", "bindAddStatusBarMargin", "bindAddStatusBarHeight"],
    requireAll = false
)
fun View.bindStatusBarInsets(
    setPadding: Boolean,
    addMargin: Boolean,
    addHeight: Boolean
) {
    val localContext = BaseApplication.instance
    // Reads the platform status_bar_height dimension; a size of zero or less makes takeIf yield
    // null, and the view is left unchanged.
    localContext.resources.getDimensionPixelSize(
        localContext.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
    ).takeIf { statusInset ->
        statusInset > 0
    }?.let { statusInset ->
        if (addHeight || addMargin) {
            // Assigning layoutParams back after changing them makes the view request a new layout
            // with the new height and margin.
            layoutParams = layoutParams.apply {
                if (addHeight && height > 0) {
                    // Adds to a fixed height, e.g. 100px with a 24px inset becomes 124px;
                    // wrap_content and match_parent (negative) stay as they are.
                    height += statusInset
                }
                // The margin is added only when the params are MarginLayoutParams; for other types
                // the cast yields null and this step is skipped.
                if (addMargin) {
                    (this as? ViewGroup.MarginLayoutParams)?.run { topMargin += statusInset }
                }
            }
        }

        // The inset is added on top of the existing top padding: 8px of padding with a 24px inset
        // becomes 32px, and start, end and bottom are kept.
        if (setPadding) {
            setPaddingRelative(
                paddingStart,
                statusInset + if (setPadding) paddingTop else 0,
                paddingEnd,
                paddingBottom
            )
        }
    }


}

/**
 * 视图距离导航栏的高度
 */
@BindingAdapter(
    value = ["bindSetNavBarPadding", "bindAddNavBarPadding", "bindAddNavBarMargin", "bindAddNavBarHeight", "bindNavBarOriginHeight"],
    requireAll = false
)
fun View.bindNavBarInsets(
    setPadding: Boolean,
    addMargin: Boolean,
    addHeight: Boolean
) {
    // The work is deferred to the next pre-draw, after the view has been laid out, and
    // OneShotPreDrawListener removes itself after that single call.
    OneShotPreDrawListener.add(this, InsetsApplier(
        this,
        setPadding,
        addHeight,
        addMargin
    ))
}


/**
 * 设置是否选中
 */
@BindingAdapter(
    value = ["bindSelected"]
)
fun View.bindSelected(selected: Boolean) {
    if (isSelected != selected) {
        isSelected = selected
    }
}

/**
 * 设置节流的点击事件
 */
@BindingAdapter(
    value = ["bindClickInterval", "bindSingleClick"],
    requireAll = false
)
fun View.bindClickInterval(intervalMs: Int, singleClick: View.OnClickListener?) {
    var delayMs = intervalMs
    // Zero, the value passed when bindClickInterval is absent, becomes a 500 ms throttle; every
    // other value passes through unchanged.
    if (intervalMs == 0) {
        delayMs = 500
    }
    setOnThrottledClickListener(delayMs, singleClick)
}

/**
 * 设置文字加粗
 */
@BindingAdapter(
    value = ["bindTextBold"]
)
fun TextView.bindTextBold(textBold: Boolean) {
    // Replaces the whole typeface with the default family in that style, so a custom font set
    // earlier is lost.
    this.typeface = Typeface.defaultFromStyle(
        if (textBold) {
            Typeface.BOLD
        } else {
            Typeface.NORMAL
        }
    )
}

/**
 * 设置TextView中划线下划线
 *
 * @param centerLine true添加中划线，false时过滤掉中划线
 * @param underline  true添加下划线，false时过滤掉下划线
 */
@BindingAdapter(
    value = ["bindTextCenterLine", "bindTextUnderLine"],
    requireAll = false
)
fun TextView.bindTextDecoration(centerLine: Boolean, underline: Boolean) {
    // Each flag is toggled with xor only when its current state differs from the wanted one, and
    // other paint flags are left untouched: underline true on a view without UNDERLINE_TEXT_FLAG
    // sets it, while true on a view that already has it does nothing.
    val cLine = (paintFlags and Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG
    if (centerLine != cLine) {
        paintFlags = paintFlags xor Paint.STRIKE_THRU_TEXT_FLAG
    }
    val uLine = (paintFlags and Paint.UNDERLINE_TEXT_FLAG) == Paint.UNDERLINE_TEXT_FLAG
    if (underline != uLine) {
        paintFlags = paintFlags xor Paint.UNDERLINE_TEXT_FLAG
    }
}

/**
 * Applies the pending bindVisible value once the RecyclerView's running item animations finish.
 */
private class VisibleAnimationListener(
    private val view: View,
    private val visible: Boolean
) : RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    override fun onAnimationsFinished() {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/**
 * Applies the pending bindInVisible value once the RecyclerView's running item animations finish.
 */
private class PlayerStatus(
    private val view: View,
    private val invisible: Boolean
) : RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    /**
     * Runs once the animator reports that its animations are done, then sets INVISIBLE or VISIBLE
     * from the captured value.
     */
    override fun onAnimationsFinished() {
        view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }
}
