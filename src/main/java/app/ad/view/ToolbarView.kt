package app.ad.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Ad slot that screens add to a container for non-VIP users and drop again on pause; layouts
 * place it with only size and tag attributes.
 */
class ToolbarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0)
