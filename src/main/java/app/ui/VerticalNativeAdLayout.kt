package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import ads.AdmobUtil
import app.settings2.UserViewModel
import com.apkfuns.logutils.LogUtils
import com.common.R

/**
 * 竖版广告view
 *
 * @JvmOverloads 注解放在构造函数上，可以为构造函数中带有默认值的参数生成多个重载方法，
 * 方便 Java 代码调用，避免手动编写大量重载构造函数。
 */
class VerticalNativeAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    // 定义一个类型为 View? 的可变变量 child，用于持有广告子视图，初始值为 null
    private var child: View?
    // 定义一个名为 listener 的常量，类型为 ChildAttachListener，
    // 用于监听广告视图加载完成后的回调
    private val listener: ChildAttachListener

    // 初始化块，对象创建时执行，无论调用哪个构造函数都会执行此代码块
    init {
        child = null
        listener = ChildAttachListener()
        // 设置该布局的背景资源为透明色（colorTransparent）
        setBackgroundResource(R.color.colorTransparent)
    }

    /**
     * 内部类，实现了一个函数类型接口 (View) -> Unit。
     * 当调用 listener(view) 时，会触发该类的 invoke 方法。
     * 主要用于接收广告视图加载完成后的回调
     */
    private inner class ChildAttachListener : (View) -> Unit {
        /**
         * 当广告视图加载完成后，调用此方法
         *
         * @param it 回调的广告视图参数
         */
        override fun invoke(it: View) {
            // 如果 child 已经被赋值，或者广告视图已经有父视图（说明可能已经被添加到其他容器），则直接返回
            if (child != null || it.parent != null) return
            // 将广告视图赋值给成员变量 child，并调用 attachChild 方法将其添加到本布局中
            child = it  // 在 Kotlin 中，成员变量赋值无需使用 this.child，直接使用 child = it 更简洁。
            attachChild()
        }
    }

    /**
     * 将广告视图添加到当前布局中
     */
    private fun attachChild() {
        // 如果广告视图的父视图已经是当前布局，则无需重新添加，直接返回
        if (child?.parent == this) return
        // 如果 child 不为空，则继续处理
        if (child != null) {
            // 获取 child 的父视图
            val parent = child!!.parent
            // 如果父视图存在且不是当前布局 this，则将父视图中所有子视图移除（确保 child 不处于其他容器中）
            if (parent is ViewGroup && parent != this) {
                // Every view is cleared from the old parent, not just child, because a view that
                // still has a parent cannot be added here.
                parent.removeAllViews()
            }
            // 移除当前布局中已有的所有子视图，确保只显示广告视图
            removeAllViews()
            // 将 child 添加到当前布局中，设置其宽度和高度为 MATCH_PARENT，即填充整个布局
            addView(child, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * 当当前布局被添加到窗口时调用（如 Activity 或 Fragment 的布局被显示时）
     */
    override fun onAttachedToWindow() {
        // 调用父类的 onAttachedToWindow，执行默认操作
        super.onAttachedToWindow()
        // 如果 UserViewModel 中的 vipLive 值为 true，说明用户已为 VIP 会员，不再加载或显示广告
        if (UserViewModel.sharedInstance.vipLive.value == true) {
            return
        }
        // 如果 child 不为空，说明广告视图已加载完毕，直接将其附加到当前布局中
        if (child == null) {
            // A pooled ad is reused first. This layout queues for a new load only when every
            // pooled vertical ad already has a parent.
            val admobUtil = AdmobUtil.instance
            LogUtils.i("getOrLoadMovieVerticalNativeAd")
            // 优先复用还没有父布局的已加载广告
            admobUtil.verticalNativeAds.firstOrNull { it.parent == null }?.let {
                // 已经有视图，直接更新
                listener(it)
                // Returning here skips queuing the listener, since the ad is already attached.
                return
            }
            // The listener stays queued until an ad is delivered or the view detaches.
            // isLoadingVertical keeps several layouts from starting duplicate loads.
            admobUtil.verticalLoadCallbacks.add(listener) // 等待回调
            if (!admobUtil.isLoadingVertical) {
                admobUtil.loadVerticalNativeAd()
            }
        } else {
            // 已经有视图，直接更新
            attachChild()
        }
    }

    /**
     * 当当前布局从窗口中移除时调用（如 Activity 或 Fragment 的布局被隐藏时）
     */
    override fun onDetachedFromWindow() {
        // 调用父类的 onDetachedFromWindow，执行默认操作
        super.onDetachedFromWindow()
        // Because child is cleared on detach, a later attach takes whichever pooled ad is free, or
        // waits for a new load.
        val admobUtil = AdmobUtil.instance
        // 从 AdmobUtil 的加载回调列表中移除 listener
        admobUtil.verticalLoadCallbacks.remove(listener)
        // 移除当前布局中的所有子视图（广告视图）
        removeAllViews()
        // 将 child 置为 null
        child = null
    }
}
