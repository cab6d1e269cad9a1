package app.settings2

import adv.Setting
import request.CacheState

/**
 * The "common_config" group: its "b_search_key" setting goes to ConfigKeyUpdater, which keeps it as
 * the search key, and the config is marked fresh. A null list changes nothing.
 */
internal class CommonConfigSuccessHandler(private val viewModel: UserViewModel) : (List<Setting>?) -> Unit {
    override fun invoke(list: List<Setting>?) {
        if (list != null) {
            ConfigKeyUpdater(viewModel).invoke(list.lastOrNull { it.key == "b_search_key" })
            viewModel.commonConfigThrottle = CacheState.Success()
        }
    }
}
