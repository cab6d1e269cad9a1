/*
 * Fetches the movie section page sized by getItemLimit, read when invoked, so it follows the
 * current VIP status.
 */
package app.home

import adv.Movie
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

class RefreshHome2Coroutine(private val viewModel: HomeViewModel) : suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke(): ApiResponse<List<Movie>> {
        val limit = viewModel.getItemLimit()
        return RemoteRepository.fetchPage("Movie", 0, limit, 125)
    }
}
