package app.net.repository

import adv.VideoTrack
import com.norvonor.net.entity.ApiResponse

/**
 * Forwards all three values unchanged to getSubtitle; the return type follows that method.
 */
suspend fun getMovieCc(id: Int, index: Int, size: Int) =
    RemoteRepository.service.getSubtitle(id, index, size)

/**
 * getMovieCc as a request block, for callers that hand a block to the request helpers.
 */
class TvVideoPlaySource(private val id: Int, private val index: Int, private val size: Int) :
    suspend () -> ApiResponse<List<VideoTrack>> {
    override suspend fun invoke() = getMovieCc(id, index, size)
}
