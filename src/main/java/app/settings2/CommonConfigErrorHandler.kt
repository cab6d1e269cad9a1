package app.settings2

import request.CacheState

/** A failed "common_config" request may be retried at once. */
internal class CommonConfigErrorHandler(private val viewModel: UserViewModel) : (Int?, Throwable?, String?) -> Unit {
    override fun invoke(code: Int?, e: Throwable?, message: String?) {
        viewModel.commonConfigThrottle = CacheState.Fail()
    }
}
