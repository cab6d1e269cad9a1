package app.transition

import android.graphics.drawable.Drawable
import target.DrawableTarget

/**
 * A [DrawableTarget] that also exposes its current [Drawable].
 */
interface Target : DrawableTarget {

    /**
     * May return null; TimedTransition passes it on as the previous drawable.
     */
    fun getDrawable(): Drawable?
}
