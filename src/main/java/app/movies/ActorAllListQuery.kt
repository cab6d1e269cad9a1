package app.movies

import adv.Movie
import app.net.repository.RemoteRepository
import app.net.repository.ActorDataListFetch
import kotlinx.coroutines.CoroutineScope

/**
 * 影片的所有演员信息
 */
class ActorAllListQuery(
    private val actorId: String,
    private val actorModel: VideoDetailViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends for as long as the paging flow is collected, feeding every PagingData to the
        // view model's paging adapter.
        RemoteRepository.instance.createPagingFlow<Movie>(
            block = ActorDataListFetch(actorId)
        ).collect(PagingDataCollector(actorModel))
    }
}
