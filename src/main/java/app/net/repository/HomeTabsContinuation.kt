/*
 * A no-argument suspend call that fetches getColumns from the shared RemoteRepository service.
 */
package app.net.repository

import adv.MovieItem
import com.norvonor.net.entity.ApiResponse

class HomeTabsContinuation : suspend () -> ApiResponse<List<MovieItem>> {
    override suspend fun invoke() = RemoteRepository.service.getColumns()
}
