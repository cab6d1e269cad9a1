package app.movies

import adv.Author
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

/**
 * 影片的基本演员信息
 */
class ActorListQuery(private val actorModel: VideoDetailViewModel) : suspend () -> ApiResponse<List<Author>> {
    // Runs executeHttp for the view model's current videoId, read when the query runs.
    override suspend fun invoke() =
        RemoteRepository.instance.executeHttp(app.net.repository.ActorListQuery(actorModel.videoId))
}
