/*
 * Request block for a subject screen: each call builds a TopicDetailContinuation from
 * owner.topicId as it is at that moment and runs it through RemoteRepository.executeHttp.
 */
package app.video2

import adv.Banner2
import app.cast.SubjectActivity
import app.net.repository.RemoteRepository
import app.net.repository.TopicDetailContinuation
import com.norvonor.net.entity.ApiResponse

/**
 * Returns the request result for owner.topicId.
 */
class TopicDetailCoroutine(private val owner: SubjectActivity) : suspend () -> ApiResponse<Banner2?> {
    override suspend fun invoke() = RemoteRepository.executeHttp(TopicDetailContinuation(owner.topicId))
}
