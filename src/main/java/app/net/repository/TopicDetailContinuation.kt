/*
 * Captures a topic id, and invoking it fetches that topic, whose response data may be null.
 */
package app.net.repository

import adv.Banner2
import com.norvonor.net.entity.ApiResponse

class TopicDetailContinuation(private val id: Int) : suspend () -> ApiResponse<Banner2?> {
    override suspend fun invoke() =
        RemoteRepository.service.getTopic(id)
}
