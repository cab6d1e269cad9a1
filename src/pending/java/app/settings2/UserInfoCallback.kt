package app.settings2

import adv.TopLists
import request.CacheState

/**
 * A null result changes nothing. Only non-null info is cached and marks success.
 */
internal class UserInfoCallback(private val vm: UserViewModel) : (TopLists?) -> Unit {
    override fun invoke(userInfo: TopLists?) {
        if (userInfo != null) {
            AppPreferences.userInfo = userInfo
            vm.userInfoState = CacheState.Success()
        }
    }
}
