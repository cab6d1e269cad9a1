package app.util2

import androidx.annotation.Px
import coil.size.Scale as ContentScale
import kotlin.math.max
import kotlin.math.min

object ScaleFactors {
    /** Computes for the given [ContentScale] the scale factor for a source size given destination size */
    @JvmStatic
    fun computeScale(
        @Px srcWidth: Int,
        @Px srcHeight: Int,
        @Px dstWidth: Int,
        @Px dstHeight: Int,
        scale: ContentScale,
    ): Double {
        // A zero source size divides to Infinity or NaN.
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        // For example, source 200x100 and destination 100x100 give 0.5 and 1.0. FILL takes 1.0 to
        // cover the destination, and FIT takes 0.5 to fit inside it.
        return when (scale) {
            ContentScale.FILL -> max(widthPercent, heightPercent)
            ContentScale.FIT -> min(widthPercent, heightPercent)
        }
    }
}
