/*
 * Drives a home-screen list with several row kinds, chosen by each Movie's itemType: a banner,
 * group headers, info rows and rows that host nested lists. The nested lists reuse single, lazily
 * created child adapters. Their clicks reach onMovieClick and onEpisodeClick through forwarder
 * objects, so callers only need to set those two callbacks. The last bound banner view is held
 * weakly so stopBanner can halt it, and autoLoop decides at every bind whether that banner runs.
 */
package app.listeners

import adv.Episode
import adv.Movie
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViewHolder
import app.binding.ListItemAdapter
import app.binding4.BannerBinding
import app.binding4.ItemInfoBinding
import app.binding4.RecyclerListBindingBase
import app.binding4.StatusBindingBase
import app.binding4.TopicList2Binding
import app.main.MainApplication
import app.util.ext.dpToPx
import com.b.R
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import java.lang.ref.WeakReference

class HomeAdapter(val style: Int) : ListItemAdapter<Movie>(Movie.diffCallback) {

    /**
     * The forwarders read these callbacks at click time, so assigning them after the child
     * adapters exist still takes effect.
     */
    var onMovieClick: ((Movie) -> Unit)? = null

    var onEpisodeClick: ((Episode) -> Unit)? = null

    /**
     * Held weakly so the adapter does not keep a detached banner view alive.
     */
    var bannerRef: WeakReference<Banner<*, *>>? = null

    var autoLoop: Boolean = false

    /**
     * Clears autoLoop first so that later rebinds also keep the banner stopped.
     */
    fun stopBanner() {
        autoLoop = false
        bannerRef?.get()?.stop()
        bannerRef?.get()?.isAutoLoop(false)
    }

    /**
     * Created once on first use and shared by every banner row.
     */
    val bannerAdapter by lazy {
        MediaInfo2(style) { item ->
            onMovieClick?.invoke(item)
        }
    }

    /**
     * Shared by all type 4 rows; each bind replaces its list with that row's items.
     */
    val horizontalAdapter by lazy {
        MovieRowAdapter(EpisodeClickForwarder(this)).apply {
            onItemClick = MovieClickForwarder(this@HomeAdapter)
        }
    }

    val topicAdapter by lazy {
        SeekMode().apply {
            onItemClick = EpisodeItemClickForwarder(this@HomeAdapter)
        }
    }

    /**
     * Action values other than 2 and 3 are ignored.
     */
    override var onItemClick: ((v: View, item: Movie, position: Int, type: Int) -> Unit)? = { _, item, _, action ->
        if (item != null) {
            // action 2 forwards the item's episode, action 3 the movie itself
            when (action) {
                2 -> onEpisodeClick?.invoke(item.genreBean!!)
                3 -> onMovieClick?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 3 and any unlisted type, including the default 0, inflate the plain movie layout.
        val id = when (viewType) {
            1 -> R.layout.item_home_banner
            2 -> R.layout.item_home_group
            4 -> R.layout.item_home_topic_parent
            5 -> R.layout.item_home_hot_text_parent
            6 -> R.layout.item_movie_vertical_ad
            7 -> R.layout.item_movie_horizontal_ad
            else -> R.layout.item_movie
        }
        // Only types 1, 4, 5, 6 and 7 are created as not clickable.
        val clickable = when (viewType) {
            1 -> false
            4 -> false
            5 -> false
            6 -> false
            7 -> false
            else -> true
        }
        return createViewHolder(this, parent, id, clickable)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem2(position)
        return item?.itemType ?: 0 //默认为0 item_movie
    }

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, data: Movie?, position: Int) {
        val item = data
        // Types 0, 6 and 7 get no binding here.
        when (getItemViewType(position)) {
            1 -> {
                val img = (binding as BannerBinding).banner
                // The reference is replaced only when a different banner view is bound.
                if (bannerRef == null || bannerRef!!.get() != img) {
                    bannerRef = WeakReference(img)
                }
                // Adapter and indicator are set only once per banner view, so a rebind updates the
                // data without rebuilding them.
                if (img.adapter != bannerAdapter) {
                    img.setAdapter(bannerAdapter)
                }
                img.setDatas(item?.hotTextList)
                if (img.indicator == null) {
                    img.setIndicator(RectangleIndicator(MainApplication.instance))
                }
                // Style 0 uses a gallery effect with a centred indicator. Other styles right-align
                // the indicator with a 16 dp right margin and an 8 dp bottom margin, then redraw
                // it so the new config shows.
                if (style == 0) {
                    img.setBannerGalleryEffect(8, 8)
                    img.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                } else {
                    val config = img.indicatorConfig
                    config.setGravity(IndicatorConfig.Direction.RIGHT)
                    val px1 = dpToPx(16)
                    val px2 = dpToPx(8)
                    config.setMargins(IndicatorConfig.Margins(0, 0, px1, px2))
                    img.indicator.indicatorView.postInvalidate()
                }
                // The running state follows autoLoop at every bind, so a rebind after stopBanner
                // keeps the banner still.
                if (autoLoop) {
                    img.isAutoLoop(true)
                    img.start()
                } else {
                    img.stop()
                    img.isAutoLoop(false)
                }
            }

            2 -> {
                val b = binding as StatusBindingBase
                b.setText(item?.title)
                // Checked for every item except one with a movieId of -100.
                b.setChecked(item?.movieId != -100)
            }

            3 -> {
                val b = binding as ItemInfoBinding
                if (item != null) b.setInfo(item)
            }

            4 -> {
                val b = binding as TopicList2Binding
                // Each type 4 row resubmits its own list to the shared adapter before attaching
                // it.
                horizontalAdapter.submitList(item?.hotTextList)
                b.itemList.setAdapter(horizontalAdapter)
            }

            5 -> {
                val b = binding as RecyclerListBindingBase
                // A type 5 row with a null or empty subList is hidden entirely.
                if (item?.subList.isNullOrEmpty()) {
                    b.root.visibility = View.GONE
                } else {
                    b.root.visibility = View.VISIBLE
                    topicAdapter.submitList(item?.subList)
                    b.recyclerView.setAdapter(topicAdapter)
                }
            }
        }
    }
}
