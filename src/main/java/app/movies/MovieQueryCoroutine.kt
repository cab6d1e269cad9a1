/*
 * Sends a MovieDataQuery through the shared RemoteRepository; videoId is read when the coroutine
 * is invoked, not when it is constructed.
 */
package app.movies

import adv.Movie
import app.net.repository.MovieDataQuery
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

class MovieQueryCoroutine(private val viewModel: VideoDetailViewModel) : suspend () -> ApiResponse<Movie> {
    override suspend fun invoke(): ApiResponse<Movie> {
        val repo = RemoteRepository.instance
        // Returns the response for the current videoId.
        return repo.executeHttp(MovieDataQuery(viewModel.videoId))
    }
}
