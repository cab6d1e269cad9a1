/*
 * Suspend block that runs a search-preview request for the given keywords through RemoteRepository
 * and returns its ApiResponse holding a Movie list.
 */
package app.movies

import adv.Movie
import app.net.repository.RemoteRepository
import app.net.repository.SearchPreviewContinuation
import com.norvonor.net.entity.ApiResponse

class KeywordSearchCoroutine(private val keywords: String) : suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke() =
        RemoteRepository.instance.executeHttp(request = SearchPreviewContinuation(keywords))
}
