package app.binding3

import android.annotation.SuppressLint
import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.norvonor.base.BaseApp

/**
 * Touch listener the bindings put on screen roots and lists: a touch there hides the soft keyboard.
 * The touch is not consumed, so the touched view still handles it.
 */
object TouchListeners : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            v.windowToken?.let { hideKeyboard(it) }
        }
        return false
    }

    /**
     * Hides the soft keyboard shown for the window the token belongs to.
     */
    @JvmStatic
    fun hideKeyboard(windowToken: IBinder) {
        val imm = BaseApp.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }
}
