/*
 * Home screen state: mirrors recent plays from the database into vipList, maps the shared user's
 * VIP flag to an avatar, and shows a dialog while user info refreshes. canShowDialog makes later
 * checks skip that refresh unless forced.
 */
package app.movies

import adv.Movie
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.settings2.AppPreferences
import app.settings2.UserViewModel
import com.norvonor.base.BaseViewModel
import com.common.database.AppDatabase
import com.fenvatra.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {

    /**
     * Becomes true only in the refresh callback; it is never reset here.
     */
    private var canShowDialog = false

    val showDialog = MutableLiveData(false)
    val vipList = MutableLiveData<List<Movie>>(emptyList())
    val isVip = MutableLiveData(AppPreferences.isShowShare)

    val avatarResource: LiveData<Int> = UserViewModel.sharedInstance.vipLive.map(
        VipToAvatarMapper()::apply
    )

    init {
        viewModelScope.launch {
            // Collection lives in viewModelScope and stops when the view model is cleared; each
            // emission replaces vipList.
            AppDatabase.instance.downloadDao().observeRecentPlays().collectLatest { vipList.value = it }
        }
    }

    fun checkVipAndShowDialog(forceShow: Boolean) {
        val vm = UserViewModel.sharedInstance
        // Runs on every call, even for logged-out users or skipped checks.
        vm.fetchCommonConfig()

        // Logged-out users never get the dialog, even when forceShow is true.
        if (!vm.isLogin()) {
            showDialog.value = false
            return
        }
        if (canShowDialog && !forceShow) return

        showDialog.value = true
        // The dialog closes and later checks are skipped only once this callback runs.
        vm.refreshUserInfo {
            showDialog.value = false
            canShowDialog = true
        }
    }

    /**
     * 将 VIP 状态映射为头像资源
     */
    // vipLive holds null while there is no user.
    private class VipToAvatarMapper : Function<Boolean?, Int> {
        override fun apply(isVip: Boolean?): Int {
            return if (isVip == true) R.drawable.img_default_vip_avatar else R.drawable.img_mine_avatar
        }
    }
}
