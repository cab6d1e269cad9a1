/*
 * Main-thread callbacks for a drawable load starting, failing or being cleared; only onLoadStarted
 * gets a non-null placeholder.
 */
package target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

public interface DrawableTarget {
    @MainThread
    public fun onLoadStarted(placeholder: Drawable)

    @MainThread
    public fun onLoadFailed(placeholder: Drawable?)

    @MainThread
    public fun onLoadCleared(placeholder: Drawable?)
}
