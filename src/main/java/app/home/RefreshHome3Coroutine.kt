/*
 * Fetches the TV section page, its size taken from getItemLimit at invocation time.
 */
package app.home

import adv.Movie
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

class RefreshHome3Coroutine(private val viewModel: HomeViewModel) : suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke(): ApiResponse<List<Movie>> {
        val limit = viewModel.getItemLimit()
        return RemoteRepository.fetchPage("TV", 0, limit, 125)
    }
}
