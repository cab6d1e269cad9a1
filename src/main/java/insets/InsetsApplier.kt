/*
 * Reads the view's current bottom padding, height and bottom margin as baselines and installs an
 * InsetsListener built from them. It then requests an insets pass so the listener applies them.
 * The height is read when run executes, so it is zero if the view has not been laid out yet.
 */
package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

class InsetsApplier(
    private val view: View,
    private val bottomPaddingEnabled: Boolean,
    private val adjustHeight: Boolean,
    private val adjustMargin: Boolean
) : Runnable {

    /**
     * This is always false, so the bottom padding changes only when bottomPaddingEnabled is set.
     */
    private val bottomInsetEnabled = false

    override fun run() {

        val listener = InsetsListener(
            bottomPaddingEnabled = bottomPaddingEnabled,
            bottomInsetEnabled = bottomInsetEnabled,
            extraBottomPadding = view.paddingBottom,
            heightOffset = view.height,
            marginOffset = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0,
            adjustHeight = adjustHeight,
            adjustMargin = adjustMargin
        )

        ViewCompat.setOnApplyWindowInsetsListener(view, listener)

        view.requestApplyInsets()

    }

}
