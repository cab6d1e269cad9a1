/*
 * Fetches the list of regions from the remote service, passing no arguments.
 */
package app.net.repository

import adv.Region
import com.norvonor.net.entity.ApiResponse

class GetCountriesContinuation : suspend () -> ApiResponse<List<Region>> {
    override suspend fun invoke() = RemoteRepository.service.getCountries()
}
