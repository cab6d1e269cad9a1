package data

import android.widget.TextView
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.ItemSearchHistoryBinding
import com.b.R
import history.History

/**
 * The search history chips: one keyword per item, newest first as the list comes.
 */
class ListAdapter2 : BindingListAdapter<History, ItemSearchHistoryBinding>(R.layout.item_search_history, History.diffCallback) {

    override fun onBindItem(
        holder: BindingViewHolder<ItemSearchHistoryBinding>,
        binding: ItemSearchHistoryBinding,
        item: History?,
        position: Int
    ) {
        // The item layout is a bare TextView.
        (binding.root as TextView).text = item?.keyword
    }
}
