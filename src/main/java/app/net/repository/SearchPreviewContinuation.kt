/*
 * Captures a search key, and invoking it runs searchLucene with that key and returns the matching
 * movies.
 */
package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

class SearchPreviewContinuation(private val key: String) : suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke() =
        RemoteRepository.service.searchLucene(key)
}
