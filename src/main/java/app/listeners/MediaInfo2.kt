package app.listeners

import adv.Movie
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ad.view.HomeBannerAdView
import app.binding3.bindImageUrl
import com.b.R
import com.youth.banner.adapter.BannerAdapter

/**
 * Home banner pages. Movies with itemType 8 are ad slots; every other movie shows its cover and a
 * tap hands it to onItemClick. style is the home tab the banner belongs to.
 */
class MediaInfo2(
    val style: Int,
    @JvmField val onItemClick: (Movie) -> Unit
) : BannerAdapter<Movie, RecyclerView.ViewHolder>(null) {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        return if (getRealData(position)?.itemType == 8) 8 else 0
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 8) R.layout.item_banner_ad else R.layout.item_banner
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return PageHolder(view)
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, data: Movie, position: Int, size: Int) {
        if (data.itemType == 8) {
            // position is the real page index; the ad view picks its cached ad from it.
            holder.itemView.findViewById<HomeBannerAdView>(R.id.adView)?.index = position
            holder.itemView.setOnClickListener(null)
        } else {
            (holder.itemView as ImageView).bindImageUrl(data.coverUrl, null)
            holder.itemView.setOnClickListener(AdapterItemClickListener(this, data, 0))
        }
    }
}
