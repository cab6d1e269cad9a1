/*
 * Wraps a genre-id column-data request as a suspend function returning the ApiResponse.
 */
package app.net.repository

import adv.GenreMovies
import com.norvonor.net.entity.ApiResponse

class HomeDataByGenreContinuation(private val genreId: Int) : suspend () -> ApiResponse<List<GenreMovies>> {
    override suspend fun invoke() = RemoteRepository.service.getColumnData(genreId)
}
