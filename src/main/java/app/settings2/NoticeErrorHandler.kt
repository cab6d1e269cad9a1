/*
 * Any error sets noticeThrottle to a new CacheState.Fail, ignoring code, exception and message.
 */
package app.settings2

import request.CacheState

internal class NoticeErrorHandler(private val viewModel: UserViewModel) : (Int?, Throwable?, String?) -> Unit {
    override fun invoke(code: Int?, e: Throwable?, message: String?) {
        viewModel.noticeThrottle = CacheState.Fail()
    }
}
