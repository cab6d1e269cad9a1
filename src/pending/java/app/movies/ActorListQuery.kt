package app.movies

import app.net.repository.ActorListQuery
import app.net.repository.RemoteRepository

/**
 * 影片的基本演员信息
 */
suspend fun queryActorList(actorModel: VideoDetailViewModel): Any? {
    // Returns the untyped result of executeHttp for the view model's current videoId.
    return RemoteRepository.instance.executeHttp(ActorListQuery(actorModel.videoId))
}
