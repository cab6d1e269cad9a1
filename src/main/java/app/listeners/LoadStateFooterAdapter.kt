/*
 * Renders the paging footer, which shows a loading text or a retry text for the current LoadState.
 * Rows are inflated with data binding and go through bindLoadState both at creation and on each
 * later bind. The binding's lifecycle owner comes from the enclosing fragment's view lifecycle or,
 * failing that, from the activity.
 */
package app.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingViewHolder
import app.binding4.StatusBindingBase2
import com.apkfuns.logutils.LogUtils
import com.b.R

class LoadStateFooterAdapter(val retryCallback: (() -> Unit)?) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    val layoutRes: Int = R.layout.item_loading_status

    fun bindLoadState(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, loadState: LoadState) {
        val w = binding as StatusBindingBase2
        // Loading shows only the loading text, Error shows only the retry text, and NotLoading
        // hides both.
        w.tvLoading.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        w.tvRetry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        // A new listener is built on every bind so that it carries the current load state.
        w.root.setOnClickListener(RetryShortVideoClickListener(loadState, this, 0))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        val h = (holder as BindingViewHolder<ViewDataBinding>)
        bindLoadState(h, h.binding, loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutRes, parent, false)
        // findFragment throws when the parent is not inside a fragment's view. In that case an
        // AppCompatActivity context becomes the owner, and any other context leaves no owner set.
        try {
            binding.lifecycleOwner = parent.findFragment<Fragment>().viewLifecycleOwner
        } catch (e: Exception) {
            if (parent.context is AppCompatActivity) {
                LogUtils.i(parent.context)
                binding.lifecycleOwner = parent.context as AppCompatActivity
            }
        }
        val h = BindingViewHolder(binding)
        // Bound once here so the row reflects its state before the first onBindViewHolder.
        bindLoadState(h, h.binding, loadState)
        return h
    }
}
