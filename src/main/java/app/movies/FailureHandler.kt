package app.movies

/**
 * A single stateless instance shared as the error callback.
 */
object FailureHandler : (Int?, Throwable?, String?) -> Unit {
    // Request failures are ignored.
    override fun invoke(code: Int?, throwable: Throwable?, message: String?) {
    }
}
