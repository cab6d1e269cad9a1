/*
 * Applies a one-time, top-aligned center-crop matrix to an image view once its layout is known,
 * for a drawable of known intrinsic size.
 */
package app.binding3

import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import kotlin.math.abs
import kotlin.math.max

class CenterCropLayoutListener(
        private val imageView: ImageView,
        private val drawableWidth: Int, private val drawableHeight: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Detaching first makes the matrix apply on the first layout only, not on every later one.
        v.removeOnLayoutChangeListener(this)
        imageView.scaleType = ImageView.ScaleType.MATRIX
        val imageWidth = imageView.width
        val imageHeight = imageView.height
        val matrix = Matrix()
        // Taking the larger ratio makes the drawable cover the view, e.g. a 200x300 view with a
        // 100x100 drawable gives scale 3, so 300x300.
        val scale = max(
            		            imageWidth * 1f / drawableWidth,
            		            imageHeight * 1f / drawableHeight
        )
        matrix.postScale(scale, scale)
        // Centers horizontally only: in that example 300 minus 200 is 100, so it shifts left by
        // 50; the vertical offset stays 0, so extra height overflows at the bottom.
        matrix.postTranslate(-(abs((scale * drawableWidth) - imageWidth) / 2), 0f)
        imageView.imageMatrix = matrix
    }
}
