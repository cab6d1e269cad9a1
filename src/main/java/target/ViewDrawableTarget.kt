/*
 * Extends DrawableTarget with the View, of type T, that it is tied to.
 */
package target

import android.view.View

public interface ViewDrawableTarget<T : View> : DrawableTarget {

    public val view: T
}
