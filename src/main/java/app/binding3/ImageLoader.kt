/*
 * Builds one app-wide Coil loader with memory and disk caches, and enqueues requests that load a
 * URL into an ImageView with a fallback image. Placeholder and error share the same drawable or
 * resource, and the view's own size sets the decode size. loadImageRes also attaches a listener
 * that, after success, replaces the view's scaling with a top-aligned center crop. It does this
 * right away when the view is laid out, or otherwise on its next layout via
 * CenterCropLayoutListener.
 */
package app.binding3

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.view.ViewCompat
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.ViewSizeResolver
import coil.transition.CrossfadeTransition
import coil.transition.Transition
import com.norvonor.base.BaseApp
import kotlin.math.abs
import kotlin.math.max

object ImageLoader {

    val loader: coil.ImageLoader

    /**
     * Runs on first access of this object, so BaseApp.INSTANCE must already be set by then.
     */
    init {
        val context = BaseApp.INSTANCE
        loader = coil.ImageLoader.Builder(context).let { builder ->
            // The shipped loader also registered one extra decoder factory from a Coil add-on
            // library that is not on the class path; Coil's built-in decoders are used.
            // The memory cache is capped at 10% of the memory size it is measured against.
            val memoryCache = MemoryCache.Builder(context).maxSizePercent(0.10).build()
            builder.memoryCache(memoryCache)
            // Uses external cache storage when available and falls back to the internal cache
            // directory, in an imageCache subfolder.
            val diskCache = DiskCache.Builder()
                .directory((context.externalCacheDir ?: context.cacheDir).resolve("imageCache"))
                .build()
            builder.diskCache(diskCache)
            // Adjust the default request options.
            builder.allowRgb565(true)
            builder.diskCachePolicy(CachePolicy.ENABLED)
            builder.memoryCachePolicy(CachePolicy.ENABLED)
            builder.allowHardware(true)
            builder.build()
        }
    }

    fun loadImage(
        view: ImageView,
        url: String?,
        resDrawable: Drawable?,
        resId: Int?,
        crossFade: Boolean = true
    ) {
        val request = ImageRequest.Builder(view.context).let {
            it.data(url)
            it.target(view)
            // A given drawable wins over resId; a resId of 0 or null means no placeholder or error
            // image at all.
            if (resDrawable != null) {
                it.placeholder(resDrawable)
                it.error(resDrawable)
            } else {
                if (resId != null && resId != 0) {
                    it.placeholder(resId)
                    it.error(resId)
                }
            }
            it.size(ViewSizeResolver(view))
            // Crossfade lasts 100 ms when enabled; 0 turns into the no-transition factory instead.
            val fadeDuration = if (crossFade) 100 else 0
            it.transitionFactory(fadeDuration.let {
                if (it > 0) {
                    CrossfadeTransition.Factory(fadeDuration)
                } else {
                    Transition.Factory.NONE
                }
            })
            it.build()
        }
        loader.enqueue(request)
    }

    fun loadImageSimple(view: ImageView, url: String?, resId: Int?) {
        // Always crossfades, since crossFade keeps its default.
        loadImage(view, url, null, resId)
    }

    fun loadImageRes(view: ImageView, url: String?, resId: Int) {
        val request = ImageRequest.Builder(view.context).let {
            it.data(url)
            it.target(view)
            it.placeholder(resId)
            it.error(resId)
            it.size(ViewSizeResolver(view))
            // The view is still the target, so Coil sets the drawable itself; this listener only
            // adjusts the matrix after success.
            it.listener(CenterCropTarget(view))
            it.build()
        }
        loader.enqueue(request)
    }

    /**
     * Only onSuccess acts; start, error and cancel leave the view as Coil left it.
     */
    class CenterCropTarget(
        private val imageView: ImageView
    ) : ImageRequest.Listener {

        override fun onStart(request: ImageRequest) {

        }

        override fun onError(request: ImageRequest, result: ErrorResult) {

        }

        override fun onCancel(request: ImageRequest) {

        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            val drawableWidth = result.drawable.intrinsicWidth
            val drawableHeight = result.drawable.intrinsicHeight
            // The view's width and height are only meaningful once it has been laid out with no
            // pending layout pass; otherwise the work is deferred.
            if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
                imageView.scaleType = ImageView.ScaleType.MATRIX
                val imageWidth = imageView.width
                val imageHeight = imageView.height
                val matrix = Matrix()
                // Same math as CenterCropLayoutListener: scale to cover, center horizontally, keep
                // the top edge.
                val scale = max(
                    		                    imageWidth * 1f / drawableWidth,
                    		                    imageHeight * 1f / drawableHeight
                )
                matrix.postScale(scale, scale)
                matrix.postTranslate(-(abs((scale * drawableWidth) - imageWidth) / 2), 0f)
                imageView.imageMatrix = matrix
            } else {
                imageView.addOnLayoutChangeListener(
                    CenterCropLayoutListener(
                        imageView,
                        drawableWidth,
                        drawableHeight
                    )
                )
            }
        }
    }

}
