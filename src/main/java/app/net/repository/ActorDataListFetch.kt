/*
 * Suspend function object that passes its two integer arguments and stored string to
 * getVideosByCast.
 */
package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

class ActorDataListFetch(private val p2: String) : suspend (Int, Int) -> ApiResponse<List<Movie>> {
    override suspend fun invoke(p0: Int, p1: Int) = Repository.service.getVideosByCast(p2, p0, p1)
}
