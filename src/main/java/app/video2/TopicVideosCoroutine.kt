package app.video2

import adv.Movie
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import app.cast.SubjectActivity
import app.net.repository.GetFlowTopicVideosContinuation
import app.net.repository.RemoteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the topic's video pages into the screen's adapter. cachedIn keeps loaded pages in
 * owner.lifecycleScope, so they are shared across re-collection and dropped when that scope ends.
 */
class ResumeCoroutine(private val owner: SubjectActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collector = TopicVideosCollector(owner)
        RemoteRepository.createPagingFlow<Movie>(block = GetFlowTopicVideosContinuation(owner.topicId))
            .cachedIn(owner.lifecycleScope)
            .collectLatest { collector.emit(it) }
    }
}
