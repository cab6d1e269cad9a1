/*
 * Adapter for lists with several view types that works like the binding list adapter. Subclasses
 * create their own holders, usually through the companion createViewHolder, and bind rows through
 * onBindItem using the generic ViewDataBinding. Click callbacks carry an extra type argument next
 * to the item and its position.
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
import androidx.recyclerview.widget.RecyclerView
import app.util.ext.setOnThrottledClickListener

abstract class ListItemAdapter<D>(diffCallback: DiffUtil.ItemCallback<D>) :
    ListAdapter<D, RecyclerView.ViewHolder>(diffCallback) {

    open var onItemClick: ((v: View, item: D, position: Int, type: Int) -> Unit)?= null

    var onItemLongClick: ((v: View, item: D, position: Int, type: Int) -> Boolean)? = null

    /**
     * Returns null instead of throwing when position is outside the current list.
     */
    fun getItem2(position: Int): D? = runCatching { getItem(position) }.getOrNull()

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter shows must be a BindingViewHolder, or this cast throws; the
        // binding's generic type is not checked.
        val holder2 = holder as BindingViewHolder<ViewDataBinding>
        onBindItem(holder2, holder2.binding, getItem2(position), position)
        holder2.binding.executePendingBindings()
    }

    abstract fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: D?, position: Int
    )

    /**
     * Non-empty lists are copied so that a new instance reaches AsyncListDiffer, while null and
     * empty lists pass through unchanged.
     */
    override fun submitList(list: List<D>?) {
        if (list.isNullOrEmpty()) {
            super.submitList(list)
        } else {
            super.submitList(ArrayList(list))
        }
    }

    companion object {

        /**
         * Inflates layoutResId and ties the binding to the fragment's view lifecycle, or else to
         * an AppCompatActivity. The throttled click listener, built from owner and the holder, is
         * attached only when clickEnabled is true.
         */
        fun createViewHolder(
            owner: ListItemAdapter<*>,
            parent: ViewGroup,
            @LayoutRes layoutResId: Int,
            clickEnabled: Boolean = true,
            longClickEnabled: Boolean = false
        ): BindingViewHolder<ViewDataBinding> {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, parent, false)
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
            if (clickEnabled) holder.binding.root.setOnThrottledClickListener(
                500, ItemClickListener(owner, holder)
            )
            return holder
        }
    }
}
