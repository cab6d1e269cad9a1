package app.binding3

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.view.ViewCompat
import coil.memory.MemoryCache
import com.norvonor.base.BaseApp
import kotlin.math.abs
import kotlin.math.max
import okio.Path.Companion.toOkioPath

object ImageLoader {

    val loader: t.g_2

    /**
     * Built once, on first access, with the application context.
     */
    init {
        val context = BaseApp.INSTANCE
        loader = t.f_2.a_2(context).let { builder ->
            builder.e = t.a_2(
                i0.b_2.a(arrayListOf()),
                i0.b_2.a(arrayListOf()),
                i0.b_2.a(arrayListOf()),
                i0.b_2.a(arrayListOf()),
                i0.b_2.a(arrayListOf(u.q_2.a_2())),
                null
            )
            // The memory cache is capped at 10% of the memory size it is measured against.
            val memoryCache = MemoryCache.Builder(context).maxSizePercent(0.10).build()
            builder.c = lazyOf(memoryCache)
            // Uses the "imageCache" folder, and falls back to internal cache when external storage
            // is unavailable (externalCacheDir is null).
            val diskCache = v.a_2.a_3().also {
                it.a =
                    ((context.externalCacheDir ?: context.cacheDir).resolve("imageCache")).toOkioPath()
            }.a()
            builder.d = lazyOf(diskCache)
            // Adjust the default request options.
            builder.b = d0.a_2.a(
                builder.b,
                false,
                true,
                0,
                0,
                32511
            )
            builder.b = d0.a_2.a(
                builder.b,
                false,
                false,
                0,
                1,
                24575
            )
            builder.b = d0.a_2.a(
                builder.b,
                false,
                false,
                1,
                0,
                28671
            )
            builder.b = d0.a_2.a(
                builder.b,
                true,
                false,
                0,
                0,
                32639
            )
            // c and d were set above, so their lazy fallbacks are not used here.
            t.g_2(
                builder.a,
                builder.b,
                builder.c ?: lazy(t.c_2(builder)),
                builder.d ?: lazy(t.d_2(builder)),
                lazy(t.e_2.c),
                builder.e ?: t.a_2(),
                builder.f
            )
        }
    }

    /**
     * A non-null resDrawable wins and the resource ids are cleared. Otherwise a non-zero resId is
     * used. With neither, those fields keep the request defaults.
     */
    fun loadImage(
        view: ImageView,
        url: String?,
        resDrawable: Drawable?,
        resId: Int?,
        crossFade: Boolean = true
    ) {
        val request = d0.g_2.a_2(view.context).let {
            it.c = url
            it.b(view)
            if (resDrawable != null) {
                it.E = resDrawable
                it.D = 0
                it.G = resDrawable
                it.F = 0
            } else {
                if (resId != null && resId != 0) {
                    it.D = resId
                    it.E = null
                    it.F = resId
                    it.G = null
                }
            }
            it.K = e0.k_2.a(view)
            it.M = null
            it.N = null
            it.O = 0
            // A zero duration takes the second branch, so crossFade = false never builds the fade
            // with 0.
            val fadeDuration = if (crossFade) 100 else 0
            it.n = fadeDuration.let {
                if (it > 0) {
                    h0.a_2.a_3(fadeDuration, 2)
                } else {
                    h0.c_2.a_2.a
                }
            }
            it.a()
        }
        loader.a(request)
    }

    fun loadImageSimple(view: ImageView, url: String?, resId: Int?) {
        loadImage(view, url, null, resId)
    }

    /**
     * No fade is set, and the result goes to CenterCropTarget, which sets the image matrix itself.
     */
    fun loadImageRes(view: ImageView, url: String?, resId: Int) {
        val request = d0.g_2.a_2(view.context).let {
            it.c = url
            it.b(view)
            it.D = resId
            it.E = null
            it.F = resId
            it.G = null
            it.K = e0.k_2.a(view)
            it.M = null
            it.N = null
            it.O = 0
            it.e = CenterCropTarget(view)
            it.a()
        }
        loader.a(request)
    }

    /**
     * Same crop as CenterCropLayoutListener: the image fills the view, centred horizontally and
     * kept at the top.
     */
    class CenterCropTarget(
        private val imageView: ImageView
    ) : d0.g_2.b_2 {

        override fun onStart() {

        }

        override fun a() {

        }

        override fun onCancel() {

        }

        override fun b(result: d0.n_2) {
            val drawableWidth = result.a.intrinsicWidth
            val drawableHeight = result.a.intrinsicHeight
            // Only a laid-out view with no pending layout has final width and height. Otherwise
            // the sizes may be 0, so the crop waits for the next layout.
            if (ViewCompat.isLaidOut(imageView) && !imageView.isLayoutRequested) {
                imageView.scaleType = ImageView.ScaleType.MATRIX
                val imageWidth = imageView.width
                val imageHeight = imageView.height
                val matrix = Matrix()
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
