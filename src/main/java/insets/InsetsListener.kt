/*
 * Adds the system-bar bottom inset to a view's bottom padding, height and bottom margin, each on
 * top of a fixed baseline, and returns the insets unconsumed. Each new value is compared with the
 * current one first, so repeated passes with the same inset trigger no new layout.
 */
package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsListener internal constructor(
    private val bottomPaddingEnabled: Boolean,
    private val bottomInsetEnabled: Boolean,
    private val extraBottomPadding: Int,
    private val heightOffset: Int,
    private val marginOffset: Int,
    private val adjustHeight: Boolean,
    private val adjustMargin: Boolean
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {

        val systemInsets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        if (bottomPaddingEnabled || bottomInsetEnabled) {

            // For example, with an inset of 48 and extra padding of 16, the padding becomes 64
            // when bottomPaddingEnabled is set and 48 otherwise.
            val newBottomPadding =
                if (bottomPaddingEnabled) systemInsets.bottom + extraBottomPadding else systemInsets.bottom

            if (view.paddingBottom != newBottomPadding) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    newBottomPadding
                )
            }

        }

        val newViewHeight = systemInsets.bottom + heightOffset
        val newMarginBottom = systemInsets.bottom + marginOffset

        // Returns early unless the height or the margin would actually change. The margin is
        // compared only when adjustMargin is set.
        if (!adjustHeight || newViewHeight == view.height) {

            if (!adjustMargin) return windowInsets

            if (newMarginBottom == ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)) {
                return windowInsets
            }

        }

        // From here on, the layout params must be MarginLayoutParams, because this cast is
        // unchecked.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams

        if (adjustHeight) {
            lp.height = newViewHeight
        }

        if (adjustMargin) {
            lp.bottomMargin = newMarginBottom
        }

        view.layoutParams = lp

        return windowInsets

    }

}
