/*
 * Shows an empty-state view, an image above a text, that starts out hidden. A caller either
 * toggles it directly with setNoData or hands it a PagingDataAdapter. In the second case a
 * load-state listener shows the view only when the adapter has zero items and the refresh has
 * finished, and that listener is removed when the view leaves the window.
 */
package app.main

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import app.util.ext.setVisible
import com.common.R

class NoDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Worked cases: a refresh that finishes with 0 items shows the view; while the refresh is
     * Loading, or after it ends in Error, the view is hidden even with 0 items; a refresh that
     * finishes with 5 items also hides it.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { state: CombinedLoadStates ->
        pagingAdapter?.apply {
            setVisible(itemCount == 0 && (state.refresh is LoadState.NotLoading))
        }
    }
    /**
     * This property is read only when the listener runs, and it stays null until setPagingAdapter
     * is called, so before that the listener changes nothing.
     */
    private var pagingAdapter: PagingDataAdapter<*, *>? = null

    init {
        setBackgroundResource(R.color.colorTransparent)
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL

        addView(ImageView(context).apply {
            setImageResource(com.fenvatra.R.drawable.img_no_data)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
        })
        addView(TextView(context).apply {
            setText(R.string.no_data)
            TextViewCompat.setTextAppearance(this, R.style.font_16_font2)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
        })

        setVisible(false)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pagingAdapter?.removeLoadStateListener(loadStateListener)
    }

    fun setPagingAdapter(adapter: PagingDataAdapter<*, *>) {
        pagingAdapter = adapter
        adapter.addLoadStateListener(loadStateListener)
    }

    fun setNoData(visible: Boolean) {
        setVisible(visible)
    }


}
