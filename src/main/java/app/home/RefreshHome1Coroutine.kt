package app.home

import adv.GenreMovies
import app.net.repository.HomeDataByTabContinuation
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

/**
 * Home1RequestInit reads only the first group of the result.
 */
class RefreshHome1Coroutine : suspend () -> ApiResponse<List<GenreMovies>> {
    override suspend fun invoke() = RemoteRepository.executeHttp(HomeDataByTabContinuation(1, 1))
}
