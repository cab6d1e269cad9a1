/*
 * Lists episodes as two kinds of rows chosen by each item's itemType: type 1 rows use the category
 * layout with a caption, and other types use the group layout with a single text. submitList
 * records where each type 2 header sits, keyed by its groupIndex, before handing a copy of the
 * list to the base adapter, so groupPositions reflects the last submitted list.
 */
package app.listeners

import adv.Episode
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViewHolder
import app.binding.ListItemAdapter
import app.binding4.CaptionBinding
import app.binding4.SingleTextBinding2
import com.b.R

class CategoryAdapter : ListItemAdapter<Episode>(Episode.diffCallback) {

    /**
     * Maps a groupIndex to the position of its header row. For example, headers at positions 0 and
     * 5 with groupIndex 0 and 1 give {0=0, 1=5}, in list order.
     */
    val groupPositions = LinkedHashMap<Int, Int>()

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: Episode?, position: Int) {
        if (getItemViewType(position) == 1) {
            val binding = binding as? CaptionBinding ?: return
            // A null item shows empty text, so a recycled row does not keep an old name.
            binding.captionText.text = item?.name ?: ""
        } else {
            val binding = binding as? SingleTextBinding2 ?: return
            binding.textView.text = item?.name ?: ""
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_category else R.layout.item_category_group
        return createViewHolder(this, parent, layout, viewType == 1)
    }

    override fun submitList(list: List<Episode>?) {
        if (list.isNullOrEmpty()) {
            groupPositions.clear()
            return super.submitList(list)
        }
        // Remember where each group header (type 2) sits in the list
        groupPositions.clear()
        list.forEachIndexed { index, episode ->
            if (episode.itemType == 2) {
                // If two headers share a groupIndex, the later index wins.
                groupPositions[episode.groupIndex] = index
            }
        }
        // The new ArrayList gives the base adapter its own list, so later adds or removals in the
        // caller's list do not reach it.
        super.submitList(ArrayList(list))
    }
}
