/*
 * Loads one page of videos for a topic id fixed at construction. Each call supplies the page and
 * the page size.
 */
package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

class GetFlowTopicVideosContinuation(private val id: Int) : suspend (Int, Int) -> ApiResponse<List<Movie>> {
    override suspend fun invoke(page: Int, perPage: Int) = RemoteRepository.service.getTopicVideos(id, page, perPage)
}
