package app.settings2

import adv.Setting
import request.CacheState

/**
 * The "common_config" group: its "b_search_key" setting goes to ConfigKeyUpdater, which keeps it as
 * the search key; "share_content" and "share_img_url", when given, are kept as what ShareDialog
 * shares (named after their preferences as b_search_key is after bSearchKey), and the config is
 * marked fresh. A null list changes nothing.
 */
internal class CommonConfigSuccessHandler(private val viewModel: UserViewModel) : (List<Setting>?) -> Unit {
    override fun invoke(list: List<Setting>?) {
        if (list != null) {
            ConfigKeyUpdater(viewModel).invoke(list.lastOrNull { it.key == "b_search_key" })
            list.lastOrNull { it.key == "share_content" }?.let { AppPreferences.shareContent = it.value }
            list.lastOrNull { it.key == "share_img_url" }?.let { AppPreferences.shareImgUrl = it.value }
            viewModel.commonConfigThrottle = CacheState.Success()
        }
    }
}
