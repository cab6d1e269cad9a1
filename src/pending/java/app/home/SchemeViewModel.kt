package app.home

import adv.DiscountProduct
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.norvonor.base.BaseViewModel
import com.a.R
import util.getString2

class SchemeViewModel : BaseViewModel() {
    /**
     * Builds the pay button label from the selected scheme's price using R.string.btn_launch_pay.
     */
    class ButtonTextMapper : Function<DiscountProduct, String> {
        override fun apply(currentScheme: DiscountProduct): String {
            return getString2(R.string.btn_launch_pay, currentScheme.price)
        }
    }

    val schemes: MutableLiveData<List<DiscountProduct>> = MutableLiveData()
    val selectedScheme: MutableLiveData<DiscountProduct> = MutableLiveData()
    /**
     * buttonText follows selectedScheme and stays unset until a scheme has been selected.
     */
    val buttonText: LiveData<String> = Transformations.map(selectedScheme, ButtonTextMapper())
    val loading: MutableLiveData<Boolean> = MutableLiveData()
}
