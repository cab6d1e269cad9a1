package app.settings2

import adv.UserAccount
import request.CacheState

/**
 * A null result changes nothing. Only non-null info is cached and marks success.
 */
internal class UserInfoSuccessHandler(private val vm: UserViewModel) : (UserAccount?) -> Unit {
    override fun invoke(userInfo: UserAccount?) {
        if (userInfo != null) {
            AppPreferences.userInfo = userInfo
            vm.userInfoThrottle = CacheState.Success()
        }
    }
}
