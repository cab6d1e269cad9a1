/*
 * Wraps an executeHttp call on a new HomeTabsContinuation as a suspend function object that yields
 * an ApiResponse of movie items.
 */
package app.movies

import adv.MovieItem
import app.net.repository.HomeTabsContinuation
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

class TabsFetchCoroutine : suspend () -> ApiResponse<List<MovieItem>> {
    override suspend fun invoke() = RemoteRepository.instance.executeHttp(HomeTabsContinuation())
}
