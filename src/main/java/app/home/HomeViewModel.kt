/*
 * Holds the home screen's list sources and counts finished requests: each shown request
 * initializer increments pendingCount on success, then calls checkAllLoaded.
 */
package app.home

import app.adapter.ListData
import app.adapter.ListHolder
import androidx.lifecycle.MutableLiveData
import com.norvonor.base.BaseViewModel
import app.settings2.UserViewModel

class HomeViewModel() : BaseViewModel() {
    var pendingCount: Int = 0
    @JvmField
    val productAdapter: ListData = ListData()
    @JvmField
    val movieAdapter: ListData = ListData()
    @JvmField
    val tvAdapter: ListData = ListData()
    val schemeAdapter: ListHolder = ListHolder()
    val readyState: MutableLiveData<Boolean> = MutableLiveData()
    val refreshState: MutableLiveData<Boolean> = MutableLiveData()

    fun getItemLimit(): Int {
        // Non-VIP sections get 5 here plus the appended item, matching the VIP count of 6.
        return if (UserViewModel.sharedInstance.vipLive.value == true) 6 else 5
    }

    fun isVip(): Boolean {
        return UserViewModel.sharedInstance.vipLive.value == true
    }

    fun checkAllLoaded() {
        // all requests finished.
        if (pendingCount >= 4) {
            pendingCount = 0
            readyState.postValue(true)
        }
    }
}
