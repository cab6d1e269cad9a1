/*
 * Holds VIP purchase state: vipList starts from the schemes cached in AppPreferences, priceLabel
 * follows selectedProduct through PriceLabelMapper, and avatarResId maps the shared vipLive flag
 * to an avatar drawable.
 */
package app.movies

import adv.DiscountProduct
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import com.norvonor.base.BaseViewModel

class VipPayViewModel : BaseViewModel() {
    var hasLoaded: Boolean = false
    val vipList = MutableLiveData(AppPreferences.vipSchemes)
    val selectedProduct = MutableLiveData<DiscountProduct>()
    val priceLabel: LiveData<String> = selectedProduct.map(PriceLabelMapper()::apply)
    val payInProgress = MutableLiveData<Boolean>()
    val avatarResId: LiveData<Int> = UserViewModel.sharedInstance.vipLive.map(AvatarDrawableMapper()::apply)
}
