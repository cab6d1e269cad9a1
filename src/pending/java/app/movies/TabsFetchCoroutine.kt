package app.movies

import app.net.repository.HomeTabsContinuation
import app.net.repository.RemoteRepository

/**
 * Suspending wrapper, so callers must run the home tabs request inside a coroutine.
 */
suspend fun TabsFetchCoroutine() = RemoteRepository.instance.executeHttp(HomeTabsContinuation())
