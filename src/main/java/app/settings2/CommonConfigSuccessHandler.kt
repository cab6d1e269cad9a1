package app.settings2

import adv.Setting
import adv.Setting.Companion.toMap
import request.CacheState

/**
 * The "common_config" group: keeps its "b_search_key" value as the search key, in memory and in
 * preferences, and marks the config fresh. A null list changes nothing.
 */
internal class CommonConfigSuccessHandler(private val viewModel: UserViewModel) : (List<Setting>?) -> Unit {
    override fun invoke(list: List<Setting>?) {
        if (list != null) {
            viewModel.bSearchKey = list.toMap()["b_search_key"]
            AppPreferences.bSearchKey = viewModel.bSearchKey
            viewModel.commonConfigThrottle = CacheState.Success()
        }
    }
}
