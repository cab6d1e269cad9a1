/*
 * Shows the hot-search lists as titled sections, each holding its own inner list of numbered
 * titles. sections is rebuilt from topLists on every access, so getItemCount and onBindViewHolder
 * agree only while topLists stays unchanged between calls. A tap on any inner entry reaches
 * onItemClick with that entry's TopItem.
 */
package data

import adv.TopItem
import adv.TopLists
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.ItemIndexNameBinding
import app.binding4.TitledListBinding
import com.b.R

/**
 * The hot searches: one titled section per non-empty list of [topLists] (keywords, movies, TV
 * shows, animation), each a numbered list of titles. Set [topLists], then call
 * notifyDataSetChanged.
 */
class ItemDecoration : RecyclerView.Adapter<BindingViewHolder<TitledListBinding>>() {

    var topLists: TopLists? = null

    /** Gets the tapped entry. */
    var onItemClick: ((TopItem) -> Unit)? = null

    /** The sections shown: a title (0 keeps the layout's own title) and its entries. */
    private val sections: List<Pair<Int, List<TopItem>>>
        get() = topLists?.let {
            // Example: with search and anima filled but movie and tv empty, two sections remain.
            // getItemCount is then 2, and position 1 shows the anima list under the layout's own
            // title.
            listOf(
                Pair(0, it.search),
                Pair(com.common.R.string.movie_type_movie, it.movie),
                Pair(com.common.R.string.movie_type_tv, it.tv),
                Pair(0, it.anima)
            ).filter { section -> section.second.isNotEmpty() }
        } ?: emptyList()

    override fun getItemCount() = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<TitledListBinding> {
        val binding = DataBindingUtil.inflate<TitledListBinding>(
            LayoutInflater.from(parent.context), R.layout.item_search_hot_parent, parent, false
        )
        // Keeps the title the layout was inflated with under the tvTitle tag. A recycled holder
        // that showed a string resource can then be reset to it for a section whose title is 0.
        binding.textView.setTag(R.id.tvTitle, binding.textView.text)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<TitledListBinding>, position: Int) {
        val (@StringRes title, items) = sections[position]
        holder.binding.run {
            if (title != 0) textView.setText(title) else textView.text = textView.getTag(R.id.tvTitle) as CharSequence?
            recyclerView.adapter = HotItemAdapter().apply {
                // The outer onItemClick is read at tap time, so assigning it after the bind still
                // takes effect.
                onItemClick = { _, item, _ -> this@ItemDecoration.onItemClick?.invoke(item) }
                submitList(items.toMutableList())
            }
            executePendingBindings()
        }
    }

    /** One section's entries, numbered from 1. */
    private class HotItemAdapter :
        BindingListAdapter<TopItem, ItemIndexNameBinding>(R.layout.item_search_hot, TopItem.diffCallback) {

        override fun onBindItem(
            holder: BindingViewHolder<ItemIndexNameBinding>,
            binding: ItemIndexNameBinding,
            item: TopItem?,
            position: Int
        ) {
            // position starts at 0, so the first entry shows 1.
            binding.tvIndex.text = (position + 1).toString()
            binding.tvName.text = item?.title
        }
    }
}
