/*
 * Holds the VIP scheme list, the chosen scheme and a pay-button label derived from it, plus a
 * loading flag that SchemeRequestInit drives.
 */
package app.home

import adv.DiscountProduct
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.norvonor.base.BaseViewModel
import com.a.R
import app.util.ext.getString2

class SchemeViewModel : BaseViewModel() {
    class ButtonTextMapper : Function<DiscountProduct, String> {
        override fun apply(currentScheme: DiscountProduct): String {
            return getString2(R.string.btn_launch_pay, currentScheme.price)
        }
    }

    @JvmField
    val schemes: MutableLiveData<List<DiscountProduct>> = MutableLiveData()
    @JvmField
    val selectedScheme: MutableLiveData<DiscountProduct> = MutableLiveData()
    /**
     * Recomputed from the price on each selectedScheme change while observed; it has no value
     * until a scheme is selected.
     */
    @JvmField
    val buttonText: LiveData<String> = selectedScheme.map(ButtonTextMapper()::apply)
    @JvmField
    val loading: MutableLiveData<Boolean> = MutableLiveData()
}
