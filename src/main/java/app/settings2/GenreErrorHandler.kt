/*
 * Any error, whatever its code, exception or message, sets genreThrottle to CacheState.Fail.
 */
package app.settings2

import request.CacheState

internal class GenreErrorHandler(private val viewModel: UserViewModel) : (Int?, Throwable?, String?) -> Unit {
    override fun invoke(code: Int?, e: Throwable?, message: String?) {
        viewModel.genreThrottle = CacheState.Fail()
    }
}
