/*
 * Loads one page of movies that match optional category, genre, region, year, sort and keyword
 * filters. The filters are fixed when the object is built, and each call supplies only the page
 * and the page size.
 */
package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

class GetFlowMoviesContinuation(
    private val cat: Int?,
    private val gen: String?,
    private val reg: String?,
    private val year: String?,
    private val sort: String?,
    private val word: String?
) : suspend (Int, Int) -> ApiResponse<List<Movie>> {
    override suspend fun invoke(page: Int, perPage: Int) = RemoteRepository.service
        .getMovies(
            cat, gen, reg, year, sort, word, page, perPage
        )
}
