/*
 * Formats the selected DiscountProduct's price into the btn_launch_pay string to make the pay
 * button label.
 */
package app.movies

import adv.DiscountProduct
import app.util.ext.getString2
import com.b.R

class PriceLabelMapper : androidx.arch.core.util.Function<DiscountProduct,String> {
    override fun apply(discountProduct: DiscountProduct): String {
        return getString2(R.string.btn_launch_pay, discountProduct.price)
    }
}
