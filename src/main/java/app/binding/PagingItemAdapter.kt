/*
 * Paging 3 adapter for several view types. Subclasses supply onCreateViewHolder, usually through
 * the companion createViewHolder, and bind rows through onBindItem using the generic
 * ViewDataBinding. Click callbacks carry an extra type argument next to the item and its position.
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
import app.util.ext.setOnThrottledClickListener

abstract class PagingItemAdapter<D : Any>(
    diffCallback: DiffUtil.ItemCallback<D>
) : PagingDataAdapter<D, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Null for a placeholder slot, and also, through runCatching, for any position at which
     * getItem throws.
     */
    fun getItem2(position: Int): D? = runCatching { super.getItem(position) }.getOrNull()

    var onItemClick: ((v: View, item: D, position: Int, type: Int) -> Unit)? = null

    var onItemLongClick: ((v: View, item: D, position: Int, type: Int) -> Boolean)? = null

    abstract fun onBindItem(
        holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: D?, position: Int
    )

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders must be BindingViewHolder instances, or this cast throws.
        val holder2 = holder as BindingViewHolder<ViewDataBinding>
        val binding = holder2.binding
        val item = getItem2(position)
        onBindItem(holder2, binding, item, position)
        holder2.binding.executePendingBindings()
    }

    companion object {
        /**
         * Unlike the helper in ListItemAdapter, both flags must be passed explicitly. When
         * clickEnabled is true, the root gets a throttled click listener built from owner and the
         * holder.
         */
        fun createViewHolder(
            owner: PagingItemAdapter<*>,
            parent: ViewGroup,
            @LayoutRes layoutResId: Int,
            clickEnabled: Boolean,
            longClickEnabled: Boolean
        ): BindingViewHolder<ViewDataBinding> {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, parent, false)
            // findFragment throws outside a fragment's view, so the catch falls back to an
            // AppCompatActivity context. With neither one, the binding gets no lifecycle owner and
            // its LiveData expressions are not observed.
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
                500, GroupItemClickListener(owner, holder)
            )
            return holder
        }
    }
}
