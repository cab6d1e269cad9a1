/*
 * Wraps the init config request as a suspend function object that returns a SeriesRef response.
 */
package app.campaign.flow

import adv.SeriesRef
import app.net.repository.InitConfigCoroutine
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

class ConfigFetchCoroutine : suspend () -> ApiResponse<SeriesRef> {
    override suspend fun invoke() = RemoteRepository.instance.executeHttp(InitConfigCoroutine())
}
