/*
 * Captures one id, and invoking it returns getTrailerByVideo's list of video summaries for that
 * id.
 */
package app.net.repository

import adv.VideoSummary
import com.norvonor.net.entity.ApiResponse

class TrailerByVideoContinuation(private val id: Int) : suspend () -> ApiResponse<List<VideoSummary>> {
    override suspend fun invoke() =
        RemoteRepository.service.getTrailerByVideo(id)
}
