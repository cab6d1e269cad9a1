package app.remote

import app.net.repository.RemoteRepository
import app.net.repository.TrailerByVideoContinuation
import com.norvonor.net.entity.ApiResponse
import app.ui.MovieActivity

/**
 * Requests trailers for this activity's videoId, passing null as the second argument.
 */
internal suspend fun MovieActivity.getTrailer(): ApiResponse<*> {
    return RemoteRepository.executeHttp(TrailerByVideoContinuation(videoId, null))
}
