/*
 * Any failed user-info request marks userInfoThrottle as failed; the code, exception and message
 * are ignored.
 */
package app.settings2

import request.CacheState

internal class UserInfoErrorHandler(private val vm: UserViewModel) : (Int?, Throwable?, String?) -> Unit {
    override fun invoke( code: Int?, e: Throwable?, message: String?) {
        vm.userInfoThrottle = CacheState.Fail()
    }
}
