package app.adapter

import adv.Movie
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.BindingViewHolder
import com.a.R
import com.youth.banner.adapter.BannerAdapter

/**
 * Adapter of the A-side home banner: one item_banner_a page per banner movie.
 */
class ListHolder : BannerAdapter<Movie, BindingViewHolder<ViewDataBinding>>(ArrayList()) {

    /** Called with the tapped banner movie. */
    var itemClickListener: ((Movie?) -> Unit)? = null

    init {
        setOnBannerListener { data, _ -> itemClickListener?.invoke(data) }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.item_banner_a, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindView(holder: BindingViewHolder<ViewDataBinding>, data: Movie?, position: Int, size: Int) {
        // Variable 5 is the banner item.
        holder.binding.setVariable(5, data)
        holder.binding.executePendingBindings()
    }
}
