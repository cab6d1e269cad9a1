package app.settings2

import adv.Region
import app.net.repository.GetCountriesContinuation
import app.net.repository.RemoteRepository
import com.norvonor.net.entity.ApiResponse

/**
 * The request of UserViewModel.loadMessages: the countries list from GetCountriesContinuation,
 * which may be null.
 */
class MessagesRequest : suspend () -> ApiResponse<List<Region>> {
    override suspend fun invoke(): ApiResponse<List<Region>> =
        RemoteRepository.instance.executeHttp(GetCountriesContinuation())
}
