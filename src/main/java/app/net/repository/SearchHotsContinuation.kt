/*
 * Takes no inputs, and each invocation fetches the top search lists from getTopSearchData.
 */
package app.net.repository

import adv.TopLists
import com.norvonor.net.entity.ApiResponse

class SearchHotsContinuation : suspend () -> ApiResponse<TopLists> {
    override suspend fun invoke() =
        RemoteRepository.service.getTopSearchData()
}
