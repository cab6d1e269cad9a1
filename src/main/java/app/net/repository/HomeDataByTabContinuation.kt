/*
 * Captures a page and tab id, then fetches getMain from RemoteRepository.service with them when
 * invoked.
 */
package app.net.repository

import adv.GenreMovies
import com.norvonor.net.entity.ApiResponse

class HomeDataByTabContinuation(private val page: Int, private val tabId: Int) :
    suspend () -> ApiResponse<List<GenreMovies>> {
    override suspend fun invoke() = RemoteRepository.service.getMain(page, tabId)
}
