/*
 * Success callback for the VIP load: a received DiscountProduct list is published to vipList, sets
 * hasLoaded and is cached in AppPreferences.vipSchemes.
 */
package app.movies

import adv.DiscountProduct
import app.settings2.AppPreferences

class CachedListSetter(private val owner: VipPayViewModel) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        @Suppress("UNCHECKED_CAST")
        (data as? MutableList<DiscountProduct>)?.let { schemes ->
            owner.vipList.value = schemes
            owner.hasLoaded = true
            AppPreferences.vipSchemes = schemes
        }
    }
}
