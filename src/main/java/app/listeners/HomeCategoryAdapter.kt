/*
 * Shows each movie item's title as one line of text in the home category list. A null item gets
 * empty text, so a recycled row does not keep an old title.
 */
package app.listeners

import adv.MovieItem
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.SingleTextBinding
import com.b.R

class HomeCategoryAdapter : BindingListAdapter<MovieItem, ViewDataBinding>(R.layout.item_home_category, MovieItem.differCallback) {

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: MovieItem?, position: Int) {
        val binding = binding as SingleTextBinding
        binding.textView.text = item?.title ?: ""
    }
}
