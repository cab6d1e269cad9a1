/*
 * View extensions: pull-to-refresh bound to paging load state, visibility and parent-detach calls
 * that report whether they acted, and click throttling.
 */
@file:JvmName("ViewKt2")

package app.util.ext

import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends for as long as the load-state flow is collected, so run it in its own coroutine; the
 * spinner shows only while refresh is loading.
 */
suspend fun SwipeRefreshLayout.setUpWithPaging3Adapter(adapter: PagingDataAdapter<*, *>) {
    setOnRefreshListener(adapter::refresh)
    adapter.loadStateFlow.collectLatest {
        isRefreshing = it.refresh is LoadState.Loading
    }
}

/**
 * INVISIBLE counts as not visible, so setVisible(false) leaves it unchanged and returns false.
 */
fun View.setVisible(visible: Boolean):Boolean {
    val currentVisible = visibility == View.VISIBLE
    val shouldChange = currentVisible != visible
    if (shouldChange) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
    return shouldChange
}

fun View.removeFromParent():Boolean {
    val parent = parent
    if (parent is ViewGroup) {
        parent.removeView(this)
        return true
    }
    return false
}

fun View.setOnThrottledClickListener(interval:Int,listener: View.OnClickListener?) {
    setOnClickListener(object :View.OnClickListener{
        private var lastClickTime:Long = 0L
        override fun onClick(p0: View?) {
            // The first click always passes because lastClickTime starts at 0; with interval 500,
            // a click 300 ms after the last accepted one is dropped.
            if (System.currentTimeMillis() - lastClickTime > interval) {
                listener?.onClick(p0)
                lastClickTime =System.currentTimeMillis()
            }
        }
    })
}
