package app.remote

import app.net.repository.ActorListQuery
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse
import app.ui.MovieActivity

/**
 * Requests actors for this activity's videoId, passing null as the second argument.
 */
internal suspend fun MovieActivity.getActor(): ApiResponse<*> {
    return RemoteRepository.executeHttp(ActorListQuery(videoId, null))
}
