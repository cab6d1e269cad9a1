/*
 * Suspend function object that loads a single movie by the stored integer.
 */
package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

class MovieDataQuery(private val p0: Int) : suspend () -> ApiResponse<Movie> {
    override suspend fun invoke() = Repository.service.getMovieById(p0)
}
