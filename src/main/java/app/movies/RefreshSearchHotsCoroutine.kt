/*
 * Suspend block that executes a SearchHotsContinuation request through RemoteRepository and
 * returns the ApiResponse wrapping the TopLists.
 */
package app.movies

import adv.TopLists
import app.net.repository.RemoteRepository
import app.net.repository.SearchHotsContinuation
import com.norvonor.net.entity.ApiResponse

class RefreshSearchHotsCoroutine : suspend () -> ApiResponse<TopLists> {
    override suspend fun invoke() = RemoteRepository.instance.executeHttp(SearchHotsContinuation())
}
