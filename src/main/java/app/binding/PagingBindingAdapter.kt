/*
 * Paging 3 adapter that inflates one data-binding layout for every row and lets subclasses bind it
 * through onBindItem. onCreateViewHolder ties each binding to the fragment's view lifecycle or the
 * activity. It also attaches both a throttled click listener and a long-click listener built from
 * this adapter and the holder. onBindViewHolder fetches the item, calls onBindItem and flushes the
 * binding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.listeners.AdapterItemClickListener
import app.util.ext.setOnThrottledClickListener

abstract class PagingBindingAdapter<D : Any, B : ViewDataBinding>(
    @LayoutRes private val layoutResId: Int, diffCallback: DiffUtil.ItemCallback<D>
) : PagingDataAdapter<D, RecyclerView.ViewHolder>(diffCallback) {

    var onItemClick: ((v: View, item: D, position: Int) -> Unit)? = null

    var onItemLongClick: ((v: View, item: D, position: Int) -> Boolean)? = null

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as BindingViewHolder<B>
        val binding = holder2.binding
        // PagingDataAdapter.getItem returns null for a placeholder, and runCatching turns an
        // out-of-range position into null as well, so onBindItem must handle a null item.
        val item = runCatching { getItem(position) }.getOrNull()
        onBindItem(holder2, binding, item, position)
        // Applies pending binding changes right away, so a recycled row is laid out with this
        // item's values and not the old ones.
        holder2.binding.executePendingBindings()
    }

    abstract fun onBindItem(
        holder: BindingViewHolder<B>, binding: B, item: D?, position: Int
    )

    final override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: B = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), layoutResId, parent, false
        )
        try {
            binding.lifecycleOwner =
                parent.findFragment<Fragment>().viewLifecycleOwner
        }catch (e:Exception){
            // Not hosted in a fragment: fall back to the activity
            if (parent.context is AppCompatActivity){
                binding.lifecycleOwner = parent.context as AppCompatActivity
            }
        }
        val holder = BindingViewHolder(binding)
        holder.binding.root.setOnThrottledClickListener(500, AdapterItemClickListener(this, holder, 1))
        holder.binding.root.setOnLongClickListener(SecondaryItemLongClickListener(this, holder))
        return holder
    }
}
