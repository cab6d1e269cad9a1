/*
 * Pairs a drawable with a circular flag, and equals and hashCode both combine the drawable's own
 * equality with the flag.
 */
package app.util2

import android.graphics.drawable.Drawable

class DrawableResult(val drawable: Drawable, val circular: Boolean) {
    override fun equals(other: Any?) =
        if (this === other) true
        else (other is DrawableResult)
                && drawable == other.drawable
                && circular == other.circular

    override fun hashCode() = 31 * drawable.hashCode() + circular.hashCode()
}
