package app.net.repository

import adv.Movie
import com.norvonor.net.entity.ApiResponse

/**
 * Argument order must match service.getMovies; every filter may be null and is then left out.
 */
class MoviesContinuation(
    private val tag: Int?,
    private val keyword: String?,
    private val orderBy: String?,
    private val mosaic: String?,
    private val lang: String?,
    private val year: String?,
    private val index: Int,
    private val size: Int
) : suspend () -> ApiResponse<List<Movie>> {
    override suspend fun invoke() = RemoteRepository.service.getMovies(
        tag,
        keyword,
        orderBy,
        mosaic,
        lang,
        year,
        index,
        size
    )
}
