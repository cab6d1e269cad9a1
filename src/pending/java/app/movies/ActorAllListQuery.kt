package app.movies

import app.net.repository.RemoteRepository
import app.net.repository.ActorDataListFetch

/**
 * 影片的所有演员信息
 */
suspend fun queryActorAllList(actorId: String, actorModel: VideoDetailViewModel) {
    // Suspends for as long as the paging flow is collected, feeding every PagingData to the actor
    // adapter.
    RemoteRepository.instance.createPagingFlow {
        ActorDataListFetch(actorId)
    }.collect(PagingDataCollector(actorModel))
}
