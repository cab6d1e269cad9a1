package app.settings2

import request.CacheState

/**
 * Every failure marks the state Failure, whatever the code, exception or message.
 */
internal class ErrorCallback(private val vm: UserViewModel) : (Int?, Throwable?, String?) -> Unit {
    override fun invoke( code: Int?, e: Throwable?, message: String?) {
        vm.userInfoState = CacheState.Failure()
    }
}
