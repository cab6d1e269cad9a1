package app.settings2

import adv.UserAccount
import request.CacheState

/**
 * A null result changes nothing. Only non-null info is stored (userLive and the cached
 * AppPreferences.userInfo, as updateUser's mode 0) and marks success.
 */
internal class UserInfoSuccessHandler(private val vm: UserViewModel) : (UserAccount?) -> Unit {
    override fun invoke(userInfo: UserAccount?) {
        if (userInfo != null) {
            vm.updateUser(userInfo, 0)
            vm.userInfoThrottle = CacheState.Success()
        }
    }
}
