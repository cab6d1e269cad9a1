/*
 * Captures a topic id, index and size, and invoking it passes them in that order to getTopicVideos
 * for a movie list.
 */
package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

class TopicVideosContinuation(private val id: Int, private val index: Int, private val size: Int) :
    suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke() =
        RemoteRepository.service.getTopicVideos(id, index, size)
}
