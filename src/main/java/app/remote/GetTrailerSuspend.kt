package app.remote

import adv.VideoSummary
import app.net.repository.RemoteRepository
import app.net.repository.TrailerByVideoContinuation
import com.norvonor.net.entity.ApiResponse
import app.ui.MovieActivity

/**
 * Requests trailers for the activity's videoId, read when the request runs.
 */
class GetTrailerSuspend(private val activity: MovieActivity) : suspend () -> ApiResponse<List<VideoSummary>> {
    override suspend fun invoke(): ApiResponse<List<VideoSummary>> {
        return RemoteRepository.executeHttp(TrailerByVideoContinuation(activity.videoId))
    }
}
