/*
 * Lists discount products with at most one row marked as chosen, tracked by selectedPosition. The
 * first bind of position 0 picks that row by default and reports it through onSelect. A later tap
 * on an unmarked row marks it, records its position, asks the old row to rebind so it unmarks, and
 * reports the new product. onBindItem then sets each row's mark from whether its position equals
 * selectedPosition.
 */
package app.listeners

import adv.DiscountProduct
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.BindingListAdapter
import app.binding.BindingViewHolder
import app.binding4.PriceInfoBindingBase
import com.b.R

class VipSchemeAdapter(private val onSelect: (DiscountProduct) -> Unit) : BindingListAdapter<DiscountProduct, ViewDataBinding>(R.layout.item_vip_scheme, DiscountProduct.differCallback) {

    /**
     * Stays -1 until the first row is picked by default.
     */
    private var selectedPosition = -1

    private val clickListener: (View, item: DiscountProduct?, position: Int) -> Unit = { it, item, position ->
        if (item != null) {
            val binding = DataBindingUtil.findBinding<PriceInfoBindingBase>(it)
            // A tap on the row that is already marked does nothing.
            if (binding != null && binding.visible != true) {
                binding.setVisible(true)
                val lastPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(lastPosition)
                onSelect.invoke(item)
            }
        }
    }

    override var onItemClick: ((v: View, item: DiscountProduct, position: Int) -> Unit)? = clickListener

    override fun onBindItem(holder: BindingViewHolder<ViewDataBinding>, binding: ViewDataBinding, item: DiscountProduct?, position: Int) {
        val binding = binding as PriceInfoBindingBase
        val item = item ?: return
        if (selectedPosition == -1) {
            if (position == 0) {
                selectedPosition = 0
                binding.setVisible(true)
                onSelect.invoke(item)
            } else if (binding.visible == true) {
                binding.setVisible(false)
            }
        } else {
            // Writes the mark only when it differs from what the row already shows.
            if (binding.visible != (selectedPosition == position)) {
                binding.setVisible(selectedPosition == position)
            }
        }
        binding.setProduct(item)
    }
}
