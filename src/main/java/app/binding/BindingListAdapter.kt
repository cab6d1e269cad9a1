/*
 * Base RecyclerView adapter that inflates one data-binding layout for every row and leaves the
 * binding work to subclasses through onBindItem. Lists come in through submitList, and
 * onBindViewHolder looks up the row's item, calls onBindItem, then flushes the binding. Row taps
 * go to listeners built from this adapter and the holder, and those listeners read the row back
 * through the public getItem.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.listeners.ViewHolderClickListener
import app.util.ext.setOnThrottledClickListener

abstract class BindingListAdapter<D, B : ViewDataBinding>(
    @LayoutRes private val layoutResId: Int,
    diffCallback: DiffUtil.ItemCallback<D>
) : ListAdapter<D, BindingViewHolder<B>>(diffCallback) {

    open var onItemClick: ((v: View, item: D, position: Int) -> Unit)? = null

    var onItemLongClick: ((v: View, item: D, position: Int) -> Boolean)? = null

    val clickEnabled: Boolean = true

    val longClickEnabled: Boolean = false

    /**
     * Public, so the click listeners outside the adapter can read the clicked row.
     */
    public override fun getItem(position: Int): D = super.getItem(position)

    /**
     * Sets a lifecycle owner so LiveData in the layout is observed. findFragment throws when the
     * parent is not inside a fragment's view, and then only an AppCompatActivity context gets used
     * as the owner.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<B> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<B>(inflater, layoutResId, parent, false)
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
        // Both flags are fixed vals, so each row gets the throttled click listener and never a
        // long-click listener.
        if (clickEnabled) holder.binding.root.setOnThrottledClickListener(500, ViewHolderClickListener(this, holder))
        if (longClickEnabled) holder.binding.root.setOnLongClickListener(ItemLongClickListener(this, holder))
        return holder
    }

    abstract fun onBindItem(holder: BindingViewHolder<B>, binding: B, item: D?, position: Int)

    final override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        // getItem throws for a position outside the current list, so item can be null and
        // onBindItem must accept that.
        val item = runCatching { getItem(position) }.getOrNull()
        onBindItem(holder, holder.binding, item, position)
        holder.binding.executePendingBindings()
    }

    /**
     * AsyncListDiffer ignores a list that is the same instance as the current one, so a non-empty
     * list is copied first. A caller's list that was changed in place and submitted again then
     * still gets diffed.
     */
    final override fun submitList(list: List<D>?) {
       if (list.isNullOrEmpty()){
           super.submitList(list)
       }else{
           super.submitList(ArrayList(list))
       }
    }
}
