/*
 * Slides a floating action button off the bottom of its parent while a vertical nested scroll
 * moves content forward, and animates it back on a larger backward scroll. onNestedScroll chooses
 * hide or show. The two flags let each of them cancel the other's running animation and ignore
 * repeats.
 */
package app.cast

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.b.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabScrollBehavior(context: Context, attrs: AttributeSet?) :
    FloatingActionButton.Behavior(context, attrs) {
    /**
     * Set only while the show animation runs; its end action clears it.
     */
    private var isShowing = false
    private var isHiding = false
    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: FloatingActionButton,
        dependency: View
    ): Boolean {
        return if (dependency.id != R.id.rvMovie) {
            false
        } else true
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Needs axes to equal the vertical flag exactly, so a value with both axes set is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
            dyUnconsumed, type
        )
        // A positive dyConsumed hides the button. A negative one must be below -3, so -2 does
        // nothing while -10 may show it.
        when {
            dyConsumed > 0 -> {
                hide(child, true)
            }
            dyConsumed < -3 -> {
                // Only bring the button back while the list is not scrolled to its top
                val rv = target as? RecyclerView
                val lm = rv?.layoutManager as? GridLayoutManager
                // Without a GridLayoutManager behind the target this falls back to 0, so show is
                // skipped.
                val fp = lm?.findFirstVisibleItemPosition() ?: 0
                if (fp > 0) show(child)
            }
        }

    }

    fun hide(fab: FloatingActionButton, animate: Boolean) {
        if (isHiding) return
        if (isShowing) {
            isShowing = false
            // A cancelled animator skips its end action, so the flag is cleared here instead.
            fab.animate().cancel()
        }
        // Offset that moves the button below the bottom edge of its parent
        val target = (fab.parent as View).height - fab.top.toFloat()
        // A parent height of 1000 and a top of 850 give 150; when translationY is already 150,
        // nothing more happens.
        if (fab.translationY == target) return
        if (animate) {
            isHiding = true
            fab.animate().translationY(target).setDuration(200)
                .withEndAction { isHiding = false }.start()
        } else {

            fab.translationY = target
        }
    }

    private fun show(fab: FloatingActionButton) {
        if (isShowing) return
        if (isHiding) {
            isHiding = false
            fab.animate().cancel()
        }
        if (fab.translationY == 0f) return
        isShowing = true
        fab.animate().translationY(0f).setDuration(200).withEndAction { isShowing = false }
            .start()
    }
}
