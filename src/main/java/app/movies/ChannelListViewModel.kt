/*
 * Holds channel list screen state; channelList starts from the saved homeTabs, so stored tabs
 * appear before any request returns.
 */
package app.movies

import androidx.lifecycle.MutableLiveData
import app.settings2.AppPreferences
import com.norvonor.base.BaseViewModel

class ChannelListViewModel : BaseViewModel() {

    val loadState: MutableLiveData<Int> = MutableLiveData(1)
    val channelList = MutableLiveData(AppPreferences.homeTabs)

    internal var needsRefresh = true
}
