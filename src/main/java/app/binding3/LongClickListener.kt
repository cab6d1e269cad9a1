package app.binding3

import android.view.View

/**
 * Runs a click listener on a long press, so a binding can route a long press through the same
 * source-id callback as its clicks. The long press is consumed.
 */
class LongClickListener(private val listener: View.OnClickListener?) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        listener?.onClick(v)
        return true
    }
}
