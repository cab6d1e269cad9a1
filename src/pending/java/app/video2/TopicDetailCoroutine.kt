package app.video2

import app.cast.SubjectActivity
import app.net.repository.RemoteRepository
import app.net.repository.TopicDetailContinuation

/**
 * Returns the raw request result, typed Any?, for owner.topicId.
 */
internal fun topicDetailCoroutine(owner: SubjectActivity): suspend () -> Any? = {
    RemoteRepository.request(TopicDetailContinuation(owner.topicId, null))
}
