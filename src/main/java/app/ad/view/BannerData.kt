package app.ad.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the vertical movie ad item (item_movie_vertical_ad); the item binding only holds it.
 */
class BannerData @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0)
