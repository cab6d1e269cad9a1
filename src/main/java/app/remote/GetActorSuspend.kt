package app.remote

import adv.Author
import app.net.repository.ActorListQuery
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse
import app.ui.MovieActivity

/**
 * Requests actors for the activity's videoId, read when the request runs.
 */
class GetActorSuspend(private val activity: MovieActivity) : suspend () -> ApiResponse<List<Author>> {
    override suspend fun invoke(): ApiResponse<List<Author>> {
        return RemoteRepository.executeHttp(ActorListQuery(activity.videoId))
    }
}
