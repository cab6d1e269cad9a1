package app.home

import app.net.repository.HomeDataByTabContinuation
import app.net.repository.RemoteRepository

/**
 * The result is untyped, and Home1RequestInit reads only the first ItemGroup.
 */
suspend fun refreshHome1(): Any? = RemoteRepository.executeHttp(HomeDataByTabContinuation(1, 1))
