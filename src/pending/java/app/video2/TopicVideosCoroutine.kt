package app.video2

import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import app.cast.SubjectActivity
import app.net.repository.GetFlowTopicVideosContinuation
import app.net.repository.RemoteRepository
import kotlinx.coroutines.CoroutineScope

/**
 * cachedIn keeps loaded pages in owner.lifecycleScope, so they are shared across re-collection and
 * dropped when that scope ends.
 */
internal fun topicVideosCoroutine(owner: SubjectActivity): suspend CoroutineScope.() -> Unit = {
    RemoteRepository.createPagingFlow(block = GetFlowTopicVideosContinuation(owner.topicId, null))
        .cachedIn(owner.lifecycleScope)
        .collect(TopicVideosCollector(owner))
}
