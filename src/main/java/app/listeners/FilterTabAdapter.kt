/*
 * Shows a row of selectable filter tabs whose items may be Pairs, Episodes or Regions within one
 * list. The diff callback compares each kind by its own key. Binding labels each row from
 * Pair.first, the episode name or the region name. selectedIndex marks one position as checked,
 * and setSelectedIndex moves that mark by rebinding only the old and new rows.
 */
package app.listeners

import adv.Episode
import adv.Region
import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViewHolder
import app.binding.ListItemAdapter
import app.binding4.StatusBinding
import com.b.R

class FilterTabAdapter(val viewType: Int) : ListItemAdapter<Any>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            // Pairs match by first, Episodes by id and Regions by code. Mixed or other types
            // never match, so such rows are replaced.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                var same = false
                if (oldItem is Pair<*, *> && newItem is Pair<*, *>) {
                    same = oldItem.first == newItem.first
                } else if (oldItem is Episode && newItem is Episode) {
                    same = oldItem.id == newItem.id
                } else if (oldItem is Region && newItem is Region) {
                    same = oldItem.code == newItem.code
                }
                return same
            }

            // Pairs must match in both parts, Episodes in id and name, and Regions by equals. An
            // Episode whose name changes but whose id stays the same is rebound in place rather
            // than replaced.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                var same = false
                if (oldItem is Pair<*, *> && newItem is Pair<*, *>) {
                    same = oldItem.first == newItem.first && oldItem.second == newItem.second
                } else if (oldItem is Episode && newItem is Episode) {
                    same = (oldItem.id == newItem.id && oldItem.name == newItem.name)
                } else if (oldItem is Region && newItem is Region) {
                    same = oldItem == newItem
                }
                return same
            }
        }
    }

    /**
     * Every row has the view type given to the constructor, whatever the item is.
     */
    override fun getItemViewType(position: Int): Int = viewType

    /**
     * Holds a position, not an item, so it stays on the same position when the list changes.
     * Writing the field directly sends no change notification.
     */
    @JvmField
    var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All rows inflate the same tab layout regardless of viewType.
        return createViewHolder(this, parent, R.layout.item_filter_tab)
    }

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, data: Any?, position: Int) {
        if (data == null) return
        // Bindings of any other class are left unbound. Items of other types still get the checked
        // state but keep their last label.
        val mb = binding as? StatusBinding
        if (mb != null) {
            mb.setChecked(position == selectedIndex)
            when (data) {
                is Pair<*, *> -> mb.statusText.text = data.first.toString()
                is Episode -> mb.statusText.text = data.name
                is Region -> mb.statusText.text = data.name
            }
        }
    }

    /**
     * Rebinds only the old and new positions. Moving from 0 to 2 refreshes rows 0 and 2, and
     * selecting the current index does nothing.
     */
    fun setSelectedIndex(index: Int) {
        val preIndex = selectedIndex
        if (index != preIndex) {
            selectedIndex = index
            notifyItemChanged(preIndex)
            notifyItemChanged(selectedIndex)
        }
    }
}
