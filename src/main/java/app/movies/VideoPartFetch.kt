/*
 * Suspending request block that fetches season parts for viewModel.videoId, read when invoked, not
 * at construction.
 */
package app.movies

import app.net.repository.RemoteRepository
import app.net.repository.VideoPartContinuation
import adv.SeasonList
import com.norvonor.net.entity.ApiResponse

class VideoPartFetch(
    private val viewModel: VideoDetailViewModel
) : suspend () -> ApiResponse<SeasonList> {
    override suspend fun invoke() =
        RemoteRepository.instance.executeHttp(
            VideoPartContinuation(videoId = viewModel.videoId)
        )
}
