package app.settings2

import adv.Setting
import adv.Setting.Companion.toMap
import request.CacheState

/**
 * The "notice" group, as key to value, goes to headersLive for the notice dialog. A null list
 * changes nothing.
 */
internal class NoticeSuccessHandler(private val viewModel: UserViewModel) : (List<Setting>?) -> Unit {
    override fun invoke(list: List<Setting>?) {
        if (list != null) {
            viewModel.headersLive.value = list.toMap()
            viewModel.noticeThrottle = CacheState.Success()
        }
    }
}
